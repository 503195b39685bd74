/*
 * Shows an institution's detail page. initData reads id and store_id from the intent and closes
 * the screen when id is empty; otherwise it requests the details. cbInfo fills the banner, texts,
 * detail-image list and follow label, and asks the presenter to load the shop list for store_id
 * into rvShop. Each onResume reloads the comments, of which onCommSuccess shows at most two plus
 * the total count. The follow button sends setFollow with a type chosen from isLook, and
 * onFollowSuccess flips both the label and the flag.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.IntentUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.base.MyLBaseAdapter;
import com.mitario.gxgq.model.OrganizationDeailEntity;
import com.mitario.gxgq.model.TeacherCommEntity;
import com.mitario.gxgq.presenter.ShopMechanismDetailPresenter;
import com.mitario.gxgq.presenter.view.ShopMechanismDetailView;
import com.mitario.gxgq.ui.adapter.CommentShopAdapter;
import com.mitario.gxgq.utils.JumpMapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopMechanismDeailActivity extends BaseActivity<ShopMechanismDetailPresenter> implements ShopMechanismDetailView, View.OnClickListener {

    protected ImageView imgBack;
    protected TextView tvTitle;
    protected Banner banner;
    protected TextView tvPianoTitle;
    protected TextView tvAddress;
    protected ImageView ivDaohang;
    protected TextView tvPhone;
    protected TextView tvCall;
    protected LinearLayout llPhone;
    protected RecyclerView rvShop;
    /**
     * id keys the details, comments, follow request and the comment screens; store_id is used only
     * to load the shop list.
     */
    private String id;
    private String store_id;
    private OrganizationDeailEntity organizationDeailEntity;
    ListView list_jgxiangqitu_view;
    TextView tv_size;
    private CommentShopAdapter mAdapter;
    /**
     * Backing list of the comment adapter, cleared and refilled in place by onCommSuccess.
     */
    private List<TeacherCommEntity> mCommentEntitys;
    RecyclerView rv_comment;
    private LinearLayout ll_commont;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_mechanism_detail;
    }

    @Override
    protected ShopMechanismDetailPresenter createPresenter() {
        return new ShopMechanismDetailPresenter();
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        banner = (Banner) findViewById(R.id.banner);
        tvPianoTitle = (TextView) findViewById(R.id.tv_piano_title);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        ivDaohang = (ImageView) findViewById(R.id.iv_daohang);
        ivDaohang.setOnClickListener(this);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvCall = (TextView) findViewById(R.id.tv_call);
        tvCall.setOnClickListener(this);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        rvShop = (RecyclerView) findViewById(R.id.rv_shop);
        tv_size = (TextView) findViewById(R.id.tv_size);
        rv_comment = (RecyclerView) findViewById(R.id.rv_comment);
        list_jgxiangqitu_view = (ListView) findViewById(R.id.list_jgxiangqitu_view);
        ll_commont = (LinearLayout) findViewById(R.id.ll_commont);
        tv_right_2 = (TextView) findViewById(R.id.tv_right_2);
        int width = YScreenUtils.getScreenWidth(mContext);
        ViewSizeUtils.setSize(banner, 0, width, width);
        mCommentEntitys = new ArrayList<>();
        mAdapter = new CommentShopAdapter(this, mCommentEntitys);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        rv_comment.setAdapter(mAdapter);
        tv_qupinglun = (TextView) findViewById(R.id.tv_qupinglun);
    }

    TextView tv_qupinglun;
    TextView tv_right_2;
    /**
     * True means the institution is shown as followed; cbInfo sets it from is_look and
     * onFollowSuccess toggles it.
     */
    private boolean isLook;

    @Override
    protected void initListener() {
        tv_qupinglun.setOnClickListener(this);
        ll_commont.setOnClickListener(this);
        tv_right_2.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen that finished in initData has no presenter.
        if (mPresenter == null) return;
        // Comments are fetched on every resume, including the return from the comment screens this
        // activity opens, so the preview and count are reloaded each time.
        mPresenter.getShopComm(id);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        store_id = getIntent().getStringExtra("store_id");
        // Without an id the screen shows a toast and closes.
        if (TextUtils.isEmpty(id)) {
            XToastUtil.showToast("机构不存在");
            finish();
            return;
        }
        mPresenter.getInfo(id);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.iv_daohang && organizationDeailEntity != null) {
            JumpMapUtils.jumpMap(mContext, organizationDeailEntity.getLat(), organizationDeailEntity.getLng(), organizationDeailEntity.getJg_name(), organizationDeailEntity.getJg_address());
        } else if (view.getId() == R.id.tv_call && organizationDeailEntity != null) {
            IntentUtils.CallPhone(mContext, organizationDeailEntity.getMobile());
        } else if (view.getId() == R.id.tv_qupinglun) {
            mContext.startActivity(new Intent(mContext, EvaluationShopActivity.class).putExtra("key_id", id));
        } else if (view.getId() == R.id.ll_commont) {
            Intent intent = new Intent(this, ShopCommActivity.class);
            intent.putExtra("key_id", id);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_right_2) {
            if (!ComElement.getInstance().isOutLogin(mContext)) {
                // An already-followed institution sends "2" and a not-yet-followed one sends "1".
                String type = isLook ? "2" : "1";
                // Without a user entity, no request is sent and a toast is shown instead.
                if (userEntity != null) {
                    mPresenter.setFollow(type, id);
                } else {
                    XToastUtil.showToast("您还没有登录哟~~");
                }
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rvShop;
    }

    @Override
    public void cbInfo(OrganizationDeailEntity entity) {
        if (entity != null) {
            organizationDeailEntity = entity;
            mPresenter.initShopList(store_id);
            // The comment entry only ever becomes visible here, when focus_status is "2"; nothing
            // in this class hides it again.
            if (entity.getFocus_status().equals("2")) {
                tv_qupinglun.setVisibility(View.VISIBLE);
            }
            initImgs(entity.getJg_img());
            tvPianoTitle.setText(entity.getJg_note());
            tvAddress.setText(entity.getJg_address());
            tvPhone.setText(entity.getMobile());
            if (TextUtils.isEmpty(entity.getMobile())) {
                llPhone.setVisibility(View.GONE);
            }
            List<String> list=new ArrayList();
            // One list row per comma-separated URL: "a,b" gives two rows, while an empty string
            // still gives one row with an empty URL, since splitting "" yields a single element.
            String[]  str = entity.getJg_detail_img().split(",");
            for (int i = 0; i < str.length; i++) {
                list.add(str[i]);
            }
            jgxiangqituAdapter adapter = new jgxiangqituAdapter(mContext,list, R.layout.shop_mechanism_deail_item);
            list_jgxiangqitu_view.setAdapter(adapter);
            // Only is_look equal to 1 means not followed; any other value shows the followed
            // label.
            isLook = entity.getIs_look() != 1;
            if(isLook){
                tv_right_2.setText("已关注");
            }else{
                tv_right_2.setText("关注");
            }
        }
    }

    @Override
    public void onFollowSuccess() {
        // The label is chosen from the old value before the flag flips, so it shows the new state.
        if(!isLook){
            tv_right_2.setText("已关注");
        }else{
            tv_right_2.setText("关注");
        }
        isLook = !isLook;


    }

    @Override
    public void onCommSuccess(List<TeacherCommEntity> list, int size) {
        mCommentEntitys.clear();
        if (!EmptyUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                // Only the first two comments are kept for the preview; size is the total count,
                // so 5 displays as "5条" even with two rows shown.
                if (i >= 2) {
                    break;
                }
                mCommentEntitys.add(list.get(i));
            }
        }
        tv_size.setText(size + "条");

        mAdapter.notifyDataSetChanged();
    }


    private void initImgs(String jg_img) {

        List<String> images = new ArrayList<>();
        List<String> banner_images = new ArrayList<>();

        String[] imgs = MyString.SplitByStringBuilder(jg_img, ",");
        // A null or empty split result leaves the banner with no images.
        if(!EmptyUtils.isEmpty(imgs)){
            images.addAll(Arrays.asList(imgs));
        }



        // circle indicator
        banner.setBannerStyle(1);

        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load((String) path).into(imageView);
            }

        });

        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        // 3000 ms between automatic slides.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        // indicator centered
        banner.setIndicatorGravity(6).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final int position) {
                // images was created as an ArrayList, so the cast holds, and the image viewer
                // receives every banner URL plus the tapped index.
                imageBrower(position, (ArrayList<String>) images);
            }
        }).start();

    }

    /**
     * 图片浏览
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }



    /**
     * Adapter for the detail-image URLs, one row per URL.
     */
    public class jgxiangqituAdapter extends MyLBaseAdapter<String> {


        public jgxiangqituAdapter( Context productNewActivity, List<String> data, int layoutId) {
            super(productNewActivity, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String entity, int position) {
                ImageView img_ryzs = (ImageView) holder.findViewById(R.id.img_ryzs);
            int width=YScreenUtils.getScreenWidth(mContext);
            int height= YScreenUtils.dip2px(mContext,20);
            // Loads the URL into the row's image fitted to its width, passing a height of 20 dp
            // converted to pixels.
            X.image().loadIntoUseFitWidth(mContext, entity, height, img_ryzs);




        }
    }
}
