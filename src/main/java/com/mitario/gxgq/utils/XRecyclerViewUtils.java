/*
 * Helpers for an XRecyclerView whose adapter holds one data list per type, fetched with
 * getData(type). The lookup methods find an item's index by reference identity. The clear methods
 * empty one type list or all of them in place and then notify the adapter so the view redraws.
 */
package com.mitario.gxgq.utils;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.entity.YBaseItemData;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.log.YLogUtils;

import java.util.List;

public class XRecyclerViewUtils {

    public static int getPosition(XRecyclerView recyclerView , YBaseItemData data){
        return getPosition(recyclerView,data,0);
    }
    public static int getPosition(XRecyclerView recyclerView , YBaseItemData data , int type){
        List list = recyclerView.getAdapter().getData(type);
        if(!EmptyUtils.isEmpty(list)){
            for (int i = 0; i < list.size(); i++) {
                // == matches only the same instance; an equal but distinct object is not found.
                if(data == list.get(i)){
                    return i;
                }
            }
        }
        // 0 is also returned when the item is absent, so the result cannot be told apart from a
        // match at index 0.
        return 0;
    }
    /**
     * 所有类型都找一遍
     */
    public static int getPositionSearchAll(XRecyclerView recyclerView , YBaseItemData data) {
        try {
            // 查询所有的数据
            for (int type = 0; type < recyclerView.getAdapter().getTypeCount(); type++) {
                List list = recyclerView.getAdapter().getData(type);
                if (!EmptyUtils.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (data == list.get(i)) {
                            return i;
                        }
                    }
                }
            }
        } catch (Exception e) {
            YLogUtils.e(e);
        }
        return 0;
    }

    /**
     * 清空所有的数据
     */
    public static void clearAllData(XRecyclerView mRecyclerView) {
        if (mRecyclerView == null) {
            return;
        }
        try {
            for (int type = 0; type < mRecyclerView.getAdapter().getTypeCount(); type++) {
                List infoList = mRecyclerView.getAdapter().getData(type);
                if(!EmptyUtils.isEmpty(infoList)){
                    infoList.clear();
                }
            }
            // A single notify after every list has been emptied refreshes the view once instead of
            // once per type.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空某个类型的数据
     */
    public static void clearData(XRecyclerView mRecyclerView, int type) {
        if (mRecyclerView == null) {
            return;
        }
        try {
            List infoList = mRecyclerView.getAdapter().getData(type);
            if(!EmptyUtils.isEmpty(infoList)){
                // The adapter is notified only when this type's list had items, so clearing an
                // empty or missing type does no redraw.
                infoList.clear();
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
