/*
 * Piano detail screen that also starts the booking flow. initData takes the SharePianoEntity extra
 * and, by its qid, asks the presenter for the detail and the comments, which come back through
 * cbInfo and cbPianoComment. cbInfo fills the texts and an image banner and keeps the detail in
 * entity, which both the time dialog and the order screen need. Reserving asks for open times when
 * the user passes the login check, and onTimeSuccess shows a bottom dialog. A
 * CALL_Select_MakePiano_Time event then opens PianoCreateOrderActivity with the detail and the
 * slot picked in that dialog.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.PianoCommentEntity;
import com.mitario.gxgq.model.PianoDeatilEntity;
import com.mitario.gxgq.model.SharePianoEntity;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.presenter.PianoDeatilPrenster;
import com.mitario.gxgq.presenter.view.PianoDetailView;
import com.mitario.gxgq.ui.adapter.PianoCommentAdapter;
import com.mitario.gxgq.ui.popup.PianoDetailTimeButtomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PianoDetailActivity extends BaseActivity<PianoDeatilPrenster> implements PianoDetailView, View.OnClickListener {
    /**
     * Banner image URLs split from the detail's imgs field. The list is rebuilt on each cbInfo and
     * passed as-is to the image browser.
     */
    ArrayList<String> list_path;
    protected TextView tvPianoPrice;
    protected TextView tvAddress;
    protected TextView tvPianoDescription;
    protected RecyclerView rvComment;
    protected TextView tvReadMore;
    protected Button btnReservation;
    protected Banner banner;

    private SharePianoEntity sharePianoEntity;
    private List<PianoCommentEntity> mCommentEntitys;
    private PianoCommentAdapter pianoCommentAdapter;
    private PianoDeatilEntity entity;


    @Override
    protected PianoDeatilPrenster createPresenter() {
        return new PianoDeatilPrenster();
    }

    @Override
    protected void initView() {
        tvPianoPrice = (TextView) findViewById(R.id.tv_piano_price);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvPianoDescription = (TextView) findViewById(R.id.tv_piano_description);
        rvComment = (RecyclerView) findViewById(R.id.rv_comment);
        tvReadMore = (TextView) findViewById(R.id.tv_read_more);
        tvReadMore.setOnClickListener(this);
        btnReservation = (Button) findViewById(R.id.btn_reservation);
        btnReservation.setOnClickListener(this);
        banner = (Banner) findViewById(R.id.banner);

        // The adapter holds this same list, so cbPianoComment refills it in place and only has to
        // call notifyDataSetChanged.
        mCommentEntitys = new ArrayList<>();
        pianoCommentAdapter = new PianoCommentAdapter(mContext, mCommentEntitys);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setAdapter(pianoCommentAdapter);
        // Hidden until cbPianoComment adds at least one comment.
        tvReadMore.setVisibility(View.GONE);
        tv_xiangxi_address = (TextView) findViewById(R.id.tv_xiangxi_address);
        // The screen width is passed as both size values, so the banner follows the device width,
        // e.g. 1080 px for both on a 1080 px wide screen.
        int screenWidth = YScreenUtils.getScreenWidth(mContext);
        ViewSizeUtils.setSize(banner, 0, screenWidth, screenWidth);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_piano_detail_layout;
    }


    @Override
    protected void initListener() {
        tvReadMore.setOnClickListener(this);
        btnReservation.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // A wrong extra type is caught and logged, leaving the field null for the check below.
        try {
            sharePianoEntity = (SharePianoEntity) getIntent().getSerializableExtra("SharePianoEntity");
        } catch (Exception e) {
            YLogUtils.e(e);
        }

        if (sharePianoEntity == null) {
            XToastUtil.showToast("参数错误");
            finish();
            return;
        }

        // Two requests for the same qid, answered through cbInfo and cbPianoComment.
        mPresenter.getInfo(sharePianoEntity.getQid());
        mPresenter.getPianoComment(sharePianoEntity.getQid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The comment screen reads this qid from its "id" extra.
            case R.id.tv_read_more:
                //查看更多评论
                startActivity(new Intent(mContext, PianoCommentActivity.class)
                        .putExtra("id", sharePianoEntity.getQid()));
                break;
            case R.id.btn_reservation:
                //预约
                if (!ComElement.getInstance().isOutLogin(mContext)) {
                    mPresenter.getTime(sharePianoEntity.getQid());
                }
                break;

        }
    }

    @Override
    public void cbInfo(PianoDeatilEntity pianoDeatilEntity) {
        // A null detail is ignored, leaving entity and the views as they were.
        if (pianoDeatilEntity != null) {
            entity = pianoDeatilEntity;
            tvPianoPrice.setText(pianoDeatilEntity.getMoney());
            tvAddress.setText(pianoDeatilEntity.getAddress());
            tvPianoDescription.setText(pianoDeatilEntity.getNote());

            tv_xiangxi_address.setText(pianoDeatilEntity.getDetailed_address());
            list_path = new ArrayList<>();
            //数据获得
            List<String> list_title = new ArrayList<>();
            // When the split gives null or no parts, list_path stays empty and the banner starts
            // with no images.
            String[] imgs = MyString.SplitByStringBuilder(pianoDeatilEntity.getImgs(), ",");
            if (imgs != null && imgs.length > 0) {
                list_path.addAll(Arrays.asList(imgs));
            }

            //设置图片加载器
            banner.setBannerStyle(1);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Paths are the String URLs from list_path, hence the cast.
                    Glide.with(context).load((String) path).into(imageView);
                }
            });
            //设置图片网址或地址的集合
            banner.setImages(list_path);
            //设置轮播样式
            banner.setBannerAnimation(Transformer.Default);
            //设置轮播图片间隔时间
            banner.setDelayTime(3000);
            //设置是否为自动轮播
            banner.isAutoPlay(true);
            //设置指示器的位置
            banner.setIndicatorGravity(6)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Opens the full image browser at the tapped position over the same
                            // URL list.
                            imageBrower(position, list_path);
                        }
                    }).start();
        }
    }


    /**
     * The image screen gets the whole list and the start index as extras; position is the banner's
     * tapped index.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        // 图片的urls
        intent.putExtra("image_urls", urls2);
        // 当前点击的图片的位置
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }

    @Override
    public void cbPianoComment(List<PianoCommentEntity> pianoCommentEntitys, int size) {
        // The list is cleared first so repeated callbacks do not pile up, and at most the first
        // two comments are kept. For example, five comments show two plus the read-more link. An
        // empty result empties the list but leaves the read-more link as a previous call set it.
        mCommentEntitys.clear();
        if (!EmptyUtils.isEmpty(pianoCommentEntitys)) {

            for (int i = 0; i < pianoCommentEntitys.size(); i++) {
                if (i >= 2) {
                    break;
                }
                mCommentEntitys.add(pianoCommentEntitys.get(i));
                tvReadMore.setVisibility(View.VISIBLE);
            }
        }
        pianoCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTimeSuccess(List<UserWeekEntity> entityList) {
        // Needs both a non-empty slot list and the detail from cbInfo, whose price is passed to
        // the dialog. Before cbInfo has run, reserving opens nothing.
        if (!EmptyUtils.isEmpty(entityList) && entity != null) {
            pianoDetailTimeButtomDialog = new PianoDetailTimeButtomDialog(mContext, entityList, entity.getMoney());
            pianoDetailTimeButtomDialog.show();
        }
    }

    /**
     * Holds the last dialog shown so the event handler can read the slot picked in it.
     */
    private PianoDetailTimeButtomDialog pianoDetailTimeButtomDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when an object it already holds is registered again, so this is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity messageEvent) {


        if (messageEvent.getType() == MyEventEntity.CALL_Select_MakePiano_Time) {
            // A missing dialog or no picked slot makes the event do nothing.
            if (pianoDetailTimeButtomDialog != null && pianoDetailTimeButtomDialog.getTime() != null) {
                UserDayEntity userDayEntity = pianoDetailTimeButtomDialog.getTime();
                startActivity(new Intent(mContext, PianoCreateOrderActivity.class).
                        putExtra("PianoDeatilEntity", entity).
                        putExtra("UserDayEntity", userDayEntity));

            }
        } else if (messageEvent.getType() == MyEventEntity.CALL_FINISH) {
            finish();
        }
    }
    /**
     * Detailed address view, found in initView and filled in cbInfo.
     */
    protected TextView tv_xiangxi_address;

}
