/*
 * Shows a followed teacher's detail page. initData reads teacher_id and requests the profile and
 * the comment list, each of which has its own callback. onInfoSuccess stores the profile in
 * teacherInfo2Entity, fills the introduction image list and calls showInfo. showInfo sets the text
 * fields and the banner, and when a video URL exists it also sets up the play button and a
 * background frame grab delivered to img_video through handler. onTeacherCommSuccess shows at most
 * two comments plus the total count. An EventBus subscription held for the activity's lifetime
 * lets certain events close the page.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.base.MyLBaseAdapter;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.TeacherCommEntity;
import com.mitario.gxgq.model.TeacherInfoFollowEntity;
import com.mitario.gxgq.presenter.TeacherFollowPresenter;
import com.mitario.gxgq.presenter.view.TeacherFowllowView;
import com.mitario.gxgq.ui.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName TeacherFollowDetailsActivity
 * @description: 讲师关注详情页面
 */
public class TeacherFollowDetailsActivity extends BaseActivity<TeacherFollowPresenter> implements TeacherFowllowView, View.OnClickListener {

    FrameLayout frame_video;
    ImageView img_play, img_video;
    ListView list_lsxiangqitu_view;

    private RecyclerView rv_comment;

    private TextView tv_zyls,
            tv_xl,
            tv_gzlx,
            tv_name,
            tv_size,
            tv_content;

    private LinearLayout ll_commont;
    /**
     * Read from the teacher_id extra. It is used for both requests and forwarded to
     * TeacherCommActivity as teacherId.
     */
    private String teacher_id;
    /**
     * The backing list held by mAdapter, refilled in place by onTeacherCommSuccess.
     */
    private List<TeacherCommEntity> mCommentEntitys;

    private CommentAdapter mAdapter;
    protected Banner mBanner;
    protected TextView tvMoneyLeft;
    private TextView teacher_time;

    // 显示视频首帧
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            img_video.setImageBitmap(bitmap);
        }
    };


    @Override
    protected TeacherFollowPresenter createPresenter() {
        return new TeacherFollowPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_follow_teacher_info_layout;
    }

    @Override
    protected void initView() {
        rv_comment = findViewById(R.id.rv_comment);

        tv_zyls = findViewById(R.id.tv_zyls);
        tv_xl = findViewById(R.id.tv_xl);
        tv_gzlx = findViewById(R.id.tv_gzlx);
        tv_name = findViewById(R.id.tv_name);
        tv_size = findViewById(R.id.tv_size);
        tv_content = findViewById(R.id.tv_content);
        ll_commont = findViewById(R.id.ll_commont);
        frame_video = findViewById(R.id.frame_video);
        img_video = findViewById(R.id.img_video);
        img_play = findViewById(R.id.img_play);
        // setVideo replaces this listener once a video URL is known. Until then, a tap reaches
        // onClick, which shows a toast while no profile is loaded and otherwise does nothing for
        // this view.
        img_play.setOnClickListener(this);
        list_lsxiangqitu_view = findViewById(R.id.list_lsxiangqitu_view);
        initAdapter();
        mBanner = (Banner) findViewById(R.id.banner);
        tvMoneyLeft = findViewById(R.id.tv_money_left);
        teacher_time = findViewById(R.id.teacher_time);
        int width = YScreenUtils.getScreenWidth(mContext);
        ViewSizeUtils.setSize(mBanner, 0, width, width);
    }

    private void initAdapter() {
        mCommentEntitys = new ArrayList<>();
        mAdapter = new CommentAdapter(this, mCommentEntitys);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        rv_comment.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        ll_commont.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        teacher_id = getIntent().getStringExtra("teacher_id");
        // Each request reports back through its own callback: onInfoSuccess for the profile and
        // onTeacherCommSuccess for the comments.
        mPresenter.getInfo(teacher_id);
        mPresenter.getTeacherComm(teacher_id);
    }


    @Override
    public void onFollowSuccess() {

    }

    private TeacherInfoFollowEntity teacherInfo2Entity;

    @Override
    public void onInfoSuccess(TeacherInfoFollowEntity entity) {
        teacherInfo2Entity = entity;

        List<String> datas = new ArrayList<>();
        String img = entity.getIntroduce_img();
        // Each comma-separated part of introduce_img becomes one list row; for example,
        // a.jpg,b.jpg gives two rows. A new adapter is built on every call.
        String[] img_array = img.split(",");
        for (int i = 0; i < img_array.length; i++) {
            datas.add(img_array[i]);
        }
        lsFollowAdapter adapter = new lsFollowAdapter(mContext, datas, R.layout.shop_mechanism_deail_item);
        list_lsxiangqitu_view.setAdapter(adapter);
        showInfo();
    }

    @Override
    public void onClick(View v) {
        // Every click routed here is answered with a toast and ignored until onInfoSuccess has
        // stored the profile.
        if (teacherInfo2Entity == null) {

            XToastUtil.showToast("数据异常");
            return;
        }
        if (v.getId() == R.id.ll_commont) {
            Intent intent = new Intent(TeacherFollowDetailsActivity.this, TeacherCommActivity.class);
            intent.putExtra("teacherId", teacher_id);
            startActivity(intent);
        }
    }

    public class lsFollowAdapter extends MyLBaseAdapter<String> {

        public lsFollowAdapter(Context context, List<String> entitys, int mLayoutId) {
            super(context, entitys, mLayoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, String entity, int position) {
            ImageView img_ryzs = (ImageView) viewHolder.findViewById(R.id.img_ryzs);
            // Resets the recycled row to white before loading, so a reused row does not show its
            // previous image while the new one loads.
            img_ryzs.setImageResource(R.color.white);
            X.image().loadIntoUseFitWidth(mContext, entity, YScreenUtils.dip2px(mContext, 20), img_ryzs);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showInfo() {
        tv_zyls.setText(teacherInfo2Entity.getZc_name());
        tv_xl.setText(teacherInfo2Entity.getXl_name());
        tv_gzlx.setText(teacherInfo2Entity.getNx_name());
        // An empty nickname falls back to the username.
        tv_name.setText(teacherInfo2Entity.getNickname().equals("") ? teacherInfo2Entity.getUsername() : teacherInfo2Entity.getNickname());
        tv_content.setText(teacherInfo2Entity.getNote());
        teacher_time.setText(teacherInfo2Entity.getAdd_time_format());
        // With no URL, the video frame is hidden. Otherwise setVideo wires the play button and
        // fetches a preview frame.
        if (teacherInfo2Entity.getVideo_url() == null || teacherInfo2Entity.getVideo_url().equals("")) {
            frame_video.setVisibility(View.GONE);
        } else {
            setVideo(teacherInfo2Entity.getVideo_url());
        }

        final List<String> list_path = new ArrayList<String>();
        final List<String> list = new ArrayList<String>();
        // When the split gives null or no parts, the banner receives an empty image list.
        String[] imgs = MyString.SplitByStringBuilder(teacherInfo2Entity.getImgs(), ",");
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
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6);
        // Banner taps do nothing on this page.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        }).start();
    }


    @Override
    public void onError(String errMsg) {

    }

    @Override
    public void onTeacherCommSuccess(List<TeacherCommEntity> teacherCommEntities, int mListSize) {
        // Cleared first so that a repeated result replaces the preview instead of adding to it. A
        // null or empty list leaves no preview rows.
        mCommentEntitys.clear();
        if (!EmptyUtils.isEmpty(teacherCommEntities)) {
            for (int i = 0; i < teacherCommEntities.size(); i++) {
                // Only the first two comments are kept as a preview, while the label shows the
                // full count. For example, five comments with mListSize 5 show two rows and 5条.
                if (i < 2) {
                    mCommentEntitys.add(teacherCommEntities.get(i));
                }
            }
        }
        tv_size.setText(mListSize + "条");
        mAdapter.notifyDataSetChanged();
    }


    private void setVideo(final String urlVideo) {
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用系统自带的播放器
                try {
                    // The MIME type is looked up from the URL's extension (for example, .mp4 gives
                    // video/mp4) so that an installed player can claim the intent.
                    String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(urlVideo);
                    String mimeTypeFromExtension = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(urlVideo), mimeTypeFromExtension);
                    startActivity(intent);
                } catch (Exception e) {
                    // When no app handles the intent, startActivity throws, and the in-app
                    // VideoActivity receives the URL instead.
                    startActivity(new Intent(mContext, VideoActivity.class).putExtra("urlVideo", urlVideo));
                }
            }
        });

        // Frame extraction reads the remote video, so it runs off the main thread and hands its
        // result to handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //实例化media类
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    HashMap<String, String> headers = new HashMap<>();
                    // The URL-and-headers form of setDataSource is used with an empty header map.
                    media.setDataSource(urlVideo, headers);
                    // If no frame can be extracted, the bitmap is null and setImageBitmap clears
                    // img_video.
                    Bitmap bitmap = media.getFrameAtTime();

                    Message msg = new Message();
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                } catch (RuntimeException e) {
                    e.printStackTrace();

                } finally {
                    // release runs on every path and is wrapped because it declares IOException.
                    try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
            }
        }).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after creation and removed in onDestroy, so the bus stops delivering
        // events once the page is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity myEventEntity) {
        if (myEventEntity.getType() == MyEventEntity.CALL_FINISH) {
            finish();
        } else if (myEventEntity.getType() == MyEventEntity.CALL_FINISH_BY_TeacherEnroll) {
            // 此事件不处理
        } else if (myEventEntity.getType() == MyEventEntity.CALL_Refresh_Message_ContentList_New) {
            finish();
        } else if (myEventEntity.getType() == MyEventEntity.CALL_FINISH_BY_PayLiveOrder) {
            finish();

        }
    }
}
