/*
 * Recharge screen: it loads recharge packages from the presenter and lays them out as tiles, four
 * to a row. It keeps the typed amount and the highlighted package in step: tapping a tile writes
 * its amount into the field, and the text watcher selects whichever package's amount equals the
 * text exactly. Submit checks the amount and payment method, then hands the raw text, payType and
 * the package (or null) to the presenter. The payment result arrives as a PayEntity event over
 * EventBus.
 */
package com.mitario.gxgq.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.view.base.BaseUiEditText;
import com.renvaren.mob.utils.PayEntity;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.RechargePackageEntity;
import com.mitario.gxgq.presenter.MyWalletRechargePresenter;
import com.mitario.gxgq.presenter.view.MyWalletRechargeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包 充值
 */
public class MyWalletRechargeActivity extends BaseActivity<MyWalletRechargePresenter> implements MyWalletRechargeView , View.OnClickListener{


    @Override
    protected MyWalletRechargePresenter createPresenter() {
        return new MyWalletRechargePresenter();
    }

    protected BaseUiEditText editRechargeMoney;
    protected LinearLayout llTaocan;
    protected RadioButton RadioButton1;
    protected LinearLayout llWeixin;
    protected RadioButton RadioButton2;
    protected LinearLayout llAlipay;
    protected RadioButton RadioButton3;
    protected LinearLayout llYinhangka;
    protected Button btnSubmit;
    /**
     * -1 until a method is picked; setRadioState stores 1 for WeChat, 2 for Alipay and 3 for bank
     * card, and submit is refused while it is -1.
     */
    private int payType = -1;

    /**
     * Order must match the indices setRadioState is called with: 0 WeChat, 1 Alipay, 2 bank card.
     */
    private RadioButton[] radioButtons;

    /**
     * Null until cbPackages runs; while null or empty the text watcher does no matching.
     */
    private List<RechargePackageEntity> rechargePackageEntityList;
    /**
     * Null whenever the typed amount matches no package; it is passed to send as it stands.
     */
    private RechargePackageEntity selectRechargePackageEntity;

    @Override
    protected void initView() {
        editRechargeMoney = findViewById(R.id.edit_recharge_money);
        llTaocan = findViewById(R.id.ll_taocan);
        RadioButton1 = findViewById(R.id.RadioButton_1);
        llWeixin = findViewById(R.id.ll_weixin);
        llWeixin.setOnClickListener(this);
        RadioButton2 = findViewById(R.id.RadioButton_2);
        llAlipay = findViewById(R.id.ll_alipay);
        llAlipay.setOnClickListener(this);
        RadioButton3 = findViewById(R.id.RadioButton_3);
        llYinhangka = findViewById(R.id.ll_yinhangka);
        llYinhangka.setOnClickListener(this);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        radioButtons = new RadioButton[]{RadioButton1, RadioButton2, RadioButton3};
    }

    @Override
    protected void initListener() {
        editRechargeMoney.setInputTypeNumberDecimal(2);
        editRechargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reset first so any text that isn't exactly a package's money string clears the
                // selection. Matching is by string: with a package of "100", typing "100" selects
                // it but "100.0" does not. If two packages share an amount, the later one in the
                // list wins.
                selectRechargePackageEntity = null;
                if(!EmptyUtils.isEmpty(rechargePackageEntityList)){
                    for (RechargePackageEntity rechargePackageEntity : rechargePackageEntityList) {
                        if(editable.toString().equals(rechargePackageEntity.getMoney())){
                            selectRechargePackageEntity = rechargePackageEntity;
                        }
                    }
                    // Only reached when packages exist; with none there are no tiles to restyle.
                    refresh();
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getPackages();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_weixin){
            //微信支付
            setRadioState(0);
        }else if(v.getId() == R.id.ll_alipay){
            //支付宝支付
            setRadioState(1);
        }else if(v.getId() == R.id.ll_yinhangka){
            //银行卡
            setRadioState(2);
        }else if(v.getId() == R.id.btn_submit){
            // Amounts below 0.01 are rejected before the payment method is checked.
            if(NumberUtils.getDoubleFromString(editRechargeMoney.getText().toString()) < 0.01){
                XToastUtil.showToast("请输入充值金额");
                return;
            }
            if(payType == -1){
                XToastUtil.showToast("请选择充值方式");
                return;
            }
            // The amount is sent as the field's raw text, not the parsed number.
            mPresenter.send(editRechargeMoney.getText().toString(),payType,selectRechargePackageEntity);
        }
    }

    /**
     * Checks button i and unchecks the others; for example i = 1 checks Alipay and sets payType to
     * 2.
     */
    private void setRadioState(int i) {
        for (int j = 0; j < radioButtons.length; j++) {
            if (i == j) {
                radioButtons[j].setChecked(true);
                payType = j+1;
            } else {
                radioButtons[j].setChecked(false);
            }
        }
    }

    /**
     * Tiles in display order, used by refresh; cleared together with the container on every
     * package callback.
     */
    private List<View> viewList = new ArrayList<>();
    @Override
    public void cbPackages(List<RechargePackageEntity> rechargePackageEntityList) {
        // Clearing first means repeated callbacks replace the tiles instead of adding more.
        llTaocan.removeAllViews();
        viewList.clear();
        this.rechargePackageEntityList = rechargePackageEntityList;
        if(!EmptyUtils.isEmpty(rechargePackageEntityList)){
            LinearLayout parent = null;
            // Tile width is the screen width less 10dp, split four ways; on a 1080px screen at
            // density 3, (1080 - 30) / 4 = 262px after integer division.
            int width = (YScreenUtils.getScreenWidth(mContext) - YScreenUtils.dip2px(mContext,10)) / 4;
            int i = 0;
            for (RechargePackageEntity rechargePackageEntity : rechargePackageEntityList) {
                //每行四个套餐
                if(i == 0){
                    parent = new LinearLayout(mContext);
                    parent.setOrientation(LinearLayout.HORIZONTAL);
                    llTaocan.addView(parent);
                }
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_recharge_packages,null);
                TextView tvRechargeMoney = itemView.findViewById(R.id.tv_recharge_money);
                TextView tvSendMoney = itemView.findViewById(R.id.tv_send_money);
                // The tag carries the package so the click handler can recover it and refresh can
                // compare it by reference.
                itemView.setTag(rechargePackageEntity);
                tvRechargeMoney.setText("充"+rechargePackageEntity.getMoney() + "元");
                tvSendMoney.setText("送"+rechargePackageEntity.getGive_money() + "元");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            selectRechargePackageEntity = (RechargePackageEntity) v.getTag();
                            // Setting the text fires afterTextChanged, which re-derives the
                            // selection from the amount and calls refresh, so the highlight
                            // updates through the watcher.
                            editRechargeMoney.setText(selectRechargePackageEntity.getMoney());
                            editRechargeMoney.setCursorToEnd();
                        }catch (Exception e){

                        }
                    }
                });
                // Height stays MATCH_PARENT; only the width is replaced by the computed quarter
                // width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.width = width;
                parent.addView(itemView,layoutParams);
                viewList.add(itemView);
                i++;
                if(i == 4){
                    i = 0;
                }
            }
            // Styles the new tiles, so a package already matching the current selection shows as
            // selected.
            refresh();
        }
    }

    /**
     * Compares each tile's tag with the selected package by reference; when the selection is null
     * every tile gets the normal background and a hidden check mark.
     */
    private void refresh(){
        for (View itemView : viewList) {
            LinearLayout llRecharge = itemView.findViewById(R.id.rl_recharge);
            ImageView tvRechargeChecked = itemView.findViewById(R.id.tv_recharge_checked);
            if(itemView.getTag() == selectRechargePackageEntity){
                llRecharge.setBackgroundResource(R.drawable.bg_recharge_select);
                tvRechargeChecked.setVisibility(View.VISIBLE);
            }else{
                llRecharge.setBackgroundResource(R.drawable.bg_recharge_normal);
                tvRechargeChecked.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers so getPay receives payment results; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPay(PayEntity entity) {
        try {
            switch (entity.getStatus().getValue()){
                case 1://充值成功
                    XToastUtil.showToast("充值成功");
                    finish();
                    break;
                case 3://充值失败
                    XToastUtil.showToast("充值失败");
                    break;
            }
        }catch (Exception e){
            YLogUtils.e(e);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_wallet_recharge_layout;
    }

}
