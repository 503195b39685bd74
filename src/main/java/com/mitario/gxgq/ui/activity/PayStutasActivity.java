/*
 * Shows the outcome of a payment from the "type", "from", "order_sn" and "money" extras: type "1"
 * gives the success view and any other value the fail view. On success, a dialog chosen by from
 * ("1" to "4") offers to open the matching record screen. The send button posts CALL_FINISH on
 * success so subscribed payment screens close. The title's left button and back press go through
 * callBack, which posts a from-specific event code on success before finishing; a failure only
 * finishes.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.weight.TitlebarView;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功、失败
 */
public class PayStutasActivity extends BaseActivity {
    private ImageView iv_pay_status;
    private TitlebarView tba_title;
    private TextView tv_money;
    private TextView tv_order_no;
    private Button btn_send;
    private String type;
    private String from;
    private String order_sn;
    private String money;

    @Override
    protected XBasePresenter createPresenter() {
        // No presenter is created; the screen works from its intent extras alone.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_stuts_layout;
    }

    @Override
    protected void initView() {
        iv_pay_status = (ImageView) findViewById(R.id.iv_pay_status);
        tba_title = (TitlebarView) findViewById(R.id.tba_title);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        btn_send = (Button) findViewById(R.id.btn_send);
    }

    @Override
    protected void initListener() {
        // btn_send is the only view this class registers for onClick; the title bar's left button
        // goes to callBack instead.
        btn_send.setOnClickListener(this);
        tba_title.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                callBack();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //成功时通知跳回首页，失败直接关闭
        if ("1".equals(type)) {
            MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_FINISH);
            EventBus.getDefault().post(myEventEntity);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        from = getIntent().getStringExtra("from");
        order_sn = getIntent().getStringExtra("order_sn");
        money = getIntent().getStringExtra("money");
        // type is set here, before any click or back press can compare it in onClick or callBack.
        if ("1".equals(type)) {
            showSuccess();
        } else {
            showFail();
        }
    }


    private void showSuccess() {
        // money must be non-null here. The coupon label "体验券支付" is shown without a currency sign,
        // and any other value gets ￥ prepended, so "88" becomes "￥88".
        if (!money.equals("体验券支付")){
            tv_money.setText("￥"+money);
        }else {
            tv_money.setText(money);
        }

        tv_order_no.setText(order_sn);
        tba_title.setTitle("支付成功");
        btn_send.setText("返回首页");
        iv_pay_status.setImageResource(R.mipmap.pic_zfcg);
        // from "1" to "4" each show a choice dialog, and any other value shows none. The confirm
        // action clicks btn_send first, which posts CALL_FINISH and finishes this screen, and then
        // starts the record screen.
        if ("1".equals(from)) {
            //课程支付
            BaseUiDialog.createBaseChoiceDialog(mContext,
                    true, true, true, false, null,
                    "\n\n请在“我的课程”里查看\n\n", 0, 0, "取消",
                    "去查看", R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            btn_send.performClick();
                            startActivity(new Intent(mContext, MyClassActivity.class));
                        }
                    }).show();
        } else if ("2".equals(from)) {
            BaseUiDialog.createBaseChoiceDialog(mContext,
                    true, true, true, false, null,
                    "\n\n请在“用琴记录”里查看\n\n", 0, 0, "取消",
                    "去查看", R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            btn_send.performClick();
                            startActivity(new Intent(mContext, PianoUsingRecordActivity.class));
                        }
                    }).show();
        } else if ("3".equals(from)) {
            BaseUiDialog.createBaseChoiceDialog(mContext,
                    true, true, true, false, null,
                    "\n\n请在“商品订单”里面查看\n\n", 0, 0, "取消",
                    "去查看", R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            btn_send.performClick();
                            startActivity(new Intent(mContext, OrderListActivity.class));
                        }
                    }).show();
        }else if ("4".equals(from)) {
            BaseUiDialog.createBaseChoiceDialog(mContext,
                    true, true, true, false, null,
                    "\n\n报名成功，请去“直播课程-我参加的直播”里面观看\n\n", 0, 0, "取消",
                    "确定", R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            btn_send.performClick();
                            startActivity(new Intent(mContext, MyLiveActivity.class).putExtra("live","yes"));
                        }
                    }).show();
        }
    }

    private void showFail() {
        // The fail view always prepends ￥, since only showSuccess checks for the coupon label.
        tv_money.setText("￥"+money);
        tv_order_no.setText(order_sn);
        tba_title.setTitle("支付失败");
        btn_send.setText("返回重试");
        iv_pay_status.setImageResource(R.mipmap.pic_zfsb);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first; callBack then posts the event for a success.
        super.onBackPressed();
        callBack();
    }

    /**
     * Maps from to an event code: "1" gives 202, "2" gives 208, "3" gives 218, "4" gives 228 and
     * any other value gives 202. For example, a piano payment (from "2") posts 208. Unlike the
     * send button, this path does not post CALL_FINISH.
     */
    public void callBack(){
        if ("1".equals(type)) {
            int event;
            if ("1".equals(from)) {
                event = 202;
            } else if ("2".equals(from)) {
                event = 208;
            } else if ("3".equals(from)) {
                event = 218;
            } else if ("4".equals(from)) {
                event = 228;
            } else {
                event = 202;
            }
            MyEventEntity myEventEntity = new MyEventEntity(event);
            EventBus.getDefault().post(myEventEntity);
            finish();
        } else {
            finish();
        }
    }
}
