/*
 * Sets up the goods-order payment screen. createPresenter supplies a PayGoodsPresenter and
 * getLayout names the layout. initView looks up the amount text, four payment rows with their
 * radio buttons, and the submit button, and stores them in the protected fields.
 */
package com.mitario.gxgq.ui.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.PayGoodsPresenter;
import com.mitario.gxgq.presenter.view.PayGoodsView;

/**
 * 商品订单支付
 */
public class PayGoodsActivity extends BaseActivity<PayGoodsPresenter> implements PayGoodsView{

    /**
     * Each view field is assigned in initView and stays null until that runs.
     */
    protected TextView tvMoney;
    protected RadioButton RadioButton1;
    protected LinearLayout llYe;
    protected RadioButton RadioButton2;
    protected LinearLayout llWeixin;
    protected RadioButton RadioButton3;
    protected LinearLayout llAlipay;
    protected RadioButton RadioButton4;
    protected LinearLayout llYinhangka;
    protected Button btnSend;

    @Override
    protected PayGoodsPresenter createPresenter() {
        return new PayGoodsPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_goods_layout;
    }

    @Override
    protected void initView() {
        // Each cast assumes the layout declares the id with the matching widget type; a different
        // type throws ClassCastException here.
        tvMoney = (TextView) findViewById(R.id.tv_money);
        RadioButton1 = (RadioButton) findViewById(R.id.RadioButton_1);
        llYe = (LinearLayout) findViewById(R.id.ll_ye);
        RadioButton2 = (RadioButton) findViewById(R.id.RadioButton_2);
        llWeixin = (LinearLayout) findViewById(R.id.ll_weixin);
        RadioButton3 = (RadioButton) findViewById(R.id.RadioButton_3);
        llAlipay = (LinearLayout) findViewById(R.id.ll_alipay);
        RadioButton4 = (RadioButton) findViewById(R.id.RadioButton_4);
        llYinhangka = (LinearLayout) findViewById(R.id.ll_yinhangka);
        btnSend = (Button) findViewById(R.id.btn_send);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
