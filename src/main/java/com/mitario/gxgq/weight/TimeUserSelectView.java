/*
 * A week-and-slot picker with single or multiple slot selection, switched by setMulticheck.
 * setData shows the first week's slots in a five-column grid and all weeks in a seven-column grid.
 * Tapping a week refills the slot list in place with the same slot objects. Check flags live on
 * the shared UserDayEntity objects, so selections made in one week remain when another week is
 * shown. getListTime and setSelectAll walk every week in mList, not just the visible one.
 */
package com.mitario.gxgq.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitario.gxgq.R;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.utils.TimeUtils;
import com.mitario.gxgq.weight.adapter.UserDayAdapter;
import com.mitario.gxgq.weight.adapter.UserWeekAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeUserSelectView extends LinearLayout {

    private RecyclerView rv_day, rv_time;
    private UserWeekAdapter mWeekAdapter;
    private UserDayAdapter mDayAdapter;
    private List<UserDayEntity> mTimeList;
    private List<UserWeekEntity> mList;
    private OnViewClickListener mOnViewClickListener;
    private UserDayEntity mEntity;
    private Context context;


    public TimeUserSelectView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TimeUserSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TimeUserSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_select_time_layout, this);
        rv_day = (RecyclerView) findViewById(R.id.rv_day);
        rv_time = (RecyclerView) findViewById(R.id.rv_time);
    }

    /**
     * Read on every slot tap, so a change takes effect on the next tap without rebuilding the
     * adapters.
     */
    private boolean isMulticheck = false;   //是否可以多选

    /**
     * mList must be non-empty, because index 0 is checked and shown first.
     */
    public void setData(final List<UserWeekEntity> mList) {
        this.mList = mList;
        mTimeList = new ArrayList<>();
        mList.get(0).setCheck(true);
        mTimeList.addAll(mList.get(0).getData());
        mDayAdapter = new UserDayAdapter(getContext(), mTimeList);
        GridLayoutManager managerTime = new GridLayoutManager(getContext(), 5);
        rv_time.setLayoutManager(managerTime);
        rv_time.setAdapter(mDayAdapter);
        mDayAdapter.setOnViewClickListener(new UserDayAdapter.OnViewClickListener() {
            @Override
            public void onClickView(final UserDayEntity item, View view, int position) {
                if (isMulticheck) {
                    // Toggling means a second tap unchecks the slot, while other slots keep their
                    // flags.
                    item.setCheck(!item.isCheck());
                } else {
                    // Single mode unchecks slots in every week before checking this one, so at
                    // most one slot stays checked.
                    clearAll();
                    item.setCheck(true);
                }
                // Records the last tapped slot even when multi-select has just unchecked it.
                mEntity = item;
                mDayAdapter.notifyDataSetChanged();
            }
        });
        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        mWeekAdapter = new UserWeekAdapter(getContext(), mList);
        rv_day.setLayoutManager(manager);
        rv_day.setAdapter(mWeekAdapter);
        mWeekAdapter.setOnViewClickListener(new UserWeekAdapter.OnViewClickListener() {
            @Override
            public void onClickView(UserWeekEntity item, View view, int position) {
                mTimeList.clear();
                mTimeList.addAll(mList.get(position).getData());
                mDayAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }


    /**
     * Changes only the data; no adapter is notified here.
     */
    public void clearAll() {
        for (UserWeekEntity entity : mList) {
            for (UserDayEntity day : entity.getData()) {
                day.setCheck(false);
            }
        }
    }

    interface OnViewClickListener {
        void onClickView(UserWeekEntity item);
    }

    public boolean isMulticheck() {
        return isMulticheck;
    }

    public void setMulticheck(boolean multicheck) {
        isMulticheck = multicheck;
    }

    public UserDayEntity getTime() {
        return mEntity;
    }

    /**
     * Builds a new list on each call, in week then slot order, so adding to or removing from the
     * result does not change mList's contents.
     */
    public List<UserDayEntity> getListTime() {
        List<UserDayEntity> list = new ArrayList<>();
        for (UserWeekEntity user : mList) {
            for (UserDayEntity day : user.getData()) {
                //已选中，is_kx 与 is_bm 都不为 2，且通过时间校验
                if (day.isCheck() && day.getIs_kx() != 2 && day.getIs_bm() != 2 &&
                        TimeUtils.checkBeoverdueTime(day.getStart_time_num()))
                    list.add(day);
            }
        }
        return list;
    }


    public void setSelectAll() {
        for (UserWeekEntity user : mList) {
            for (UserDayEntity day : user.getData()) {
                // Only is_kx is tested here, so slots whose is_bm is 2 still get checked, though
                // getListTime later leaves them out.
                if (day.getIs_kx() != 2) {
                    day.setCheck(true);
                }
            }
        }
        // Both adapters are refreshed because flags may have changed in weeks that are not
        // currently shown.
        mWeekAdapter.notifyDataSetChanged();
        mDayAdapter.notifyDataSetChanged();
    }
}
