/*
 * Shows the signed-in user's profile header and a set of entries that each open another screen. On
 * each resume the cached UserEntity is read from SPUtils to choose between the profile header and
 * the login prompt, and the presenter's getMeInfo is then called. onSuccess, the MeView callback
 * that receives a UserEntity, saves it back to SPUtils and redraws the header through setUser.
 * Every click first requires the inherited userEntity to carry a non-empty token. An EventBus
 * subscription, held from onCreate to onDestroy, repeats the refresh when a user-info update event
 * arrives.
 */
package com.mitario.gxgq.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseV4Fragment;
import com.mitario.gxgq.config.GConfig;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.MePresenter;
import com.mitario.gxgq.presenter.view.MeView;
import com.mitario.gxgq.ui.activity.KojiActivity;
import com.mitario.gxgq.ui.activity.MyCareActivity;
import com.mitario.gxgq.ui.activity.MyClassActivity;
import com.mitario.gxgq.ui.activity.MyCommentActivity;
import com.mitario.gxgq.ui.activity.MyLiveActivity;
import com.mitario.gxgq.ui.activity.MyStudentActivity;
import com.mitario.gxgq.ui.activity.MyWalletActivity;
import com.mitario.gxgq.ui.activity.MyWorkActivity;
import com.mitario.gxgq.ui.activity.OrderListActivity;
import com.mitario.gxgq.ui.activity.PianoOwnerActivity;
import com.mitario.gxgq.ui.activity.PianoUsingRecordActivity;
import com.mitario.gxgq.ui.activity.ServiceActivity;
import com.mitario.gxgq.ui.activity.SettingActivity;
import com.mitario.gxgq.ui.activity.ShareActivity;
import com.mitario.gxgq.ui.activity.ShopManagerListActivity;
import com.mitario.gxgq.ui.activity.TeacherActivity;
import com.mitario.gxgq.ui.activity.TeachingPlanListActivity;
import com.mitario.gxgq.ui.activity.UserInfoActivity;
import com.mitario.gxgq.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the single OnClickListener for every entry, and onClick tells the entries apart by
 * view id.
 */
public class MeFragment extends BaseV4Fragment<MePresenter> implements View.OnClickListener, MeView {


    protected ImageView ivSetting;
    protected ImageView ivPic;
    protected LinearLayout llMyWork;
    protected LinearLayout llMyLive;
    protected LinearLayout llMyWallet;
    protected LinearLayout llMyComment;
    protected LinearLayout llPianoUsingRecord;
    protected LinearLayout llMyCare;
    protected LinearLayout llOrderList;
    protected LinearLayout llPianoOwner;
    protected LinearLayout llTeachingPlan;
    protected LinearLayout llService;
    protected LinearLayout llMyStore;
    protected TextView tv_myteacher;
    protected LinearLayout llKoji;

    protected View rootView;
    private ImageView iv_setting;
    private LinearLayout ll_my_class;
    private LinearLayout ll_my_student;
    private ImageView iv_pic;
    private ImageView iv_headpic;
    private TextView tv_lvl;
    private TextView tv_name;

    private String token ="";
    private RelativeLayout rl_login;
    private RelativeLayout rl_top;
    private TextView tv_xyjf;
    private TextView tv_jf;

    private ImageView iv_share;

    @Override
    protected MePresenter createPresenter() {
        return new MePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_me_layout;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        // Each view found here is used without a null check in initListener, onClick and setUser,
        // so every id must exist in fragment_me_layout or those calls throw a
        // NullPointerException.
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        ll_my_class = (LinearLayout) findViewById(R.id.ll_my_class);
        ll_my_student = (LinearLayout) findViewById(R.id.ll_my_student);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        iv_headpic = (ImageView) findViewById(R.id.iv_headpic);
        tv_lvl = (TextView) findViewById(R.id.tv_lvl);
        tv_name = (TextView) findViewById(R.id.tv_name);
        rl_login = (RelativeLayout) findViewById(R.id.rl_login);
        llKoji = (LinearLayout) findViewById(R.id.ll_koji);

        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        tv_xyjf = (TextView) findViewById(R.id.tv_xyjf);
        tv_jf = (TextView) findViewById(R.id.tv_jf);

        llMyWork = (LinearLayout) findViewById(R.id.ll_my_work);
        llMyLive = (LinearLayout) findViewById(R.id.ll_my_live);
        llMyWallet = (LinearLayout) findViewById(R.id.ll_my_wallet);
        llMyComment = (LinearLayout) findViewById(R.id.ll_my_comment);
        llPianoUsingRecord = (LinearLayout) findViewById(R.id.ll_piano_using_record);
        llMyCare = (LinearLayout) findViewById(R.id.ll_my_care);
        llOrderList = (LinearLayout) findViewById(R.id.ll_order_list);
        llPianoOwner = (LinearLayout) findViewById(R.id.ll_piano_owner);
        llTeachingPlan = (LinearLayout) findViewById(R.id.ll_teaching_plan);
        llService = (LinearLayout) findViewById(R.id.ll_service);
        llMyStore = (LinearLayout) findViewById(R.id.ll_my_store);

        tv_myteacher = (TextView) findViewById(R.id.tv_myteacher);

        iv_share = (ImageView) findViewById(R.id.iv_share);
    }

    @Override
    protected void initListener() {

        iv_setting.setOnClickListener(this);
        ll_my_class.setOnClickListener(this);
        ll_my_student.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        llKoji.setOnClickListener(this);
        rl_login.setOnClickListener(this);

        llMyWork.setOnClickListener(this);
        llMyLive.setOnClickListener(this);
        llMyWallet.setOnClickListener(this);
        llMyComment.setOnClickListener(this);
        llPianoUsingRecord.setOnClickListener(this);
        llMyCare.setOnClickListener(this);
        llOrderList.setOnClickListener(this);
        llPianoOwner.setOnClickListener(this);
        llTeachingPlan.setOnClickListener(this);
        llService.setOnClickListener(this);
        llMyStore.setOnClickListener(this);

        tv_myteacher.setOnClickListener(this);

        iv_share.setOnClickListener(this);

    }

    /**
     * The live entry keeps its listener and switch case, but it cannot be tapped while it stays
     * hidden.
     */
    @Override
    protected void initData() {
        //隐藏直播
        llMyLive.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        // This guard covers every entry, settings included: with no cached entity or an empty
        // token, the tap goes to X.user().logOutAndStartLogin and no screen is opened here.
        if(userEntity == null || TextUtils.isEmpty(userEntity.getToken())){
            X.user().logOutAndStartLogin(getActivity());
            return;
        }
        switch (v.getId()){
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.ll_my_class:
                startActivity(new Intent(getActivity(), MyClassActivity.class));
                break;
            case R.id.ll_my_student:
                // Gated entries pass the destination Activity class to a presenter check instead
                // of starting it directly; the student list and the teacher page both go through
                // checkTeacher.
                mPresenter.checkTeacher(MyStudentActivity.class);
                break;
            case R.id.rl_login:
                startActivity(new Intent(getActivity(),UserInfoActivity.class));
                break;
            case R.id.ll_koji:
                startActivity(new Intent(getActivity(),KojiActivity.class));
                break;

            case R.id.ll_my_work:
                startActivity(new Intent(getActivity(), MyWorkActivity.class));
                break;
            // Reachable only if llMyLive is made visible again, since initData hides it.
            case R.id.ll_my_live:
                startActivity(new Intent(getActivity(), MyLiveActivity.class));
                break;
            case R.id.ll_my_wallet:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.ll_my_comment:
                startActivity(new Intent(getActivity(), MyCommentActivity.class));
                break;
            case R.id.ll_piano_using_record:
                startActivity(new Intent(getActivity(), PianoUsingRecordActivity.class));
                break;
            case R.id.ll_my_care:
                startActivity(new Intent(getActivity(), MyCareActivity.class));
                break;
            case R.id.ll_order_list:
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                break;
            case R.id.ll_piano_owner:
                // The piano-owner screen is gated the same way, through checkQingzhu.
                mPresenter.checkQingzhu(PianoOwnerActivity.class);
                break;
            case R.id.ll_teaching_plan:
                startActivity(new Intent(getActivity(), TeachingPlanListActivity.class));
                break;
            case R.id.ll_service:
                startActivity(new Intent(getActivity(), ServiceActivity.class));
                break;
            case R.id.ll_my_store:
                // The store manager list is gated through checkStore.
                mPresenter.checkStore(ShopManagerListActivity.class);
                break;
            case R.id.tv_myteacher:
                mPresenter.checkTeacher(TeacherActivity.class);
                break;

            case R.id.iv_share:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;


        }
    }


    /**
     * Requires userEntity to be non-null, which both callers ensure first; it swaps the iv_pic
     * login prompt for the rl_login header.
     */
    private void setUser(){
        iv_pic.setVisibility(View.GONE);
        rl_login.setVisibility(View.VISIBLE);
        tv_name.setText(userEntity.getUsername());
        // The level badge gets fixed text and is then hidden, so this method never shows it.
        tv_lvl.setText("V2");
        tv_lvl.setVisibility(View.GONE);
        String xy_points = userEntity.getXy_points();
        // TextUtils.isEmpty is true for both null and "", so a missing score shows 0; for example,
        // xy_points "85" gives 我的信用分:85.
        if(TextUtils.isEmpty(xy_points)){
            tv_xyjf.setText("我的信用分:0");
        }else{
            tv_xyjf.setText("我的信用分:"+xy_points);
        }


        // Points follow the same rule as the credit score, with 0 shown when the value is empty.
        String points = userEntity.getPoints();
        if(TextUtils.isEmpty(points)){
            tv_jf.setText("我的积分:0");
        }else{
            tv_jf.setText("我的积分:"+points);
        }

        // Only a non-empty URL loads a circular image; otherwise iv_headpic is left as it was.
        if(userEntity.getHead_img()!=null && !TextUtils.isEmpty(userEntity.getHead_img())){
            X.image().loadCircleImage(getContext(), userEntity.getHead_img(), iv_headpic);
        }
    }
    @Override
    public void onSuccess(UserEntity userEntity) {
        // The incoming entity takes over the token already held, so the saved copy still passes
        // the token checks in onClick and onResume; when there is no prior entity, the new one
        // keeps whatever token it carries.
        if (this.userEntity != null) {
            userEntity.setToken(this.userEntity.getToken());
        }
        // Saved before the redraw, so the next onResume reads back this same entity.
        SPUtils.saveBean2Sp(getContext(), userEntity, GConfig.USERINFO, GConfig.USERINFOKEY);
        this.userEntity = userEntity;
        setUser();
    }


    @Override
    public void onError(String errorMsg) {

    }
    /**
     * 初始化控件
     *
     * @param view 父布局控件
     */
    private void initView(View view) {
        ivSetting = (ImageView) view.findViewById(R.id.iv_setting);
        ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        llMyWork = (LinearLayout) view.findViewById(R.id.ll_my_work);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so registration is guarded here and
        // again in onResume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps the subscription alive through paused periods, from
        // onCreate until the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Read again on every resume, so changes saved to SPUtils while this fragment was in the
        // background show up here.
        userEntity = SPUtils.getBeanFromSp(getContext(),GConfig.USERINFO, GConfig.USERINFOKEY);
        if(userEntity != null && !TextUtils.isEmpty(userEntity.getToken())){
            setUser();
        }else{
            // Without a token the header is hidden and iv_pic is shown instead; taps on iv_pic
            // still pass through the onClick guard.
            rl_login.setVisibility(View.GONE);
            iv_pic.setVisibility(View.VISIBLE);
        }

        // The refresh is requested whether or not a token was found.
        mPresenter.getMeInfo();
    }

    /**
     * ThreadMode.MAIN delivers the event on the Android main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event){
        // 203: reload the user info
        if(event.getType() == MyEventEntity.CALL_Update_UserInfo){
            // Same refresh as in onResume, for updates that arrive while this fragment is already
            // showing.
            mPresenter.getMeInfo();
        }
    }
}
