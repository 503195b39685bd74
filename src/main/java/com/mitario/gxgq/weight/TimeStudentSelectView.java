/*
 * A two-grid picker: a seven-column grid of week entries and a five-column grid of the tapped
 * week's slots, both built by setData. Slot selection uses each UserDayEntity's check flag and is
 * single-choice across the whole list. Tapping a slot unchecks every slot of every week, checks
 * the tapped one and stores it for getTime. The slot list is refilled in place with the same
 * objects the weeks hold, so a flag set through the grid is still there when that week is opened
 * again.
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
import com.mitario.gxgq.weight.adapter.StudentDayAdapter;
import com.mitario.gxgq.weight.adapter.StudentWeekAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeStudentSelectView extends LinearLayout {

    private RecyclerView rv_day, rv_time;
    private StudentWeekAdapter mWeekAdapter;
    private StudentDayAdapter mDayAdapter;
    /**
     * Shared references to the visible week's slots; after setData it is refilled, never replaced.
     */
    private List<UserDayEntity> mTimeList;
    private List<UserWeekEntity> mList;
    private OnViewClickListener mOnViewClickListener;
    /**
     * Null until the first slot tap, and not cleared when the user switches weeks.
     */
    private UserDayEntity mEntity;
    private Context context;


    public TimeStudentSelectView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TimeStudentSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TimeStudentSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
     * Index 0 is read at once, so an empty list throws IndexOutOfBoundsException and null throws
     * NullPointerException.
     */
    public void setData(final List<UserWeekEntity> mList) {
        this.mList = mList;
        mTimeList = new ArrayList<>();
        mList.get(0).setCheck(true);
        mTimeList.addAll(mList.get(0).getData());
        mDayAdapter = new StudentDayAdapter(getContext(), mTimeList);
        GridLayoutManager managerTime = new GridLayoutManager(getContext(), 5);
        rv_time.setLayoutManager(managerTime);
        rv_time.setAdapter(mDayAdapter);
        mDayAdapter.setOnViewClickListener(new StudentDayAdapter.OnViewClickListener() {
            @Override
            public void onClickView(UserDayEntity item, View view, int position) {
                clearAll();
                // The flag is set on the shared object, so it is stored in mList too and survives
                // week changes.
                item.setCheck(true);
                mEntity = item;
                mDayAdapter.notifyDataSetChanged();
            }
        });
        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        mWeekAdapter = new StudentWeekAdapter(getContext(), mList);
        rv_day.setLayoutManager(manager);
        rv_day.setAdapter(mWeekAdapter);
        mWeekAdapter.setOnViewClickListener(new StudentWeekAdapter.OnViewClickListener() {
            @Override
            public void onClickView(UserWeekEntity item, View view, int position) {
                mTimeList.clear();
                // position refers to mList, the same list the week adapter shows.
                mTimeList.addAll(mList.get(position).getData());
                mDayAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }


    /**
     * Changes only the data; the caller refreshes the slot grid afterwards.
     */
    private void clearAll() {
        for (UserWeekEntity entity : mList) {
            for (UserDayEntity day : entity.getData()) {
                day.setCheck(false);
            }
        }
    }


    interface OnViewClickListener {
        void onClickView(UserDayEntity item);
    }

    public UserDayEntity getTime() {
        return mEntity;
    }
}
