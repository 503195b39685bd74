/*
 * Adds a bank card. It reads the card number, bank name and account holder's name, checks each for
 * emptiness in that order, and posts them to the myAddBank endpoint through BaseApi. No presenter
 * is involved.
 */
package com.mitario.gxgq.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

/**
 * The three String fields hold the trimmed inputs from the last send attempt.
 */
public class BankAddActivity extends BaseActivity implements View.OnClickListener {
    Button btn_send;
    EditText et_bank_name;
    EditText et_bank_num;
    EditText et_username;
    String bankNum;
    String bankName;
    String bankUserName;

    @Override
    protected int getLayout() {
        return R.layout.activity_bank_add_layout;
    }

    @Override
    protected void initView() {
        et_bank_num = findViewById(R.id.et_bank_num);
        et_bank_name = findViewById(R.id.et_bank_name);
        et_username = findViewById(R.id.et_username);
        btn_send = findViewById(R.id.btn_send);
    }

    @Override
    protected void initListener() {
        btn_send.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // A back-view click closes the screen. The send click validates the fields and submits
        // them.
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.btn_send) {
            bankNum = et_bank_num.getText().toString().trim();
            bankName = et_bank_name.getText().toString().trim();
            bankUserName = et_username.getText().toString().trim();
            // Checks stop at the first empty field with its own toast, so at most one message
            // appears per tap. Whitespace-only input counts as empty because of the trim above.
            if (TextUtils.isEmpty(bankNum)) {
                XToastUtil.showToast("请输入银行卡账号");
                return;
            }
            if (TextUtils.isEmpty(bankName)) {
                XToastUtil.showToast("请输入开户行");
                return;
            }
            if (TextUtils.isEmpty(bankUserName)) {
                XToastUtil.showToast("请输入真实姓名");
                return;
            }
            // The keys account, kh_name and real_name are the request parameter names sent to the
            // endpoint.
            ParamsMap map = new ParamsMap();
            map.put("account", bankNum);
            map.put("kh_name", bankName);
            map.put("real_name", bankUserName);
            BaseApi.request(BaseApi.createApi(Api.class).myAddBank(map), new BaseApi.IResponseListener<CommonNoData>() {
                @Override
                public void onSuccess(CommonNoData data) {
                    // The server message is shown for both outcomes, but the screen closes only
                    // when the response reports success.
                    XToastUtil.showToast(data.getMsg());
                    if (data.isSuccess()) {
                        finish();
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }
}
