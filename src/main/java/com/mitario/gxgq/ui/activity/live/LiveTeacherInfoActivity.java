/*
 * Shows a teacher's profile for a live course and lets the user follow the teacher, buy, view
 * media and open the comment list. initData reads the intent extras and asks the presenter for the
 * profile and the comment preview. onInfoSuccess stores the profile in teacherInfo2Entity and
 * fills the detail-image list, then showInfo fills the text fields, follow button, video thumbnail
 * and banner. onClick refuses every action until that profile has arrived, and the follow state
 * kept in isLook is flipped by onFollowSuccess. The screen is registered with EventBus for its
 * lifetime and closes itself on three event types.
 */
package com.mitario.gxgq.ui.activity.live;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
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
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.base.MyLBaseAdapter;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.TeacherCommEntity;
import com.mitario.gxgq.model.TeacherInfo2Entity;
import com.mitario.gxgq.model.TeacherInfoEntity;
import com.mitario.gxgq.presenter.LiveTeacherInfoPresenter;
import com.mitario.gxgq.presenter.view.LiveTeacherInfoView;
import com.mitario.gxgq.ui.activity.ImagePagerActivity;
import com.mitario.gxgq.ui.activity.TeacherCommActivity;
import com.mitario.gxgq.ui.activity.VideoActivity;
import com.mitario.gxgq.ui.adapter.CommentAdapter;
import com.mitario.gxgq.ui.adapter.GradeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveTeacherInfoActivity extends BaseActivity<LiveTeacherInfoPresenter> implements LiveTeacherInfoView,
        View.OnClickListener {

    private RecyclerView rv_comment;
    protected Banner mBanner;
    private TextView tv_subname;
    private TextView tv_zyls;
    private TextView tv_xl;
    private TextView tv_gzlx;
    private TextView tv_name;
    private TextView tv_content;
    private TextView tv_size;
    private RecyclerView rv_lvl;
    private TextView tv_money;
    private TextView tv_gz;
    private TextView teacher_time;
    private String teacher_id;
    private String type;
    protected  TextView tvMoneyLeft;
    private Button btn_save;
    private LinearLayout ll_commont;
    ImageView img_video;
    ImageView img_play;
    FrameLayout frame_video;
    private List<TeacherCommEntity> mCommentEntitys;
    private GradeAdapter mLeveAdapter;
    private List<TeacherInfoEntity.LevelNameBean> level_name;
    private CommentAdapter mAdapter;
    private boolean isLook;
    private String keyId;
    ListView list_lsxiangqitu_view;
    private TeacherInfo2Entity teacherInfo2Entity;
    private String fid;
    private String lid;

    /**
     * Built without an explicit looper, so it is bound to the looper of the thread that constructs
     * the activity; setVideo's worker thread posts the frame here so that img_video is changed on
     * that thread, not on the worker.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj can be null when no frame could be extracted, in which case setImageBitmap
            // clears the thumbnail.
            Bitmap bitmap = (Bitmap) msg.obj;
            img_video.setImageBitmap(bitmap);
        }
    };

    @Override
    protected LiveTeacherInfoPresenter createPresenter() {
        return  new LiveTeacherInfoPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_live_teacher_info_layout;
    }

    @Override
    protected void initView() {
        rv_comment = findViewById(R.id.rv_comment);
        tv_subname = findViewById(R.id.tv_subname);
        tv_zyls = findViewById(R.id.tv_zyls);
        tv_xl = findViewById(R.id.tv_xl);
        tv_gzlx = findViewById(R.id.tv_gzlx);
        tv_name = findViewById(R.id.tv_name);
        tv_gz = findViewById(R.id.tv_gz);
        tv_size = findViewById(R.id.tv_size);
        btn_save = findViewById(R.id.btn_send);
        tv_content = findViewById(R.id.tv_content);
        rv_lvl = findViewById(R.id.rv_lvl);
        tv_money = findViewById(R.id.tv_money);
        ll_commont = findViewById(R.id.ll_commont);
        frame_video = findViewById(R.id.frame_video);
        img_video = findViewById(R.id.img_video);
        img_play = findViewById(R.id.img_play);
        img_play.setOnClickListener(this);
        list_lsxiangqitu_view = findViewById(R.id.list_lsxiangqitu_view);
        initAdapter();
        mBanner = (Banner) findViewById(R.id.banner);
        tvMoneyLeft = findViewById(R.id.tv_money_left);
        teacher_time = findViewById(R.id.teacher_time);
        // Passes the screen width for both size arguments, so the banner is square, for example
        // 1080 by 1080 pixels on a 1080-pixel-wide screen.
        int screenWidth = YScreenUtils.getScreenWidth(mContext);
        ViewSizeUtils.setSize(mBanner, 0, screenWidth, screenWidth);
    }

    /**
     * Both adapters keep the very list objects created here; the callbacks later clear and refill
     * level_name and mCommentEntitys in place and call notifyDataSetChanged, so assigning new
     * lists to these fields would leave the adapters showing the old ones.
     */
    private void initAdapter() {
        mCommentEntitys = new ArrayList<>();
        level_name = new ArrayList<>();
        mLeveAdapter = new GradeAdapter(this, level_name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_lvl.setLayoutManager(linearLayoutManager);
        rv_lvl.setAdapter(mLeveAdapter);
        mAdapter = new CommentAdapter(this, mCommentEntitys);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        rv_comment.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        tv_gz.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        ll_commont.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // keyId is used only for createOrder; teacher_id feeds the profile, comment, follow and
        // comment-list requests; type, fid and lid go only to getInfo. An absent extra becomes
        // null.
        keyId = getIntent().getStringExtra("keyId");
        teacher_id = getIntent().getStringExtra("teacher_id");
        type = getIntent().getStringExtra("type");
        fid = getIntent().getStringExtra("fid");
        lid = getIntent().getStringExtra("lid");

        // The two requests are independent and each callback updates only its own views, so their
        // replies may arrive in either order.
        mPresenter.getInfo(teacher_id, type, fid, lid);
        mPresenter.getTeacherComm(teacher_id);
    }

    /**
     * The click tries an external viewer first, with the MIME type taken from the URL's extension,
     * e.g. ".../intro.mp4" gives "mp4" and then "video/mp4"; if startActivity throws, for instance
     * because no app handles the intent, it falls back to VideoActivity with the URL in
     * "urlVideo". This replaces the listener set on img_play in initView.
     */
    private void setVideo(String urlVideo) {
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String exten = MimeTypeMap.getFileExtensionFromUrl(urlVideo);
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(exten);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(Uri.parse(urlVideo), type);
                    startActivity(intent);
                } catch (Exception e) {
                    startActivity(new Intent(mContext, VideoActivity.class).putExtra("urlVideo", urlVideo));
                }
            }
        });
        // Extracting a frame from a network URL does I/O, so it runs on a new thread. A
        // RuntimeException from setDataSource or getFrameAtTime is printed and no message is sent,
        // so the thumbnail stays as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(urlVideo, new HashMap());
                    Bitmap bitmap = retriever.getFrameAtTime();
                    Message message = new Message();
                    message.obj = bitmap;
                    handler.sendMessage(message);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    // release runs in finally so the retriever is freed on both paths; the catch
                    // exists because release declares the checked IOException.
                    try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
            }
        }).start();
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onInfoSuccess(TeacherInfo2Entity teacherInfoEntity) {
        this.teacherInfo2Entity = teacherInfoEntity;
        // This empties the level strip; nothing in this callback adds entries back.
        level_name.clear();
        mLeveAdapter.notifyDataSetChanged();

        /*师资详图*/
        String strigView = teacherInfoEntity.getIntroduce_img();

        List<String> strigViews = new ArrayList<>();
        // A null value yields an empty list. split drops trailing empty pieces but keeps leading
        // ones: "a,b," gives two URLs, ",a" gives an empty string and "a".
        String[] array = strigView == null ? new String[0] : strigView.split(",");
        for (int i = 0; i < array.length; i++) {
            strigViews.add(array[i]);
        }
        // A new adapter is built on each profile reply, so a repeated reply replaces the previous
        // image list.
        lsLiveAdapter adapter = new lsLiveAdapter(mContext, strigViews, R.layout.shop_mechanism_deail_item);
        list_lsxiangqitu_view.setAdapter(adapter);
        // showInfo reads teacherInfo2Entity, so the assignment above must happen first.
        showInfo();
    }

    @Override
    public void onFollowSuccess() {
        // isLook holds the state before the request, so the button is drawn in the opposite state
        // and isLook is flipped afterwards; e.g. when followed (true), a successful request shows
        // "关注" and leaves isLook false.
        if (isLook == true) {
            tv_gz.setText("关注");
            tv_gz.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_gz.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_follow_press));
        } else {
            tv_gz.setText("已关注");
            tv_gz.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            tv_gz.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_gz_press));
        }
        isLook = !isLook;
    }

    @Override
    public void onClick(View v) {

        // Until onInfoSuccess has run, every click, including opening the comment list, only shows
        // this toast.
        if (teacherInfo2Entity == null) {
            XToastUtil.showToast("数据异常");
            return;
        }
        switch (v.getId()) {
            case R.id.btn_send:
                // 购买
                if (!ComElement.getInstance().isOutLogin(mContext)) {
                    mPresenter.createOrder(keyId, teacherInfo2Entity.getMoney());
                }
                break;
            case R.id.tv_gz:
                // 关注
                if (!ComElement.getInstance().isOutLogin(mContext)) {
                    String is_look;
                    // The current state chooses the code sent: followed sends "2", not followed
                    // sends "1".
                    if (isLook == true) {
                        is_look = "2";
                    } else {
                        is_look = "1";
                    }
                    // 已登录
                    if (userEntity != null) {
                        mPresenter.setFollow(is_look, teacher_id);
                    } else {
                        XToastUtil.showToast("您还没有登录哟~~");
                    }
                }
                break;
            case R.id.ll_commont:
                // 跳转评论列表
                Intent intent = new Intent(this, TeacherCommActivity.class);
                intent.putExtra("teacherId", teacher_id);
                startActivity(intent);
                break;
        }
    }

    private void showInfo() {
        tv_subname.setText(teacherInfo2Entity.getType_name());// 类型
        tv_zyls.setText(teacherInfo2Entity.getZc_name());// 专业老师
        tv_xl.setText(teacherInfo2Entity.getXl_name());// 学历
        tv_gzlx.setText(teacherInfo2Entity.getNx_name());// 工作
        tv_name.setText(teacherInfo2Entity.getTeacher_name());// 名字
        tv_content.setText(teacherInfo2Entity.getContent());// 简介
        tv_money.setText(teacherInfo2Entity.getMoney());
        teacher_time.setText(teacherInfo2Entity.getStart_time());

        // A null or empty URL hides the whole video frame; any other value loads a thumbnail and
        // sets up playback.
        if (teacherInfo2Entity.getVideo_url() != null && !teacherInfo2Entity.getVideo_url().equals("")) {
            setVideo(teacherInfo2Entity.getVideo_url());
        } else {
            frame_video.setVisibility(View.GONE);
        }
        // Only is_look equal to 1 counts as not followed; any other value, e.g. 0 or 2, sets
        // isLook true and shows "已关注".
        isLook = teacherInfo2Entity.getIs_look() != 1;
        if (isLook == true) {
            tv_gz.setText("已关注");
            tv_gz.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            tv_gz.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_gz_press));
        } else {
            tv_gz.setText("关注");
            tv_gz.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_follow_press));
            tv_gz.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

        final List<String> list_path = new ArrayList<>();
        List<String> imgList = new ArrayList<>();
        // list_path is final because the banner click listener below captures it; the click
        // position indexes into this same list.
        String[] strings = MyString.SplitByStringBuilder(teacherInfo2Entity.getImgs(), ",");
        if (strings != null && strings.length > 0) {
            list_path.addAll(Arrays.asList(strings));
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
        // Pages change every 3000 ms while autoplay is on.
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The cast holds because list_path was created as an ArrayList, which the intent
                // stores as a Serializable extra.
                imageBrower(position, (ArrayList<String>) list_path);
            }
        }).start();
    }

    /**
     * 打开图片查看器
     *
     * @param position
     * @param urls2
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // The viewer gets the full URL list under "image_urls" and the clicked page under
        // "image_index", so it can open at the tapped image.
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }

    @Override
    public void onTeacherCommSuccess(List<TeacherCommEntity> commEntities, int count) {

        // Only the first two comments are kept for the preview, while count is the total shown
        // next to it; e.g. five comments with count 5 give two rows and "5条". A null or empty list
        // gives no rows.
        mCommentEntitys.clear();
        if (!EmptyUtils.isEmpty(commEntities)) {
            for (int i = 0; i < commEntities.size() && i < 2; i++) {
                mCommentEntitys.add(commEntities.get(i));
            }
        }
        tv_size.setText(count + "条");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each row shows one detail image URL; setting a white resource first clears any image left in
     * a recycled row before the new load, which receives 20 dp converted to pixels.
     */
    public class lsLiveAdapter extends MyLBaseAdapter<String> {

        public lsLiveAdapter(Context context, List<String> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String s, int position) {
            ImageView ry_image = (ImageView) holder.findViewById(R.id.img_ryzs);
            ry_image.setImageResource(R.color.white);
            X.image().loadIntoUseFitWidth(mContext, s, YScreenUtils.dip2px(mContext, 20), ry_image);
        }
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy are paired so events stop reaching a
        // destroyed screen; registering needs the @Subscribe method below, as EventBus rejects a
        // subscriber without one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish is called there; any of these three event types
     * closes the screen and all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity eventEntity) {
		if (eventEntity.getType() == MyEventEntity.CALL_FINISH) {
			finish();
		} else if (eventEntity.getType() == MyEventEntity.CALL_Refresh_Message_ContentList_New) {
			finish();
        } else if (eventEntity.getType() == MyEventEntity.CALL_FINISH_BY_PayLiveOrder) {
            finish();
        }
    }
}
