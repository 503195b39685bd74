/*
 * Renders one row of a student's booked lessons and runs the row's two action buttons. IViewHolder
 * gives the layout and creates the inner ViewHolder. That holder looks up its views once in
 * initView, fills them for each item in onBindData, and handles taps in onClick. onBindData and
 * onClick test the same status, study_way and student_comment rules, so the label a button shows
 * always matches what a tap on it does; change both together. tv_1 cancels the booking through a
 * confirmation dialog and cancelOrder, and tv_2 opens either the course evaluation screen or the
 * live class room.
 */
package com.mitario.gxgq.ui.holder.student;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.elvatra.nim.musiceducation.AuthPreferences;
import com.elvatra.nim.musiceducation.business.activity.RoomActivity;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.renvaren.base.utils.MyTime;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.model.student.MyStudyEntity;
import com.mitario.gxgq.ui.activity.EvaluationCourseActivity;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

public class MyClassHolder extends IViewHolder{

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_class_layout;
    }

    public class ViewHolder extends XViewHolder<MyStudyEntity>{
        TextView tv_typename;
        TextView tv_level_name;
        TextView tv_money;

        TextView tv_1;
        TextView tv_2;

        TextView tv_phone;
        TextView tv_tiem;

        ImageView iv_pic;
        TextView tv_name;


        public ViewHolder(View view, RecyclerView.Adapter adapter) {
            super(view, adapter);
        }

        /**
         * Both action buttons use this holder as their click listener, so every tap on them goes
         * through onClick below.
         */
        @Override
        protected void initView(View view) {
            tv_typename =(TextView)  itemView.findViewById(R.id.tv_typename);
            tv_level_name =(TextView)  itemView.findViewById(R.id.tv_level_name);
            tv_money =(TextView)  itemView.findViewById(R.id.tv_money);
            tv_1 =(TextView)  itemView.findViewById(R.id.tv_1);
            tv_2 =(TextView)  itemView.findViewById(R.id.tv_2);
            tv_phone =(TextView)  itemView.findViewById(R.id.tv_phone);
            tv_tiem =(TextView)  itemView.findViewById(R.id.tv_tiem);
            iv_pic =(ImageView)  itemView.findViewById(R.id.iv_pic);
            tv_name =(TextView)  itemView.findViewById(R.id.tv_name);
            tv_1.setOnClickListener(this);
            tv_2.setOnClickListener(this);
        }

        @Override
        protected void onBindData(MyStudyEntity data) {
            tv_typename.setText(data.getTypename());
            // Prefixes the amount with the yuan sign, so a money value of 120 shows as "￥120".
            tv_money.setText("￥" + data.getMoney());
            tv_name.setText(data.getStudent_name());
            tv_level_name.setText(data.getLevel_name()+ " " + data.getName());
            // Combines the start's full date and time with only the end's hour and minute, giving
            // text such as a start date followed by 14:00-15:00.
            String str =  MyTime.getIntToDate("yyyy.MM.dd HH:mm", data.getStart_time());
            str = str + MyTime.getIntToDate("-HH:mm", data.getEnd_time());
            tv_tiem.setText(str);
            X.image().loadCenterImage(mContext, data.getImg(), iv_pic);
            tv_phone.setText(data.getMobile());

            // Minutes until the class starts. Start time and the clock are in seconds (the 5 * 60
            // check below uses the same scale), so a class starting in 90 minutes gives 90. The
            // value is negative once the class has begun, which still counts as
            // under 60.
            long time = (data.getStart_time() - MyTime.getMysqlIntTime()) / 60;
            // Reset on every bind because holders are reused across rows. INVISIBLE keeps the
            // button's space in the layout, while tv_2 below uses GONE.
            tv_1.setVisibility(View.INVISIBLE);

            // The cancel button appears only when the lesson starts within the next hour or has
            // already started, status is 2 and is_tc is anything but 2.
            if(time < 60
                    && data.getStatus() == 2
                    && data.getIs_tc() != 2
            )
            {
                tv_1.setVisibility(View.VISIBLE);
                tv_1.setText("取消订单");
            }

            // Hidden on every bind, so a reused holder never keeps a label from its previous row.
            tv_2.setVisibility(View.GONE);

            // The evaluate case is checked first, so a status-4 row never reaches the join-class
            // branch.
            if(data.getStatus() == 4
                    && !data.getStudent_comment().equals("2")
            )
            {
                tv_2.setVisibility(View.VISIBLE);
                tv_2.setText("去评价");
            }
            else if((data.getStatus() == 2
                            || data.getStatus() == 3
                    ) &&
                    (data.getStudy_way().equals("1")
                            || data.getStudy_way().equals("2")
                    )
            )
            {
                // The phone number is blanked on rows that offer the join-class button.
                tv_phone.setText("");
                tv_2.setVisibility(View.VISIBLE);
                tv_2.setText("去上课");
            }
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.tv_1) {
                BaseUiDialog.createBaseChoiceDialog(mContext,
                        true, true, true, false,
                        null, "\n\n是否确认要取消订单?\n\n",
                        0, 0,
                        "取消", "确定",
                        R.color.colorCommonHint, R.color.colorPrimary,
                        null, new BaseUiDialog.OnActionListener() {
                            @Override
                            public void OnClickCallBack() {
                                cancelOrder();
                            }
                        }).show();
            }
            else if(v.getId() == R.id.tv_2) {
                // Repeats the bind conditions so the action matches the label that was set on
                // tv_2.
                if(itemData.getStatus() == 4
                        && !itemData.getStudent_comment().equals("2")
                )
                {
                    mContext.startActivity(new Intent(mContext, EvaluationCourseActivity.class)
                            .putExtra("key_id", itemData.getKey_id()));
                }
                else if((itemData.getStatus() == 2
                        || itemData.getStatus() == 3
                ) &&
                        (itemData.getStudy_way().equals("1")
                                || itemData.getStudy_way().equals("2")
                        )
                )
                {
                    // Entry opens 5 minutes before the start. A class starting in 6 minutes gives
                    // 360 s ≥ 300 s, so the toast is shown.
                    if(itemData.getStart_time() >=(MyTime.getMysqlIntTime() + 5 * 60))
                    {
                        XToastUtil.showToast("未到上课时间");
                    }
                    else
                    {
                        // Reads the signed-in user from the ComElement singleton; its uid,
                        // username and head image go to the room. The user type is saved as 0
                        // before the room starts.
                        UserEntity userInfo = ComElement.getInstance().getUserInfo();
                        AuthPreferences.saveUserType(0);
                        // The key id is turned into a String by concatenating it with "".
                        RoomActivity.startActivity(mContext, itemData.getYx_techer_id(), itemData.getYx_student_id(),
                                itemData.getKey_id() + "", null,
                                userInfo.getUid(), userInfo.getUsername(), userInfo.getHead_img());
                    }
                }
            }
        }

        /**
         * Asks the server to cancel this booking behind a wait dialog. Only a success message
         * removes the row and shows the refund notice; a failed request shows a toast.
         */
        public void cancelOrder() {
            BaseApi.request(BaseApi.createApi(Api.class).cancelClass(itemData.getKey_id()), new BaseApi.IResponseListener<CommonNoData>() {
                @Override
                public void onSuccess(CommonNoData data) {
                    // A reply without a success message leaves the row and the screen unchanged,
                    // with no feedback shown.
                    if (data.isSuccessMsg()) {
                        // Removes this row from the list only after the server has confirmed the
                        // cancel.
                        ViewHolder.this.remove();
                        BaseUiDialog.createBaseTipDialog(mContext,
                                true, true, true,
                                null, "\n\n您的资金已退回钱包\n\n",
                                0, R.color.colorCommonText,
                                "我知道了", R.color.colorPrimary,
                                new BaseUiDialog.OnActionListener() {
                                    @Override
                                    public void OnClickCallBack() {
                                    }
                                }).show();
                    }
                }

                @Override
                public void onFail() {
                    XToastUtil.showToast("取消失败");
                }
            }, MyDialogUtils.getWait(mContext));
        }
    }
}
