/*
 * Withdrawal screen where the user picks a role, sees that role's balance, picks a payout method
 * and submits an amount. Tapping a role row asks the presenter for the balance, which comes back
 * through onGetMoneySuccess. WeChat and Alipay can be picked only once the account is bound, and
 * the bank card is picked when BankActivity posts a BankEntity back over EventBus. On submit the
 * presenter reads the choices back through getRole, getType, getMoney and getBankId.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.mob.share.MobShareUtils;
import com.renvaren.mob.utils.login.UserInfo;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.base.MyLBaseAdapter;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.BankEntity;
import com.mitario.gxgq.model.RoleMoneyEntity;
import com.mitario.gxgq.presenter.MyWalletPayBackPresenter;
import com.mitario.gxgq.presenter.view.MyWalletPayBackView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现
 */
public class MyWalletPayBackActivity extends BaseActivity<MyWalletPayBackPresenter>  implements MyWalletPayBackView , View.OnClickListener{


    @Override
    protected MyWalletPayBackPresenter createPresenter() {
        return new MyWalletPayBackPresenter();
    }

    protected EditText editPaybackText;
    ListView wallet_pay_listview;
    protected RadioButton checkWechatPay;
    protected RadioButton checkAlipay;
    protected RadioButton checkBankCardPay;

    protected LinearLayout ll_wechat;
    protected LinearLayout ll_alipay;
    protected LinearLayout ll_bank;
    LinearLayout ll_bottom_view;
    LinearLayout ll_wallet_role;
    protected Button btnSubmit;
    TextView tv_role,tv_money;
    /**
     * Stays -1 until a method is picked; setRadioState stores index + 1, so WeChat is 1, Alipay 2
     * and bank card 3, and getType returns "-1" while nothing is chosen.
     */
    private int payType = -1;
    /**
     * Order is fixed by setRadioState's indices: 0 WeChat, 1 Alipay, 2 bank card.
     */
    private RadioButton[] radioButtons;
    /**
     * Role code sent with balance and withdrawal requests; "-1" until a row in the role list is
     * tapped.
     */
    String typeRole="-1";
    /**
     * Stays "-1" until a BankEntity arrives through the CALL_WalletPay_Details event.
     */
    String bankId = "-1";
    /**
     * Label of the last tapped role, written into tv_role when the balance arrives.
     */
    String RoleText="";

    @Override
    protected void initView() {
        editPaybackText = findViewById(R.id.edit_payback_text);
        checkWechatPay = findViewById(R.id.check_wechat_pay);
        checkAlipay = findViewById(R.id.check_alipay);
        checkBankCardPay = findViewById(R.id.check_bank_card_pay);
        ll_wechat = findViewById(R.id.ll_wechat);
        ll_alipay = findViewById(R.id.ll_alipay);
        ll_bank = findViewById(R.id.ll_bank);
        tv_role = findViewById(R.id.tv_role);
        tv_money = findViewById(R.id.tv_money);
        ll_wallet_role = findViewById(R.id.ll_wallet_role);
        ll_bottom_view = findViewById(R.id.ll_bottom_view);
        wallet_pay_listview = findViewById(R.id.wallet_pay_listview);
        btnSubmit = findViewById(R.id.btn_submit);
        radioButtons = new RadioButton[]{checkWechatPay, checkAlipay, checkBankCardPay};

    }

    @Override
    protected void initListener() {
        ll_wechat.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
        ll_bank.setOnClickListener(this);
        //角色联动
        ll_wallet_role.setOnClickListener(this);
        //提现
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_submit:
                // No checks happen here; the presenter pulls role, pay type, amount and bank id
                // through the getters below.
                mPresenter.putMoney();
                break;

            case R.id.ll_alipay:
                // Without a bound Alipay account the selection is left unchanged, and the user is
                // sent to the binding screen instead.
                if (TextUtils.isEmpty(ComElement.getInstance().getUserInfo().getAli_account())) {
                    XToastUtil.showToast("请先绑定支付宝");
                    startActivity(new Intent(mContext,BindingAlipayActivity.class));
                }else {
                setRadioState(1);
                }
                break;
            case R.id.ll_bank:
                    // The bank row checks nothing itself; the radio is set later, when the chosen
                    // card comes back as an event in EventBus(MyEventEntity).
                    startActivity(new Intent(mContext,BankActivity.class).putExtra("money",true));
                break;
            case R.id.ll_wallet_role:
                // Toggles between the role list and the amount, method and submit area, so only
                // one of the two is visible at a time.
                if (wallet_pay_listview.getVisibility() == View.GONE) {
                    ll_bottom_view.setVisibility(View.GONE);
                    wallet_pay_listview.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    ll_bottom_view.setVisibility(View.VISIBLE);
                    wallet_pay_listview.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ll_wechat:
                // With no WeChat code stored, a confirm dialog offers binding; confirming starts
                // MobShareUtils.login, whose result arrives as a UserInfo event in getMsg.
                if (TextUtils.isEmpty(ComElement.getInstance().getUserInfo().getWx_code())) {
                    BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false, null,
                            "\n\n是否要绑定微信?\n\n", 0, R.color.BaseUi_colorCommonText,
                            "取消", "绑定", R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                                @Override
                                public void OnClickCallBack() {
                                    MobShareUtils.login(mContext, 2);
                                }
                            }).show();
                }else {
                    setRadioState(0);
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard matters because EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(UserInfo entity) {
        if (entity != null) {
            YLogUtils.e(entity.toString());

            if (!TextUtils.isEmpty(entity.getUserId())) {
                //绑定
                mPresenter.bindWx(entity.getUserId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // Only this event type with a BankEntity payload has any effect; every other event is
        // ignored.
        if (entity.getType() == MyEventEntity.CALL_WalletPay_Details) {
            if (entity.getData() != null) {
                if (entity.getData() instanceof BankEntity) {
                    //设置ID
                    bankId = String.valueOf(((BankEntity) entity.getData()).getKey_id());
                    //选择银行卡
                    setRadioState(2);
                }
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_wallet_pay_back_layout;
    }


    /**
     * Checks button i and unchecks the rest, then payType = i + 1; for example i = 2 checks the
     * bank card and sets payType to 3. An i outside 0 to 2 unchecks all three and leaves payType
     * unchanged.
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

    @Override
    protected void initData() {
        // Labels are matched by text in RoleAdapter to get the role code, so any label changed
        // here must also change there.
        List<String>  roleList = new ArrayList<>();
        roleList.add("用户");
        roleList.add("老师");
        roleList.add("琴主");
        roleList.add("商家");
        RoleAdapter adapter = new RoleAdapter(mContext, roleList, R.layout.activity_role_list_item);
        wallet_pay_listview.setAdapter(adapter);
    }

    @Override
    public void onGetMoneySuccess(RoleMoneyEntity entity) {
        tv_role.setText(RoleText);
        // An empty balance string is shown as "0".
        tv_money.setText("".equals(entity.getMoney()) ? "0" : entity.getMoney());
    }

    @Override
    public String getRole() {
        return typeRole;
    }

    @Override
    public String getType() {
        return String.valueOf(payType);
    }

    @Override
    public String getMoney() {
        // Returned trimmed but unparsed, so it can be empty or non-numeric.
        return editPaybackText.getText().toString().trim();
    }

    @Override
    public String getBankId() {
        return bankId;
    }

    /**
     * Each row is a tappable role label; a tap turns the label into a role code, requests that
     * role's balance and folds the list away.
     */
    public class RoleAdapter extends MyLBaseAdapter<String> {
        List<String> list;
        TextView role_txt;
        public RoleAdapter(Context context, List<String> list, int itemLayoutResId) {
            super(context, list, itemLayoutResId);
            this.list = list;
        }

        @Override
        public void convert(ViewHolder holder, String person, int position) {
            // role_txt is overwritten for every row; each click listener captures its own person
            // value, not the field.
            role_txt = (TextView) holder.findViewById(R.id.role_txt);
            role_txt.setText(person);
            role_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Label to code: for example tapping "老师" sets typeRole to "2" and calls
                    // getMoney("2"). A label matching no branch leaves the previous typeRole in
                    // place.
                    if (person.equals("用户"))
                    {
                        typeRole="1";
                    } else if (person.equals("老师")){
                        typeRole="2";
                    }else if (person.equals("琴主")){
                        typeRole="3";
                    }else if (person.equals("商家")){
                        typeRole="4";
                    }else if (person.equals("直播")){
                        typeRole="5";
                    }

                    mPresenter.getMoney(typeRole);
                    RoleText=person;
                    // Same visibility switch as the second branch of the ll_wallet_role toggle,
                    // returning to the amount and submit view.
                    ll_bottom_view.setVisibility(View.VISIBLE);
                    wallet_pay_listview.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
