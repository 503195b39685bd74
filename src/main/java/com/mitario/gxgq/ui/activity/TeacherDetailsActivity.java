/*
 * Shows a teacher's public profile page. initData restores or creates the two tab fragments, reads
 * four intent extras and asks the presenter for the profile along with the current city.
 * onInfoSuccess then fills the level list, header text, follow button and image banner, and hands
 * the data to both fragments. Tapping the follow button sends a follow or unfollow request, and
 * followPending drops further taps until onFinished. onFollowSuccess flips isLook and the button
 * style. The two tab headers swap the visible fragment through switchContent, which keeps the
 * shown one in mContent.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.TeacherInfoEntity;
import com.mitario.gxgq.model.TeacherPublishInfoEntity;
import com.mitario.gxgq.presenter.TeacherDetailsPresenter;
import com.mitario.gxgq.presenter.view.TeacherDetailsView;
import com.mitario.gxgq.ui.adapter.GradeAdapter;
import com.mitario.gxgq.ui.fragment.Teacher_Details_Lsjs_Fragment;
import com.mitario.gxgq.ui.fragment.Teacher_Details_Ryzs_Fragment;
import com.mitario.gxgq.utils.LocationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName TeacherDetailsActivity
 * @description: 讲师信息详情页面 TeacherDetailsActivity
 */
public class TeacherDetailsActivity extends BaseActivity<TeacherDetailsPresenter> implements TeacherDetailsView, View.OnClickListener {

    ImageView imgBack;


    private TextView tv_name,
            tv_zyls,
            tv_xl,
            tv_gzlx,
            tv_subname;
    TextView tv_right;
    View v_lsjs, v_ryzs;
    RelativeLayout ll_lsjs, ll_ryzs;
    TextView tv_lsjs, tv_ryzs;
    RecyclerView rv_lvl;
    protected Banner mBanner;


    /**
     * typeStr and the three ids below are copied from intent extras of the same names in initData
     * and passed unchanged to getInfo. key_idStr is also the id sent with every follow request.
     */
    private String typeStr;

    private String fidStr, key_idStr, lidStr;

    /**
     * True while the teacher is shown as followed. It is set from is_look in showInfo and flipped
     * by onFollowSuccess, and it decides both the button style and the request type sent on the
     * next tap.
     */
    private boolean isLook;

    /**
     * Set when a follow request is sent and cleared in onFinished, so repeated taps are dropped
     * while a request is in flight.
     */
    private boolean followPending;

    /**
     * The same list object is held by mLeveAdapter, so it is refilled in place and never replaced.
     */
    private List<TeacherInfoEntity.LevelNameBean> level_name;// 课程等级

    private GradeAdapter mLeveAdapter;

    /**
     * The fragment that switchContent hides on its next call. It is replaced by the target after
     * every switch.
     */
    Fragment mContent = new Teacher_Details_Lsjs_Fragment();
    FragmentManager mFragmentMan;
    FragmentTransaction transaction;
    Teacher_Details_Ryzs_Fragment ryzsUI;
    Teacher_Details_Lsjs_Fragment lsjsUI;

    @Override
    protected TeacherDetailsPresenter createPresenter() {
        return new TeacherDetailsPresenter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_teacher_details_layout;
    }


    @Override
    protected void initView() {
        tv_name = findViewById(R.id.tv_name);
        tv_zyls = findViewById(R.id.tv_zyls);
        tv_gzlx = findViewById(R.id.tv_gzlx);
        tv_xl = findViewById(R.id.tv_xl);
        tv_subname = findViewById(R.id.tv_subname);
        mBanner = (Banner) findViewById(R.id.banner);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        rv_lvl = findViewById(R.id.rv_lvl);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tv_lsjs = findViewById(R.id.tv_lsjs);
        tv_ryzs = findViewById(R.id.tv_ryzs);
        v_lsjs = findViewById(R.id.v_lsjs);
        v_ryzs = findViewById(R.id.v_ryzs);
        ll_lsjs = findViewById(R.id.ll_lsjs);
        ll_lsjs.setOnClickListener(this);
        ll_ryzs = findViewById(R.id.ll_ryzs);
        ll_ryzs.setOnClickListener(this);
        int width = YScreenUtils.getScreenWidth(mContext);
        ViewSizeUtils.setSize(mBanner, 0, width, width);
    }

    @Override
    protected void initData() {

        //fragment

        mFragmentMan = getSupportFragmentManager();
        // Fragments are added with their class name as tag. After the activity is recreated, the
        // manager still holds them, so they are reused here instead of being added a second time.
        Fragment restoredLsjs = mFragmentMan.findFragmentByTag(Teacher_Details_Lsjs_Fragment.class.getName());
        Fragment restoredRyzs = mFragmentMan.findFragmentByTag(Teacher_Details_Ryzs_Fragment.class.getName());
        lsjsUI = restoredLsjs != null ? (Teacher_Details_Lsjs_Fragment) restoredLsjs : new Teacher_Details_Lsjs_Fragment();
        ryzsUI = restoredRyzs != null ? (Teacher_Details_Ryzs_Fragment) restoredRyzs : new Teacher_Details_Ryzs_Fragment();
        // If the Ryzs fragment was restored, it counts as the current one, so the switch below
        // hides it and shows lsjsUI.
        if (restoredRyzs != null) {
            mContent = ryzsUI;
        }
        switchContent(lsjsUI);

        typeStr = getIntent().getStringExtra("typeStr");
        fidStr = getIntent().getStringExtra("fidStr");
        key_idStr = getIntent().getStringExtra("key_idStr");
        lidStr = getIntent().getStringExtra("lidStr");

        level_name = new ArrayList<>();
        mLeveAdapter = new GradeAdapter(TeacherDetailsActivity.this, level_name);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_lvl.setLayoutManager(layoutManager);
        rv_lvl.setAdapter(mLeveAdapter);
        // The city comes from LocationUtils, and the result arrives in onInfoSuccess.
        mPresenter.getInfo(typeStr, fidStr, key_idStr, lidStr, LocationUtils.getInstance().getCity());

    }


    TeacherPublishInfoEntity mEntity;

    @Override
    public void onInfoSuccess(TeacherPublishInfoEntity entity) {
        mEntity = entity;
        // A null level list leaves the previous entries on screen.
        if (mEntity.getLevel_name() != null) {
            level_name.clear();
            level_name.addAll(mEntity.getLevel_name());
            mLeveAdapter.notifyDataSetChanged();
        }
        showInfo(mEntity);
        // ryzsUI may not be added to the manager yet, so it can receive its data before it is
        // attached.
        lsjsUI.setModle(mEntity);
        ryzsUI.setListView(mEntity.getRy_img());
    }

    private void showInfo(TeacherPublishInfoEntity data) {
        tv_subname.setText(data.getType_name());

        tv_zyls.setText(data.getZc_name());
        tv_xl.setText(data.getXl_name());
        tv_gzlx.setText(data.getNx_name());
        tv_name.setText(data.getTeacher_name());
        // An is_look of 1 means not followed, and any other value means followed. For example,
        // is_look 1 gives isLook false and the button reads 关注 with the follow style.
        isLook = data.getIs_look() == 1 ? false : true;
        if (isLook) {
            tv_right.setText("已关注");
            tv_right.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            tv_right.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_gz_press));
        } else {
            tv_right.setText("关注");
            tv_right.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_follow_press));
            tv_right.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

        final List<String> list_path = new ArrayList<String>();
        final List<String> list = new ArrayList<String>();
        // Banner images come from the comma-separated imgs field. When the split gives null or no
        // parts, the banner receives an empty list.
        String[] imgs = MyString.SplitByStringBuilder(data.getImgs(), ",");
        if (imgs != null && imgs.length > 0) {
            list_path.addAll(Arrays.asList(imgs));
        }
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load((String) path).into(imageView);
            }
        });
        mBanner.setImages(list_path);
        mBanner.setBannerAnimation(Transformer.Default);
        // Slides advance every 3000 ms with autoplay on.
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // list_path was created as an ArrayList, so this cast holds. The tapped position
                // becomes the starting image.
                imageBrower(position, (ArrayList<String>) list_path);
            }
        }).start();
    }

    /**
     * 打开图片查看器
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        // The full URL list and the tapped index travel as the image_urls and image_index extras.
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }

    @Override
    public void onFollowSuccess() {
        // The style shown is the opposite of the current isLook because the request has just
        // succeeded, and isLook is flipped afterwards to match. For example, with isLook false a
        // tap sends type 1, and success shows 已关注 and sets isLook true.
        if (!isLook) {
            tv_right.setText("已关注");
            tv_right.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            tv_right.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_gz_press));
        } else {
            tv_right.setText("关注");
            tv_right.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_right.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_follow_press));
        }
        isLook = !isLook;
    }

    /**
     * 切换fragment  只适用于fragment各自页面不需要刷新
     *
     * @param to 要显示的fragment
     */
    public void switchContent(Fragment to) {
        // A fresh transaction is needed for each switch because every one is committed here.
        transaction = mFragmentMan.beginTransaction();
        if (!to.isAdded()) {    // 先判断是否被add过
            transaction.hide(mContent).add(R.id.teacher_fragment, to, to.getClass().getName()).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
        // mContent must always hold the visible fragment, since the next call hides whatever it
        // holds.
        mContent = to;
    }

    @Override
    public void onError(String errMsg) {

    }

    @Override
    public void onFinished() {
        // Re-enables the follow button guarded in onClick once the presenter reports that the
        // request has ended.
        followPending = false;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            //type	1关注 2 取消
            String type = "";
            // The type is taken from isLook at the moment of the tap, so it matches what the
            // button showed then.
            if (isLook) {
                type = "2";
            } else {
                type = "1";
            }
            // A null userEntity means the user is not logged in, so only the toast is shown and no
            // request is sent.
            if (userEntity != null) {
                if (followPending) {
                    return;
                }
                followPending = true;
                mPresenter.setFollow(type, key_idStr);
            } else {
                XToastUtil.showToast("您还没有登录哟~~");
            }
        } else if (v.getId() == R.id.ll_lsjs) {
            // Highlights the tapped tab's text and underline and greys out the other tab before
            // swapping the fragment.
            tv_lsjs.setTextColor(getResources().getColor(R.color.colorPrimary));
            v_lsjs.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv_ryzs.setTextColor(getResources().getColor(R.color.color_gray_666666));
            v_ryzs.setBackgroundColor(getResources().getColor(R.color.white));
            switchContent(lsjsUI);
        } else if (v.getId() == R.id.ll_ryzs) {
            tv_ryzs.setTextColor(getResources().getColor(R.color.colorPrimary));
            v_ryzs.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv_lsjs.setTextColor(getResources().getColor(R.color.color_gray_666666));
            v_lsjs.setBackgroundColor(getResources().getColor(R.color.white));
            switchContent(ryzsUI);
        }
    }
}
