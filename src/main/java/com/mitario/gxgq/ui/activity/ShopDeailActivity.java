/*
 * Shows one product's details and links to the shop and the product's actions. The product id
 * comes from the intent. On every onResume the presenter reloads the details and the cart count,
 * and cbInfo fills the banner, text, optional video, picture list and follow button. It also
 * starts loading recommended goods, which arrive in goodsList. Most click actions wait until
 * cbInfo has stored shopDetailEntity. The follow state in isLook starts from the server value and
 * is flipped by onFollowSuccess. A MAIN-thread EventBus subscription closes the screen when a
 * CALL_FINISH event is posted.
 */
package com.mitario.gxgq.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.EmptyUtils;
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
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.MyGoodsEntity;
import com.mitario.gxgq.model.ShopDetailEntity;
import com.mitario.gxgq.presenter.ShopDetailPresenter;
import com.mitario.gxgq.presenter.view.ShopDetailView;
import com.mitario.gxgq.ui.adapter.ShopDeailAdapter;
import com.mitario.gxgq.ui.popup.ShopDetailSpecButtomDialog;
import com.mitario.gxgq.utils.HXUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopDeailActivity extends BaseActivity<ShopDetailPresenter> implements ShopDetailView, View.OnClickListener {

    protected ImageView imgBack;
    protected TextView tvTitle;
    protected Banner banner;
    protected TextView tvPianoTitle;
    protected TextView tvPrice;
    protected TextView tvDelivery;
    protected TextView tvDeliveryType;
    protected TextView tvSale;
    protected TextView tvChoose;
    protected ImageView imgEnterChoose;
    protected LinearLayout lyChoose;
    protected TextView tvCommentText;
    protected ImageView imgEnterComment;
    protected TextView tvCommentNum;
    protected RelativeLayout rlComment;
    protected FrameLayout frame_video;
    protected ImageView img_video;
    protected ImageView img_play;
    protected TextView tvIntroduce;
    protected ImageView iv_share;
    protected RecyclerView rvShop;
    protected TextView tvMsgNum;
    protected LinearLayout tvService;
    protected TextView tvAddCar;
    protected TextView tvBuy;
    protected LinearLayout tv_shop;
    protected RelativeLayout rlCar;
    /**
     * Holds the visible label. The plain name used for navigation is kept separately in shopName.
     */
    protected TextView shop_name;  //店铺名字
    protected LinearLayout ll_content;//详情图文
    protected ImageView imgIntroduce;
    protected TextView tv_gz;

    /**
     * Keeps a reference to listGoods rather than a copy, so goodsList updates that same list in
     * place and then notifies the adapter.
     */
    ShopDeailAdapter adapter;
    private List<MyGoodsEntity> listGoods;
    private String id;
    private ShopDetailEntity shopDetailEntity;
    /**
     * True means the button shows the followed state. It is set in cbInfo and flipped in
     * onFollowSuccess.
     */
    private boolean isLook;
    /**
     * Default shop name passed to ShopListActivity if the shop list is opened before the details
     * load.
     */
    String shopName = "店铺";

    @Override
    protected ShopDetailPresenter createPresenter() {
        return new ShopDetailPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        banner = (Banner) findViewById(R.id.banner);
        tvPianoTitle = (TextView) findViewById(R.id.tv_piano_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvDelivery = (TextView) findViewById(R.id.tv_delivery);
        tvDeliveryType = (TextView) findViewById(R.id.tv_delivery_type);
        tvSale = (TextView) findViewById(R.id.tv_sale);
        tvChoose = (TextView) findViewById(R.id.tv_choose);
        imgEnterChoose = (ImageView) findViewById(R.id.img_enter_choose);
        lyChoose = (LinearLayout) findViewById(R.id.ly_choose);
        lyChoose.setOnClickListener(this);
        tvCommentText = (TextView) findViewById(R.id.tv_comment_text);
        imgEnterComment = (ImageView) findViewById(R.id.img_enter_comment);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        rlComment = (RelativeLayout) findViewById(R.id.rl_comment);
        rlComment.setOnClickListener(this);
        imgIntroduce = (ImageView) findViewById(R.id.img_introduce);
        frame_video = (FrameLayout) findViewById(R.id.frame_video);
        img_video = (ImageView) findViewById(R.id.img_video);
        img_play = (ImageView) findViewById(R.id.img_play);
        img_play.setOnClickListener(this);
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        rvShop = (RecyclerView) findViewById(R.id.rv_shop);
        tvService = (LinearLayout) findViewById(R.id.tv_service);
        tvService.setOnClickListener(this);
        tvAddCar = (TextView) findViewById(R.id.tv_add_car);
        tvAddCar.setOnClickListener(this);
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        tvBuy.setOnClickListener(this);
        tv_shop = (LinearLayout) findViewById(R.id.tv_shop);
        tv_shop.setOnClickListener(this);
        tvMsgNum = (TextView) findViewById(R.id.tv_msgNum);
        rlCar = (RelativeLayout) findViewById(R.id.rl_car);
        rlCar.setOnClickListener(this);
        shop_name = (TextView) findViewById(R.id.shop_name);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        tv_gz = (TextView) findViewById(R.id.tv_gz);
        // Gives the banner the full screen width and an equal height, so it is square on every
        // device.
        int screenWidth = YScreenUtils.getScreenWidth(mContext);
        ViewSizeUtils.setSize(banner, 0, screenWidth, screenWidth);
        listGoods = new ArrayList<>();
        // Recommended goods are laid out in a two-column staggered grid. Nested scrolling is off
        // so the grid scrolls with the outer page instead of on its own.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvShop.setLayoutManager(layoutManager);
        rvShop.setNestedScrollingEnabled(false);
        rvShop.setHasFixedSize(true);
        rvShop.setFocusable(false);
        adapter = new ShopDeailAdapter(this, listGoods);
        rvShop.setAdapter(adapter);
    }

    @Override
    public void goodsList(List<MyGoodsEntity> goodsListInfo) {
        // Replaces the contents rather than appending, so each reload in onResume does not pile up
        // duplicates.
        listGoods.clear();
        listGoods.addAll(goodsListInfo);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each call sets a new play listener and starts a new thread to grab a cover frame, since
     * cbInfo runs again on every resume.
     */
    private void setVideo(final String urlVideo) {
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks any installed app to open the URL with the MIME type guessed from its
                // extension. If starting that intent throws, the in-app VideoActivity plays it
                // instead.
                try {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(urlVideo);
                    String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(urlVideo);
                    intent.setDataAndType(uri, mimetype);
                    startActivity(intent);
                } catch (Exception e) {
                    startActivity(new Intent(mContext, VideoActivity.class).putExtra("urlVideo", urlVideo));
                }
            }
        });
        // 在子线程中取视频的一帧作为封面
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The frame is read on a worker thread because setDataSource on a remote URL does
                // network I/O. The bitmap is then handed to the Handler, which updates the view on
                // the main thread.
                Bitmap b = null;
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(urlVideo, new HashMap<String, String>());
                    // With no time argument the retriever picks a representative frame. It may
                    // return null, and that null is still sent on and clears the image.
                    b = mmr.getFrameAtTime();
                    Message msg = new Message();
                    msg.obj = b;
                    handler.sendMessage(msg);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                } finally {
                    // The retriever is released whether or not reading failed.
                    try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
            }
        }).start();
    }

    /**
     * Created while the activity is being built, so it is tied to the main thread's looper and
     * handleMessage runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap b = (Bitmap) msg.obj;
            img_video.setImageBitmap(b);
        }
    };

    @Override
    protected void initListener() {
        iv_share.setOnClickListener(this);
        tv_gz.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing or empty id shows a toast and closes the screen before any request is made.
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            XToastUtil.showToast("商品不存在");
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen that finished in initData has no presenter.
        if (mPresenter == null) return;
        // Runs on every return to the screen, so the details, follow state and cart badge refresh
        // after visiting the cart or another page.
        mPresenter.getInfo(id);
        mPresenter.getCarNum();
    }

    @Override
    public void onClick(View v) {
        // Back has no return, so it falls through. Every other action below is ignored until
        // cbInfo has stored the details.
        if (v.getId() == R.id.img_back) {
            finish();
        }
        if (null == shopDetailEntity) {
            return;
        }
        if (v.getId() == R.id.tv_service) {
            // The service, cart and follow actions first check login through isOutLogin and stop
            // if it returns true.
            if (ComElement.getInstance().isOutLogin(mContext)) {
                return;
            }
            HXUtils.startChatActivity(mContext, shopDetailEntity.getShop_uid(), shopDetailEntity.getShop_name(), shopDetailEntity.getShop_img());
        } else if (v.getId() == R.id.tv_add_car) {
            // Add-to-cart, buy and the spec row all open the same spec dialog with the loaded
            // details.
            new ShopDetailSpecButtomDialog(ShopDeailActivity.this, shopDetailEntity).show();
        } else if (v.getId() == R.id.tv_buy) {
            new ShopDetailSpecButtomDialog(ShopDeailActivity.this, shopDetailEntity).show();
        } else if (v.getId() == R.id.ly_choose) {
            new ShopDetailSpecButtomDialog(ShopDeailActivity.this, shopDetailEntity).show();
        } else if (v.getId() == R.id.rl_comment) {
            startActivity(new Intent(mContext, ShopDeailCommentListActivity.class)
                    .putExtra("id", id));
        } else if (v.getId() == R.id.rl_car) {
            if (ComElement.getInstance().isOutLogin(mContext)) {
                return;
            }
            startActivity(new Intent(mContext, MyShopCarActivity.class));
        } else if (v.getId() == R.id.iv_share) {
            startActivity(new Intent(mContext, ShareActivity.class));
        } else if (v.getId() == R.id.tv_gz) {
            if (ComElement.getInstance().isOutLogin(mContext)) {
                return;
            }
            // Sends "2" when the button currently shows followed and "1" otherwise, with the shop
            // id from cbInfo. The label changes only once onFollowSuccess is called.
            mPresenter.setFollow(isLook ? "2" : "1", key_id);
        } else if (v.getId() == R.id.tv_shop) {
            startActivity(new Intent(mContext, ShopListActivity.class).putExtra("shop_id", key_id)
                    .putExtra("is_look", isLook)
                    .putExtra("shop_name", shopName));
        }

    }

    /**
     * The shop id (getSid) from the latest details. It stays null until cbInfo runs.
     */
    String key_id;

    //加载商品详情的回调
    @Override
    public void cbInfo(ShopDetailEntity shopDetailEntity) {
        if (null != shopDetailEntity) {
            // A null entity leaves the page and all stored state as they were.
            key_id = shopDetailEntity.getSid();
            this.shopDetailEntity = shopDetailEntity;
            mPresenter.initShopList(shopDetailEntity.getSid());//商品详情加载完成后，初始推荐商品
            shopName = shopDetailEntity.getShop_name();
            shop_name.setText("店铺名称: " + shopDetailEntity.getShop_name());
            initImgs(shopDetailEntity.getImgs());
            tvPianoTitle.setText(shopDetailEntity.getGoods_name());
            tvPrice.setText(shopDetailEntity.getMoney());
            tvSale.setText("月销" + shopDetailEntity.getSales_num() + "笔");
            tvCommentNum.setText("共" + shopDetailEntity.getComment_num() + "条评论");
            tvIntroduce.setText(shopDetailEntity.getContent());
            String urlVideo = shopDetailEntity.getVideo_url();
            // The video frame is shown only when the URL is neither the fixed placeholder text nor
            // empty. Otherwise it keeps whatever visibility it already had.
            if (!urlVideo.equals("（商品视频 ）") && !urlVideo.equals("")) {
                frame_video.setVisibility(View.VISIBLE);
                setVideo(urlVideo);
            }
            // Cleared first because this callback repeats on each resume. The content string is
            // split on commas, and each piece is loaded as an image URL into its own ImageView.
            ll_content.removeAllViews();
            String[] split = MyString.SplitByStringBuilder(shopDetailEntity.getContent(), ",");
            if (!EmptyUtils.isEmpty(split)) {
                for (String url : split) {
                    ImageView imageView = new ImageView(this);
                    ll_content.addView(imageView);
                    X.image().loadIntoUseFitWidth(mContext, url, YScreenUtils.dip2px(mContext, 20), imageView);
                }
            }

            // A server is_look of 1 gives false, so the button shows the unfollowed "关注" style.
            // Any other value gives true and the "已关注" style.
            isLook = shopDetailEntity.getIs_look() != 1;

            if (isLook) {//已经关注了
                tv_gz.setText("已关注");
                tv_gz.setTextColor(ContextCompat.getColor(ShopDeailActivity.this, R.color.colorPrimary));
                tv_gz.setBackground(ContextCompat.getDrawable(ShopDeailActivity.this, R.drawable.shape_gz_press));
            } else {//没有关注
                tv_gz.setText("关注");
                tv_gz.setBackground(ContextCompat.getDrawable(ShopDeailActivity.this, R.drawable.shape_follow_press));
                tv_gz.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
        }
    }

    //本页面关注成功后的回调,之前状态->现在状态反转
    @Override
    public void onFollowSuccess() {
        // The label is set from the state before the flip, so if isLook was false the button turns
        // to followed, and then isLook becomes true.
        if (!isLook) {
            tv_gz.setText("已关注");
            tv_gz.setTextColor(ContextCompat.getColor(ShopDeailActivity.this, R.color.colorPrimary));
            tv_gz.setBackground(ContextCompat.getDrawable(ShopDeailActivity.this, R.drawable.shape_gz_press));
        } else {
            tv_gz.setText("关注");
            tv_gz.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_gz.setBackground(ContextCompat.getDrawable(ShopDeailActivity.this, R.drawable.shape_follow_press));
        }
        isLook = !isLook;
    }

    @Override
    public void cbCarNum(int num) {
        // The count is always written, but the badge shows only when it is above zero. INVISIBLE
        // keeps its space in the layout.
        tvMsgNum.setText(num + "");
        if (num > 0)
            tvMsgNum.setVisibility(View.VISIBLE);
        else
            tvMsgNum.setVisibility(View.INVISIBLE);
    }


    /**
     * Splits the comma-separated image string into banner URLs. An empty result leaves the list
     * empty and the banner is still started. Images load through Glide and rotate every 3000 ms.
     */
    private void initImgs(String images) {
        final List<String> list_path = new ArrayList<>();
        List<String> list_title = new ArrayList<>();
        String[] split = MyString.SplitByStringBuilder(images, ",");
        if (!EmptyUtils.isEmpty(split)) {
            list_path.addAll(Arrays.asList(split));
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                Glide.with(context)
                        .load((String) o)
                        .into(imageView);
            }
        });
        banner.setImages(list_path);
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The cast works because list_path is created as an ArrayList. The tapped
                        // position becomes the start index in ImagePagerActivity.
                        imageBrower(position, (ArrayList<String>) list_path);
                    }
                })
                .start();
    }

    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //订阅，注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除订阅，反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity myEventEntity) {
        // Only CALL_FINISH closes the screen. Any other event type is ignored.
        if (myEventEntity.getType() == MyEventEntity.CALL_FINISH) {
            finish();
        }
    }
}
