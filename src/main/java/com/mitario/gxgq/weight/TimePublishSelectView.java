/*
 * A two-grid schedule picker: a seven-column grid lists the week entries, and a five-column grid
 * shows the UserDayEntity slots of the last tapped week. Both grids are built only by setData,
 * which marks the first week checked. The slot list holds the same objects as the stored weeks, so
 * a value set on a slot through the grid is also seen in mList. Tapping a slot resets the is_xz
 * value of every slot in every week through clearAll, sets 3 on the tapped one and keeps it for
 * getTime.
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
import com.mitario.gxgq.weight.adapter.PublishDayAdapter;
import com.mitario.gxgq.weight.adapter.PublishWeekAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimePublishSelectView extends LinearLayout {

    private RecyclerView rv_day, rv_time;
    private PublishDayAdapter mDayAdapter;
    private PublishWeekAdapter mWeekAdapter;
    /**
     * Holds references to the shown week's slot objects, not copies, and is refilled in place so
     * the adapter built on it stays valid.
     */
    private List<UserDayEntity> mTimeList;
    private List<UserWeekEntity> mList;
    private OnViewClickListener mOnViewClickListener;
    /**
     * Stays null until the first slot tap.
     */
    private UserDayEntity mEntity;
    private Context context;


    public TimePublishSelectView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TimePublishSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TimePublishSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
     * The list must be non-empty because index 0 is read at once; an empty list throws
     * IndexOutOfBoundsException before any adapter exists.
     */
    public void setData(final List<UserWeekEntity> mList) {
        this.mList = mList;
        mTimeList = new ArrayList<>();
        mList.get(0).setCheck(true);
        mTimeList.addAll(mList.get(0).getData());
        mDayAdapter = new PublishDayAdapter(getContext(), mTimeList);
        GridLayoutManager managerTime = new GridLayoutManager(getContext(), 5);
        rv_time.setLayoutManager(managerTime);
        rv_time.setAdapter(mDayAdapter);
        mDayAdapter.setOnViewClickListener(new PublishDayAdapter.OnViewClickListener() {
            @Override
            public void onClickView(UserDayEntity item, View view, int position) {
                // Clearing first leaves only one slot holding 3 across all weeks, not just the
                // visible one.
                clearAll();
                item.setIs_xz(3);
                mEntity = item;
                mDayAdapter.notifyDataSetChanged();
            }
        });
        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        mWeekAdapter = new PublishWeekAdapter(getContext(), mList);
        rv_day.setLayoutManager(manager);
        rv_day.setAdapter(mWeekAdapter);
        mWeekAdapter.setOnViewClickListener(new PublishWeekAdapter.OnViewClickListener() {
            @Override
            public void onClickView(UserWeekEntity item, View view, int position) {
                mTimeList.clear();
                // position indexes the same list the week adapter was built on, so the tapped week
                // and the slots shown line up.
                mTimeList.addAll(mList.get(position).getData());
                mDayAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }


    private void clearAll() {
        for (UserWeekEntity entity : mList) {
            for (UserDayEntity day : entity.getData()) {
                // Slots holding 2 keep their value; every other slot, including one set to 3
                // earlier, goes back to 1.
                if (day.getIs_xz() != 2)
                    day.setIs_xz(1);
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
