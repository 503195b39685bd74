/*
 * Lists messages with a title, a time and an edit-mode check mark, and acts on a tap according to
 * the message type given to the holder. Type "1" opens the message text, type "2" runs the
 * class-grab flow, type "4" opens teacher details, and any other type does nothing. The class-grab
 * flow picks a dialog from is_cl and money, sends get_offer after confirmation, and shows a result
 * dialog; closing that dialog marks the item as handled. Check-mark visibility follows the static
 * MessageContentActivity.isEdit flag, and each toggle posts a refresh event on EventBus.
 */
package com.mitario.gxgq.ui.holder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.MyTime;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.MyMsgEntity;
import com.mitario.gxgq.ui.activity.ClassMessageContentActivity;
import com.mitario.gxgq.ui.activity.MessageContentActivity;
import com.mitario.gxgq.ui.activity.TeacherInfoActivity;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

import org.greenrobot.eventbus.EventBus;

public class MessageContentListHolder extends IViewHolder {

    /**
     * Fixed per holder and shared by every row; onClick compares it as a string against "1" to
     * "5".
     */
    private String type;

    public MessageContentListHolder(String type) {
        this.type = type;
    }

    @Override
    protected XViewHolder create(View v, RecyclerView.Adapter adapter) {
        return new ViewHolder(v, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_message_content;
    }


    public class ViewHolder extends XViewHolder<MyMsgEntity> {

        protected ImageView iv_choose;
        protected TextView tv_title;
        protected TextView tv_time;


        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            iv_choose = (ImageView) itemView.findViewById(R.id.iv_choose);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the item's own selection flag, so the state lives in the data and is
                    // restored when the item is rebound, then redraws the mark before announcing
                    // the change.
                    itemData.setBaseSelect(!itemData.isBaseSelect());
                    initSelectView();
                    // Subscribers receive only the event code, not which item changed.
                    MyEventEntity eventEntity = new MyEventEntity(MyEventEntity.CALL_Refresh_Message_ContentList_Static);
                    EventBus.getDefault().post(eventEntity);
                }
            });
        }

        @Override
        protected void onBindData(MyMsgEntity data) {
            if (data == null) {
                return;
            }
            tv_title.setText(data.getContent());
            // add_time is formatted with the pattern MM-dd HH:mm through MyTime.getIntToDate.
            tv_time.setText(MyTime.getIntToDate("MM-dd HH:mm", data.getAdd_time()));

            // Run on every bind so a recycled view never keeps another item's mark or an old edit
            // state.
            initSelectView();
        }

        @Override
        public void onClick(View v) {
            // Calling equals on the literal keeps a null type from throwing; a null simply matches
            // no branch.
            if ("1".equals(type)) {
                mContext.startActivity(new Intent(mContext, ClassMessageContentActivity.class).putExtra("title", "消息详情").putExtra("content", itemData.getContent()));
            } else if ("2".equals(type)) {
                qiangKe();
            } else if ("3".equals(type)) {

            } else if ("4".equals(type)) {
                // The teacher screen gets each identifier as its own extra here, with from set to
                // "1".
                mContext.startActivity(new Intent(mContext, TeacherInfoActivity.class)
                        .putExtra("from", "1")
                        .putExtra("teacher_id", itemData.getTeacher_id())
                        .putExtra("class_id", itemData.getClass_id())
                        .putExtra("tid", itemData.getTid())
                        .putExtra("lid", itemData.getLid())
                        .putExtra("teacher_zc", itemData.getTeacher_zc())
                        .putExtra("study_way", itemData.getStudy_way())
                        .putExtra("is_cl", itemData.getIs_cl()));
            } else if ("5".equals(type)) {

            }
        }

        /**
         * Reads a static flag, so edit mode applies to all rows at once. Outside edit mode the
         * mark is hidden entirely; inside it, the mark shows the selected or unselected icon from
         * itemData.
         */
        private void initSelectView() {
            if (MessageContentActivity.isEdit) {
                iv_choose.setVisibility(View.VISIBLE);
                if (itemData.isBaseSelect()) {
                    iv_choose.setImageResource(R.mipmap.ic_xuanzhong);
                } else {
                    iv_choose.setImageResource(R.mipmap.ic_mr);
                }
            } else {
                iv_choose.setVisibility(View.GONE);
            }
        }

        /**
         * 抢课
         */
        private void qiangKe() {
            //抢课 1是有效，2是无效, 3：已处理;
            if ("1".equals(itemData.getIs_cl())) {
                // An is_cl of 1 with an empty or null money is still treated as expired; only 1
                // with a money value offers the grab.
                if (TextUtils.isEmpty(itemData.getMoney())) {
                    showType2("已失效");
                } else {
                    showType1();
                }
            } else if ("2".equals(itemData.getIs_cl())) {
                showType2("已失效");
            } else if ("3".equals(itemData.getIs_cl())) {
                // Any other is_cl value, including null, shows no dialog.
                showType2("已处理");
            }
        }

        private void showType1() {
            // The amount dialog. Its submit button dismisses it before sending the request, and
            // the wait dialog from MyDialogUtils.getWait is shown during the call.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MSDY_Dialog_FullscreenTip);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_message_qiangke_1, null);
            builder.setView(view);
            Dialog dialog = builder.create();
            // Sets the width to 0.7 through DialogUtils once the dialog is showing; the same step
            // is repeated for all three dialogs.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface di) {
                    DialogUtils.setDialogWidth(dialog, 0.7F);
                }
            });

            TextView tv_jine = view.findViewById(R.id.tv_jine);
            // money is shown as-is after a yuan sign, so 50 becomes ￥50.
            tv_jine.setText("￥" + itemData.getMoney());

            Button btn_submit = view.findViewById(R.id.btn_submit);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ParamsMap map = new ParamsMap();
                    map.put("class_id", itemData.getClass_id());
                    // get_offer is sent with only class_id. Success depends on isSuccessMsg, and a
                    // failed request reports false.
                    BaseApi.request(BaseApi.createApi(Api.class).get_offer(map), new BaseApi.IResponseListener<CommonNoData>() {
                        @Override
                        public void onSuccess(CommonNoData data) {
                            showType1Resulte(data.isSuccessMsg());
                        }

                        @Override
                        public void onFail() {
                            showType1Resulte(false);
                        }
                    }, MyDialogUtils.getWait(mContext));
                }
            });
            dialog.show();
        }

        private void showType1Resulte(boolean isSuccess) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MSDY_Dialog_FullscreenTip);
            // Success and failure use different layouts, and only the success layout is filled
            // with the amount.
            View view = LayoutInflater.from(mContext).inflate(isSuccess ?
                    R.layout.dialog_message_qiangke_1_ok : R.layout.dialog_message_qiangke_1_no, null);
            builder.setView(view);
            Dialog dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface di) {
                    DialogUtils.setDialogWidth(dialog, 0.7F);
                }
            });

            if (isSuccess) {
                TextView tv_jine = view.findViewById(R.id.tv_jine);
                tv_jine.setText("￥" + itemData.getMoney());
            }

            TextView tv_ok = view.findViewById(R.id.tv_ok);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Closing either result dialog sets is_cl to 3, so a later tap on this row
                    // shows the "已处理" (handled) dialog instead of offering the class again. The
                    // row itself is not rebound here.
                    itemData.setIs_cl("3");
                }
            });
            dialog.show();
        }

        private void showType2(String msg) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MSDY_Dialog_FullscreenTip);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_message_qiangke_2, null);
            builder.setView(view);
            Dialog dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface di) {
                    DialogUtils.setDialogWidth(dialog, 0.7F);
                }
            });

            // The message text is the dialog's only content, and no button is wired here.
            TextView tv_msg = view.findViewById(R.id.tv_msg);
            tv_msg.setText(msg);

            dialog.show();
        }
    }
}
