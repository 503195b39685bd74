/*
 * Compound view for picking time slots: rv_day lists the week entries in a 7-column grid, and
 * rv_time lists the slots of one entry in a 5-column grid. setData must run before any method that
 * walks mList; it marks the first entry checked and copies that entry's slots into mTimeList, the
 * list the slot adapter displays. Tapping an entry refills mTimeList from that entry. Tapping a
 * slot either toggles it in multi-select mode or makes it the only checked slot across all
 * entries, and records it as mEntity. Selections live in the check flags of the shared
 * UserDayEntity objects, which getListTime, setSelectAll and setSelectAllNo read or write over
 * every entry.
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
import com.mitario.gxgq.weight.adapter.UserPianoDayAdapter;
import com.mitario.gxgq.weight.adapter.UserWeekAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：模拟时间选择器
 */
public class TimePianoSelectView extends LinearLayout {
    private RecyclerView rv_day;
    private RecyclerView rv_time;
    private UserPianoDayAdapter mDayAdapter;
    private UserWeekAdapter mWeekAdapter;
    private Context context;

    private List<UserWeekEntity> mList;
    /**
     * This is the same list object the slot adapter was built with; it is refilled in place so
     * that notifyDataSetChanged picks up the new slots.
     */
    private List<UserDayEntity> mTimeList;

    private OnViewClickListener mOnViewClickListener;

    private boolean isMulticheck = false;//是否多选模式

    /**
     * The last tapped slot, returned by getTime. It is null until a slot is tapped, and in
     * multi-select mode it stays set even when the tap unchecked the slot.
     */
    private UserDayEntity mEntity;

    public TimePianoSelectView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TimePianoSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TimePianoSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
     * 设置数据.
     *
     * @param data itemdata
     */
    public void setData(List<UserWeekEntity> data) {
        this.mList = data;
        mTimeList = new ArrayList<>();
        // The first entry is read unconditionally, so the list must be non-empty.
        mList.get(0).setCheck(true);
        mTimeList.addAll(mList.get(0).getData());

        //初始化 时间表
        mDayAdapter = new UserPianoDayAdapter(getContext(), mTimeList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        rv_time.setLayoutManager(gridLayoutManager);
        rv_time.setAdapter(mDayAdapter);
        //监听
        mDayAdapter.setOnViewClickListener(new UserPianoDayAdapter.OnViewClickListener() {
            @Override
            public void onClickView(UserDayEntity dayEntity, View view, int position) {
                if (isMulticheck) {
                    dayEntity.setCheck(!dayEntity.isCheck());
                } else {
                    // clearAll resets the slots of every entry, not just the visible one, so
                    // single mode keeps at most one checked slot overall.
                    clearAll();
                    dayEntity.setCheck(true);
                }
                mEntity = dayEntity;
                mDayAdapter.notifyDataSetChanged();
            }
        });


        //初始化 周表
        GridLayoutManager weekadapt = new GridLayoutManager(getContext(), 7);
        mWeekAdapter = new UserWeekAdapter(getContext(), mList);
        rv_day.setLayoutManager(weekadapt);
        rv_day.setAdapter(mWeekAdapter);

        //监听 周表
        mWeekAdapter.setOnViewClickListener(new UserWeekAdapter.OnViewClickListener() {
            @Override
            public void onClickView(UserWeekEntity weekEntity, View view, int position) {
                // The tapped position indexes mList directly, so the week adapter's order must
                // match mList.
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
     * Only the flags change here; the caller has to refresh the adapters.
     */
    public void clearAll() {
        for (UserWeekEntity weekEntitiy : mList) {
            for (UserDayEntity dayEntity : weekEntitiy.getData()) {
                dayEntity.setCheck(false);
            }
        }
    }

    public void setMulticheck(boolean multicheck) {
        isMulticheck = multicheck;
    }

    public boolean isMulticheck() {
        return isMulticheck;
    }

    interface OnViewClickListener {
        void onClickView(UserWeekEntity weekEntity);
    }

    public UserDayEntity getTime() {
        return mEntity;
    }

    public List<UserDayEntity> getListTime() {
        List<UserDayEntity> mListDay = new ArrayList<>();
        for (UserWeekEntity weekEntitiy : mList) {
            for (UserDayEntity dayEntity : weekEntitiy.getData()) {
                // A slot counts only if it is checked, neither getIs_kx nor getIs_bm returns 2,
                // and TimeUtils.checkBeoverdueTime accepts its start time. Checked slots that fail
                // any test are left out of the result but stay checked.
                if (dayEntity.isCheck() && dayEntity.getIs_kx() != 2 && dayEntity.getIs_bm() != 2 && TimeUtils.checkBeoverdueTime(dayEntity.getStart_time_num())) {
                    mListDay.add(dayEntity);
                }
            }
        }
        return mListDay;
    }

    /**
     * Checks every slot in every entry whatever the multi-select mode, then refreshes both grids.
     */
    public void setSelectAll() {

        for (UserWeekEntity weekEntitiy : mList) {
            for (UserDayEntity dayEntity : weekEntitiy.getData()) {
                dayEntity.setCheck(true);
            }
        }
        mWeekAdapter.notifyDataSetChanged();
        mDayAdapter.notifyDataSetChanged();
    }

    public void setSelectAllNo() {
        for (UserWeekEntity weekEntitiy : mList) {
            for (UserDayEntity dayEntity : weekEntitiy.getData()) {
                dayEntity.setCheck(false);
            }
        }
        mWeekAdapter.notifyDataSetChanged();
        mDayAdapter.notifyDataSetChanged();
    }
}
