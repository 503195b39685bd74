/*
 * Wallet screen that shows the balance and has buttons to the detail, recharge and pay-back
 * screens. The balance is first shown from the user info cached in ComElement. Each onResume then
 * asks MyWalletPresenter for fresh user info, and cbUserEntity saves the result back to that cache
 * before showing the balance again.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvaren.base.utils.NumberUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.MyWalletPresenter;
import com.mitario.gxgq.presenter.view.MyWalletView;

public class MyWalletActivity extends BaseActivity<MyWalletPresenter> implements MyWalletView {
    protected ImageView imgBack;
    protected TextView tvWalletDetail;
    protected TextView tvMoney;
    protected Button btnRecharge;
    protected Button payBack;

    @Override
    protected MyWalletPresenter createPresenter() {
        return new MyWalletPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_wallet_layout;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvWalletDetail = (TextView) findViewById(R.id.tv_wallet_detail);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        btnRecharge = (Button) findViewById(R.id.btn_recharge);
        payBack = (Button) findViewById(R.id.pay_back);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvWalletDetail.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        payBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Reads the cached user straight away, so a balance appears before the presenter answers;
        // this expects user info to be present.
        UserEntity userEntity = ComElement.getInstance().getUserInfo();
        tvMoney.setText(NumberUtils.getNewDoubleString(userEntity.getMoney(), 2));
    }


    @Override
    public void onClick(View v) {
        // One Intent is built per click and given a target class only in the three navigation
        // cases; the back button never uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_wallet_detail:
                intent.setClass(this, MyWalletDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_recharge:
                intent.setClass(this, MyWalletRechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.pay_back:
                intent.setClass(this, MyWalletPayBackActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void cbUserEntity(UserEntity userEntity) {
        // Stores the fresh user with false as the second argument, then formats the balance with 2
        // as the precision, the same as initData.
        ComElement.getInstance().keepUserInfo(userEntity, false);
        tvMoney.setText(NumberUtils.getNewDoubleString(userEntity.getMoney(), 2));
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the balance is fetched again, for example after
        // one of the screens opened from onClick is closed.
        super.onResume();
        mPresenter.getMeInfo();
    }
}
