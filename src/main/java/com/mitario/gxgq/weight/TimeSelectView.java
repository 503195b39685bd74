/*
 * A two-grid weekly picker whose lists depend on the logged-in user. When the shared user info's
 * is_teacher value equals "4", the week grid and mTimeList come from mList; otherwise they come
 * from userWeekEntityList. The day adapter also gets a second slot list that is always taken from
 * userWeekEntityList. setData builds both adapters, and tapping a week refills both slot lists in
 * place and refreshes the slot grid.
 */
package com.mitario.gxgq.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.weight.adapter.DayAdapter;
import com.mitario.gxgq.weight.adapter.WeekAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeSelectView extends LinearLayout {

    private RecyclerView rv_day, rv_time;
    private WeekAdapter mWeekAdapter;
    private DayAdapter mDayAdapter;
    private List<UserDayEntity> mTimeList;
    private List<UserWeekEntity> mList;
    private Context context;


    public TimeSelectView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TimeSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TimeSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
     * Slots of the selected week taken from userWeekEntityList, passed to the day adapter next to
     * mTimeList.
     */
    List<UserDayEntity> userDayEntityList;
    List<UserWeekEntity> userWeekEntityList;

    public void setData(final List<UserWeekEntity> mList, final List<UserWeekEntity> userWeekEntityList) {
        // Used only as the false value written to every week's check flag before the first week is
        // checked.
        boolean is_sellect = false;
        this.mList = mList;
        mTimeList = new ArrayList<>();
        this.userWeekEntityList = userWeekEntityList;
        userDayEntityList = new ArrayList<>();
        boolean isTeacher = TextUtils.equals(ComElement.getInstance().getUserInfo().getIs_teacher(), "4");   //判断登录用户类型

        // Only the list shown in the week grid has its check flags reset; the other list keeps
        // whatever flags it already had.
        if (isTeacher) {
            for (UserWeekEntity entity : mList) {
                entity.setCheck(is_sellect);
            }
            mList.get(0).setCheck(true);
            mTimeList.addAll(mList.get(0).getData());
        } else {
            for (UserWeekEntity entity : userWeekEntityList) {
                entity.setCheck(is_sellect);
            }
            userWeekEntityList.get(0).setCheck(true);
        }

        // Runs in both branches, so userWeekEntityList must hold at least one week even when mList
        // drives the grid.
        userDayEntityList.addAll(userWeekEntityList.get(0).getData());

        mDayAdapter = new DayAdapter(getContext(), mTimeList, userDayEntityList);
        GridLayoutManager managerTime = new GridLayoutManager(getContext(), 5);
        rv_time.setLayoutManager(managerTime);
        rv_time.setAdapter(mDayAdapter);
        //选择上课时间
        mDayAdapter.setOnViewClickListener(new DayAdapter.OnViewClickListener() {
            @Override
            public void onClickView(UserDayEntity item, View view, int position) {
            }
        });
        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        mWeekAdapter = new WeekAdapter(getContext(), isTeacher ? mList : userWeekEntityList);
        rv_day.setLayoutManager(manager);
        rv_day.setAdapter(mWeekAdapter);
        mWeekAdapter.setOnViewClickListener(new WeekAdapter.OnViewClickListener() {
            @Override
            public void onClickView(UserWeekEntity item, View view, int position) {
                // The same position is read from both lists, so in this case userWeekEntityList
                // needs an entry at every index of mList.
                if (isTeacher) {
                    mTimeList.clear();
                    mTimeList.addAll(mList.get(position).getData());
                    userDayEntityList.clear();
                    userDayEntityList.addAll(userWeekEntityList.get(position).getData());
                    mDayAdapter.notifyDataSetChanged();
                } else {
                    // Both slot lists get the same week's slots here, since the week grid was
                    // built on userWeekEntityList.
                    mTimeList.clear();
                    mTimeList.addAll(userWeekEntityList.get(position).getData());
                    userDayEntityList.clear();
                    userDayEntityList.addAll(userWeekEntityList.get(position).getData());
                    mDayAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Throws NullPointerException if setData has not run yet, because both adapters are created
     * there.
     */
    public void notifyDataSetChanged() {
        mWeekAdapter.notifyDataSetChanged();
        mDayAdapter.notifyDataSetChanged();
    }
}
