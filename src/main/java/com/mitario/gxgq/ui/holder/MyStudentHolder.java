/*
 * Fills one student-order row in a RecyclerView list and wires its three action buttons. The
 * holder supplies the row layout and creates the inner ViewHolder. initView looks up the views
 * once and registers click listeners that read the currently bound itemData when tapped.
 * onBindData writes the text, time range and image, then uses the item's status to decide which
 * buttons show and with what label. The tv_3 click handler branches on the same status values,
 * either opening the class screen after a sticky EventBus post or opening the comment screen.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.MyTime;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.MyStudentEntity;
import com.mitario.gxgq.ui.activity.JobRetentionActivity;
import com.mitario.gxgq.ui.activity.KojiActivity;
import com.mitario.gxgq.ui.activity.TeachingPlanActivity;
import com.mitario.gxgq.ui.activity.WriteCommenActivity;

import org.greenrobot.eventbus.EventBus;

public class MyStudentHolder extends IViewHolder {

    /**
     * Returns the inner ViewHolder for the inflated row view; it is an inner class, so each
     * instance is tied to this holder.
     */
    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_student_layout;
    }

    public class ViewHolder extends XViewHolder<MyStudentEntity> {
        /**
         * Assigned once in initView and reused for every item bound to this row.
         */
        TextView tv_typename, tv_level_name,tv_name, tv_money, tv_1, tv_2, tv_3, tv_tiem;
        ImageView iv_pic;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            // Views are looked up on itemView, not on the view parameter.
            tv_typename = (TextView) itemView.findViewById(R.id.tv_typename);
            tv_level_name = (TextView) itemView.findViewById(R.id.tv_level_name);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv_2 = (TextView) itemView.findViewById(R.id.tv_2);
            tv_3 = (TextView) itemView.findViewById(R.id.tv_3);
            tv_tiem = (TextView) itemView.findViewById(R.id.tv_tiem);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            // Listeners are registered once per row, but each reads itemData when clicked, so a
            // recycled row acts on whatever item was bound last.
            tv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, TeachingPlanActivity.class)
                            .putExtra("order_sn", itemData.getOrder_sn()));
                }
            });
            tv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the item's key id under the extra name "order_sn", the same name tv_1
                    // uses for the order number.
                    mContext.startActivity(new Intent(mContext, JobRetentionActivity.class)
                            .putExtra("order_sn", itemData.getKey_id()));
                }
            });
            tv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same status values as onBindData: 2 and 3 open the class screen after a
                    // start-time check, 4 opens the comment screen, and any other status does
                    // nothing.
                    switch (itemData.getStatus()) {
                        case 2:
                            // Blocks opening the class while the start time is at or after now
                            // plus 5 * 60 = 300 seconds. The early return skips both the post
                            // and the activity start.
                            if (itemData.getStart_time() >= MyTime.getMysqlIntTime() + (5 * 60)) {
                                XToastUtil.showToast("未到上课时间");
                                return;
                            }
                            // A sticky post keeps the entity held by EventBus, so a subscriber
                            // that registers after KojiActivity starts can still receive it; the
                            // post must come before startActivity.
                            EventBus.getDefault().postSticky(itemData);
                            mContext.startActivity(new Intent(mContext, KojiActivity.class));
                            break;
                        case 3:
                            // Same 300-second start-time gate as status 2.
                            if (itemData.getStart_time() >= MyTime.getMysqlIntTime() + (5 * 60)) {
                                XToastUtil.showToast("未到上课时间");
                                return;
                            }
                            EventBus.getDefault().postSticky(itemData);
                            mContext.startActivity(new Intent(mContext, KojiActivity.class));
                            break;
                        case 4:
                            // Status 4 has no time check and passes the key id under the
                            // "order_sn" extra.
                            mContext.startActivity(new Intent(mContext, WriteCommenActivity.class)
                            .putExtra("order_sn",  itemData.getKey_id()));
                            break;
                        default:
                            break;
                    }

                }
            });
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        protected void onBindData(MyStudentEntity itemData) {
            // A null item leaves every view as the previous bind left it.
            if (itemData != null) {
                tv_typename.setText(itemData.getTypename());
                // Level name and name are joined with one space, e.g. "A" and "B" become "A B".
                tv_level_name.setText(itemData.getLevel_name() + " "+ itemData.getName());
                tv_money.setText("￥" + itemData.getMoney());
                tv_name.setText(itemData.getStudent_name());
                // The start is formatted with date and clock time and the end with only "-HH:mm",
                // so the joined text reads as a start date and time followed by a dash and the end
                // time.
                String startTime = MyTime.getIntToDate("yyyy.MM.dd HH:mm", (int) itemData.getStart_time());
                String endTime = MyTime.getIntToDate("-HH:mm", (int) itemData.getEnd_time());
                String s = startTime + endTime;
                tv_tiem.setText(s);
                // Only the first image taken from the item's img field is loaded.
                X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(itemData.getImg()), iv_pic);
                // All three buttons are hidden first because recycled rows keep the visibility set
                // for their previous item; each status case re-shows only the buttons that apply.
                tv_1.setVisibility(View.GONE);
                tv_2.setVisibility(View.GONE);
                tv_3.setVisibility(View.GONE);
                switch (itemData.getStatus()){
                    case 2:
                        // tv_1 shows unless is_plan is 2; its text is never set here, so it keeps
                        // the layout's label.
                        if (itemData.getIs_plan() != 2)
                            tv_1.setVisibility(View.VISIBLE);
                        // tv_3 shows only for study_way "1" or "2"; its click handler then applies
                        // the 300-second gate.
                        if (itemData.getStudy_way().equals("1") || itemData.getStudy_way().equals("2")){
                            tv_3.setVisibility(View.VISIBLE);
                            tv_3.setText("去上课");
                        }
                        break;
                    case 3:
                        if (itemData.getStudy_way().equals("1") || itemData.getStudy_way().equals("2")){
                            tv_3.setVisibility(View.VISIBLE);
                            tv_3.setText("去上课");
                        }
                        break;
                    case 4:
                        // For status 4, tv_2 shows unless is_work is 2, and tv_3 shows unless
                        // teacher_comment is 2, with labels replaced to match these actions.
                        if (itemData.getIs_work() != 2) {
                            tv_2.setVisibility(View.VISIBLE);
                            tv_2.setText("留作业");
                        }
                        if (itemData.getTeacher_comment() != 2) {
                            tv_3.setVisibility(View.VISIBLE);
                            tv_3.setText("写评语");
                        }
                        break;

                    default:break;

                }

            }

        }


    }


}
