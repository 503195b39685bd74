/*
 * Order screen for booking a class with a chosen teacher. It reads the teacher selection, time
 * slot and teacher images from the launching intent, shows the teacher and base price, and asks
 * the presenter for that teacher's class packages. The user either picks one package, which fixes
 * the lesson count and price, or sets a count on the amount view, which prices it as unit money
 * times count. The send button submits pid and num to the presenter, and a successful order opens
 * the payment screen. The screen also listens on the default EventBus and closes itself on two
 * finish events.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.config.GConfig;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.ClassPackageEntity;
import com.mitario.gxgq.model.OrderEntity;
import com.mitario.gxgq.model.TeacherSelectEntity;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.ClassOrderPresenter;
import com.mitario.gxgq.presenter.view.ClassOrderView;
import com.mitario.gxgq.ui.adapter.ClassPackageAdapter;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.SPUtils;
import com.mitario.gxgq.weight.AmountView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassOrderAcitivity extends BaseActivity<ClassOrderPresenter> implements ClassOrderView {
    private AmountView amount_view;
    private TextView tv_name, tv_lvl, tv_type, tv_money;
    private Button btn_send;
    private TeacherSelectEntity mTeacherSelectEntity;
    private ClassPackageAdapter mAdapter;
    private RecyclerView rv_tc;
    private ImageView iv_head;
    private List<ClassPackageEntity> list;
    private UserEntity userEntity;
    /**
     * Price text last shown, kept as a plain decimal string such as "450" rather than "450.00".
     */
    private String payMoney;
    private int num = 1;
    /**
     * Upper bound for a manual count, lowered in onSuccess to one less than the smallest package
     * size.
     */
    private int num_max = Integer.MAX_VALUE;
    /**
     * Last count the user set by hand, restored when a package is deselected.
     */
    private int num_cache = 1;
    /**
     * Total for the manual count, as unit price times count; it is reused when a package is
     * deselected.
     */
    private float money;
    /**
     * Id of the selected package sent with the order; it is set to "" after a deselect.
     */
    private String pid;
    private UserDayEntity mTimeEntity;
    private String teacherImgs;
    private boolean isTc;

    @Override
    protected ClassOrderPresenter createPresenter() {
        return new ClassOrderPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_class_order_layout;
    }

    @Override
    protected void initView() {
        mTeacherSelectEntity = (TeacherSelectEntity) getIntent().getSerializableExtra("select");
        mTimeEntity = (UserDayEntity) getIntent().getSerializableExtra("time");
        teacherImgs = getIntent().getStringExtra("teacherImgs");
        list = new ArrayList<>();
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_lvl = (TextView) findViewById(R.id.tv_lvl);
        tv_type = (TextView) findViewById(R.id.tv_type);
        amount_view = (AmountView) findViewById(R.id.amount_view);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_send = (Button) findViewById(R.id.btn_send);
        rv_tc = (RecyclerView) findViewById(R.id.rv_tc);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        // Must run after the intent extras are read, because the adapter needs the teacher type
        // from mTeacherSelectEntity.
        initAdapter();
    }

    /**
     * Toggles the tapped package and unchecks all others, so at most one package is selected.
     * Tapping the selected package again deselects it and returns to manual pricing.
     */
    private void clearListCheck(ClassPackageEntity select) {
        for (ClassPackageEntity entity : list) {
            if (entity.getKey_id() == select.getKey_id()) {
                entity.setCheck(!entity.isCheck());
                if (entity.isCheck()) {
                    pid = entity.getKey_id() + "";
                    isTc = true;
                    if (mTeacherSelectEntity.getTeacher_type() == 1) {
                        // Teacher type 1 uses zy_money and any other type uses zs_money. For
                        // example, "200.00" becomes 200.0, then 2E+2 after stripping zeros, and
                        // toPlainString prints "200".
                        payMoney = BigDecimal.valueOf(Double.parseDouble(select.getZy_money())).stripTrailingZeros().toPlainString();
                        tv_money.setText("￥" + payMoney);
                    } else {
                        payMoney = BigDecimal.valueOf(Double.parseDouble(select.getZs_money())).stripTrailingZeros().toPlainString();
                        tv_money.setText("￥" + payMoney);
                    }
                    amount_view.setCicked(false);//套餐不可以点击
                    amount_view.setGoods_storage(Integer.MAX_VALUE);//最大值
                    // The package's num becomes the order count, or 1 if num is not a number.
                    num = NumberUtils.getIntFromString(entity.getNum(), 1);
                    amount_view.setAmount(num);
                } else {
                    pid = "";
                    isTc = false;
                    // Rebuilds the price from the last manual total, since selecting a package
                    // never changes money.
                    payMoney = BigDecimal.valueOf(Double.parseDouble(money + "")).stripTrailingZeros().toPlainString();
                    tv_money.setText("￥" + payMoney);
                    amount_view.setCicked(true);
                    amount_view.setGoods_storage(num_max);
                    amount_view.setAmount(num_cache);//就取上次的值就好
                }
            } else {
                entity.setCheck(false);
            }
        }
    }

    private void initAdapter() {
        mAdapter = new ClassPackageAdapter(this, list, mTeacherSelectEntity.getTeacher_type());
        mAdapter.setOnViewClickListener(new ClassPackageAdapter.OnViewClickListener() {
            @Override
            public void onClickView(ClassPackageEntity entity, View view, int pos) {
                clearListCheck(entity);
                // Redraws the whole list because clearListCheck may change the check state of
                // every row.
                mAdapter.notifyDataSetChanged();
            }
        });
        rv_tc.setLayoutManager(new LinearLayoutManager(this));
        rv_tc.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // Temporary cap of 12; onSuccess replaces it once packages arrive.
        amount_view.setGoods_storage(12);
        amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // Recomputes only while isOnClick is true, so count changes made while a package
                // is selected leave the package price alone.
                if (amount_view.isOnClick()) {
                    num = num_cache = amount;
                    String master_Money = mTeacherSelectEntity.getMoney();
                    // Unit price times count: "150" with amount 3 gives 450.0, shown as "￥450".
                    money = Float.valueOf(master_Money) * (amount);
                    payMoney = BigDecimal.valueOf(Double.parseDouble(money + "")).stripTrailingZeros().toPlainString();
                    tv_money.setText("￥" + payMoney);
                }
            }
        });
        btn_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_send:
                // num holds either the package count or the manual count, and pid tells the server
                // which case applies. userEntity comes from initData.
                mPresenter.getOrder(mTeacherSelectEntity.getKey_id() + "",mTeacherSelectEntity.getTid(),mTeacherSelectEntity.getLid(),
                        mTimeEntity.getStart_time_num()+"",LocationUtils.getInstance().getCity(),pid,num+"",mTeacherSelectEntity.getStudy_way(),userEntity.getUid()+"",userEntity.getToken());
                break;
        }
    }

    @Override
    protected void initData() {
        // The saved login supplies the uid and token used when placing the order.
        userEntity = SPUtils.getBeanFromSp(this, GConfig.USERINFO, GConfig.USERINFOKEY);
        tv_name.setText(mTeacherSelectEntity.getTname());
        tv_lvl.setText(mTeacherSelectEntity.getLname());
        tv_type.setText(mTeacherSelectEntity.getStudy_name());
        money = Float.valueOf(mTeacherSelectEntity.getMoney());
        tv_money.setText("￥" + money);
        // payMoney starts as the raw unit price string until a count or package changes it.
        payMoney = mTeacherSelectEntity.getMoney();
        X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(teacherImgs), iv_head);
        // The package list comes back through onSuccess or onError.
        mPresenter.getClassList(LocationUtils.getInstance().getCity(), mTeacherSelectEntity.getTid(), mTeacherSelectEntity.getLid(),mTeacherSelectEntity.getStudy_way());
    }

    @Override
    public void onError(String error) {
        XToastUtil.showToast(error);
    }

    @Override
    public void onSuccess(List<ClassPackageEntity> mList) {
        list.clear();
        // The adapter shares this list object, so it is filled in place rather than replaced.
        list.addAll(mList);
        //复合条件取最小值
        if (!EmptyUtils.isEmpty(mList)) {
            for (ClassPackageEntity entity : mList) {
                String tag = entity.getNum();
                int compare = NumberUtils.getIntFromString(tag,1);
                // Packages with num "5" and "10" give num_max = min(4, 9) = 4, so a manual count
                // stays below every package size. A num that cannot be parsed counts as 1 and
                // gives 0. An empty list leaves the previous cap.
                num_max = Math.min(num_max,compare-1);
            }
        }
        amount_view.setGoods_storage(num_max);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOrderSuccess(OrderEntity entity) {
        // from "1", the order number and the server's amount are what the payment screen receives.
        startActivity(new Intent(this, OrderPayActivity.class).putExtra("from","1").putExtra("order_sn",entity.getOrder_sn()).putExtra("money",entity.getMoney()));
    }

    /******************EventBus******************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the subscriber below is
        // active only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // Both finish events close this screen the same way.
        if(event.getType()== MyEventEntity.CALL_FINISH){
            finish();
        } else if(event.getType()==MyEventEntity.CALL_FINISH_BY_TeacherEnroll){
            finish();
        }
    }
}
