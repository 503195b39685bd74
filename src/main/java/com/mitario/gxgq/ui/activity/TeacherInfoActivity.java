/*
 * Shows one teacher's profile and lets the user follow them, read comments and book a time.
 * initData reads a serialized TeacherSelectEntity or, failing that, loose intent extras, then asks
 * the presenter for profile info, bookable times (only when a uid is present) and comments.
 * Presenter callbacks fill the screen: onInfoSuccess fills the level strip, text, video thumbnail,
 * image list and banner; onSuccess builds the time dialog that btn_send opens;
 * onTeacherCommSuccess shows at most two comments. selectEntity is shared by these steps: showInfo
 * copies price and names onto it, and the time dialog forwards it to the order screen.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.base.MyLBaseAdapter;
import com.mitario.gxgq.config.GConfig;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.TeacherCommEntity;
import com.mitario.gxgq.model.TeacherInfoEntity;
import com.mitario.gxgq.model.TeacherSelectEntity;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.presenter.TeacherInfoPresenter;
import com.mitario.gxgq.presenter.view.TeacherInfoView;
import com.mitario.gxgq.ui.adapter.CommentAdapter;
import com.mitario.gxgq.ui.adapter.GradeAdapter;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.SPUtils;
import com.mitario.gxgq.weight.TimeButtomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherInfoActivity extends BaseActivity<TeacherInfoPresenter> implements TeacherInfoView, View.OnClickListener {
    RecyclerView rv_comment;
    TextView tv_subname;
    TextView tv_zyls;
    TextView tv_xl;
    TextView tv_gzlx;
    TextView tv_name;
    TextView tv_gz;
    TextView tv_size;
    private Button btn_save;
    TextView tv_content;
    ImageView iv_photo;
    RecyclerView rv_lvl;
    TextView tv_money;
    private LinearLayout ll_commont;
    private GradeAdapter mLeveAdapter;
    private List<TeacherInfoEntity.LevelNameBean> level_name;
    /**
     * True means the user already follows this teacher. showInfo sets it from is_look (1 gives
     * false), onFollowSuccess flips it, and a tv_gz click sends type "2" when it is true and "1"
     * otherwise.
     */
    private boolean isLook;
    private CommentAdapter mAdapter;
    private List<TeacherCommEntity> mCommentEntitys;
    /**
     * Null until onInfoSuccess runs. The time dialog callback reads its image list, relying on
     * money being set only after this field is assigned.
     */
    private TeacherInfoEntity mEntity;
    private String teacher_id;
    /**
     * Read only when no "select" extra arrived; "1", "2" and "3" each pick a bottom bar layout in
     * initData.
     */
    private String is_cl;
    private String study_way;
    private String tid;
    private String lid;
    private String from;
    private String class_id;
    private String teacher_zc;
    ListView list_lsxiangqitu_view;
    /**
     * Stays null until the time list arrives in onSuccess, so btn_send shows a loading toast until
     * then.
     */
    private TimeButtomDialog dialog;
    protected LinearLayout llBottomQd1;
    protected LinearLayout llBottomQd2;
    protected TextView tvQd1;
    protected TextView tvQd2;
    protected TextView tvQd3;

    private UserEntity userEntity;
    private UserDayEntity timeEntity;
    FrameLayout frame_video;
    ImageView img_play;  //播放按钮
    ImageView img_video;  //视频显示的图片

    /**
     * Carries the teacher key, tid, lid and study way into every presenter call, and later the
     * price and names to the order screen.
     */
    private TeacherSelectEntity selectEntity;

    @Override
    protected TeacherInfoPresenter createPresenter() {
        return new TeacherInfoPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_teacher_info_layout;
    }

    @Override
    protected void initView() {
        rv_comment = (RecyclerView)findViewById(R.id.rv_comment);
        tv_subname = (TextView)findViewById(R.id.tv_subname);
        tv_zyls = (TextView)findViewById(R.id.tv_zyls);
        tv_xl = (TextView)findViewById(R.id.tv_xl);
        tv_gzlx = (TextView)findViewById(R.id.tv_gzlx);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_gz = (TextView)findViewById(R.id.tv_gz);
        tv_size = (TextView)findViewById(R.id.tv_size);

        btn_save = (Button) findViewById(R.id.btn_send);

        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_photo =(ImageView)findViewById(R.id.iv_photo);

        rv_lvl = (RecyclerView)findViewById(R.id.rv_lvl);
        tv_money = (TextView)findViewById(R.id.tv_money);
        ll_commont = (LinearLayout)findViewById(R.id.ll_commont);
        frame_video = (FrameLayout)findViewById(R.id.frame_video);

        img_play = (ImageView) findViewById(R.id.img_play);
        img_video = (ImageView)findViewById(R.id.img_video);

        // Must exist before onSuccess, which clears and refills this list rather than replacing
        // it.
        dayList = new ArrayList<UserWeekEntity>();

        // Needs rv_lvl and rv_comment, so it runs after they are found.
        initAdapter();

        mBanner = (Banner) findViewById(R.id.banner);

        tvMoneyLeft = (TextView) findViewById(R.id.tv_money_left);
        tvQd1 = (TextView) findViewById(R.id.tv_qd_1);
        tvQd1.setOnClickListener(this);
        tvQd2 = (TextView) findViewById(R.id.tv_qd_2);
        tvQd2.setOnClickListener(this);
        llBottomQd1 = (LinearLayout) findViewById(R.id.ll_bottom_qd_1);
        tvQd3 = (TextView) findViewById(R.id.tv_qd_3);
        tvQd3.setOnClickListener(this);
        llBottomQd2 = (LinearLayout) findViewById(R.id.ll_bottom_qd_2);

        list_lsxiangqitu_view = (ListView) findViewById(R.id.list_lsxiangqitu_view);

        // Sets the banner to a square, screenWidth by screenWidth, so on a 1080 px wide screen the
        // banner is 1080 by 1080.
        int screenWidth = YScreenUtils.getScreenWidth(mContext);
        ViewSizeUtils.setSize(mBanner, 0, screenWidth, screenWidth);
    }

    /**
     * Each adapter keeps the same list instance that onInfoSuccess and onTeacherCommSuccess later
     * clear and refill. Those lists must therefore be mutated, never reassigned.
     */
    private void initAdapter() {
        mCommentEntitys = new ArrayList<>();

        //教师等级
        level_name=new ArrayList<>();
        //等级
        mLeveAdapter = new GradeAdapter(this, level_name);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        // Levels scroll sideways in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_lvl.setLayoutManager(linearLayoutManager);
        rv_lvl.setAdapter(mLeveAdapter);

        //评论
        mAdapter = new CommentAdapter(this, mCommentEntitys);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        rv_comment.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        tv_gz.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        ll_commont.setOnClickListener(this);
        img_play.setOnClickListener(this);

    }

    /**
     * 从视频里获取图片
     * @param urlVideo 视频地址
     */
    private void setVideo(final String urlVideo){
        // Replaces the listener that initListener set on img_play, so once a video URL is known a
        // tap plays it instead of reaching onClick.
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The MIME type comes from the URL's extension so an external player can be
                    // chosen. If starting that player throws, for example because no app handles
                    // the type, the catch opens the in-app VideoActivity instead.
                    String extensionFromMimeType =MimeTypeMap.getFileExtensionFromUrl(urlVideo);
                    String singleton=MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionFromMimeType);
                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(urlVideo), singleton);
                    startActivity(intent);
                }
                catch (Exception e){
                    startActivity(new Intent(mContext, VideoActivity.class).putExtra("urlVideo",urlVideo));
                }
            }
        });

        //需要在子线程中处理的逻辑
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取视频资源
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    // 初始化MediaMetadataRetriever对象
                    retr.setDataSource(urlVideo, new HashMap());
                    // 获得视频第一帧的Bitmap对象
                    Bitmap bitmap = retr.getFrameAtTime();
                    Message message = new Message();
                    message.obj = bitmap;
                    handler.sendMessage(message);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    // Releases the retriever in finally so it is freed whether or not a frame was
                    // read. release is wrapped because it can throw IOException.
                    try { retr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //获得到bitmap数据
            Bitmap bm = (Bitmap) msg.obj;
            //用imageView加载到屏幕上去
            img_video.setImageBitmap(bm);
        }
    };

    @Override
    protected void initData() {
        Intent intent = getIntent();

        // When the "select" extra is absent, selectEntity is null and setStudy_way throws. The
        // exception is only logged, which leaves selectEntity null so the fallback below runs.
        try {
            study_way = intent.getStringExtra("study_way");
            selectEntity = (TeacherSelectEntity) intent.getSerializableExtra("select");
            selectEntity.setStudy_way(study_way);
        } catch (Exception e) {
            YLogUtils.e(e);
        }

        // Only this path sets from, teacher_id, class_id, teacher_zc and is_cl, which the tv_qd_1
        // and tv_qd_2 clicks send on.
        if (selectEntity == null) {
            from = intent.getStringExtra("from");
            teacher_id = intent.getStringExtra("teacher_id");
            class_id = intent.getStringExtra("class_id");
            tid = intent.getStringExtra("tid");
            lid = intent.getStringExtra("lid");
            teacher_zc = intent.getStringExtra("teacher_zc");
            is_cl = intent.getStringExtra("is_cl");
            selectEntity = new TeacherSelectEntity();
            selectEntity.setKey_id(teacher_id);
            selectEntity.setTid(tid);
            selectEntity.setLid(lid);
            selectEntity.setStudy_way(study_way);

            // "1" shows the action buttons, while "2" and "3" show a status bar labelled with the
            // state. Any other value keeps the layout's default bottom bar.
            if ("1".equals(is_cl)) {
                btn_save.setVisibility(View.GONE);
                llBottomQd1.setVisibility(View.VISIBLE);
                llBottomQd2.setVisibility(View.GONE);
            } else if ("2".equals(is_cl)) {
                btn_save.setVisibility(View.GONE);
                llBottomQd1.setVisibility(View.GONE);
                llBottomQd2.setVisibility(View.VISIBLE);
                tvQd3.setText("已失效");
            } else if ("3".equals(is_cl)) {
                btn_save.setVisibility(View.GONE);
                llBottomQd1.setVisibility(View.GONE);
                llBottomQd2.setVisibility(View.VISIBLE);
                tvQd3.setText("已处理");
            }
        }

        // May be null when nothing is stored. In that case the follow button only shows a toast.
        userEntity = SPUtils.getBeanFromSp(this,GConfig.USERINFO,GConfig.USERINFOKEY);

        mPresenter.getInfo(selectEntity.getKey_id(),selectEntity.getTid(),selectEntity.getLid(), LocationUtils.getInstance().getCity(),study_way);
        // Times are fetched only for a user with a uid. Without one, dialog stays null and booking
        // never opens.
        if (!TextUtils.isEmpty(ComElement.getInstance().getUserInfo().getUid())) {
            mPresenter.getTime(selectEntity.getKey_id());
        }
        mPresenter.getTeacherComm(selectEntity.getKey_id());
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onInfoSuccess(TeacherInfoEntity mEntity) {
        // Stored for the order screen. The clear and addAll keep the adapter's own list instance.
        this.mEntity = mEntity;
        level_name.clear();
        level_name.addAll(mEntity.getLevel_name());
        mLeveAdapter.notifyDataSetChanged();
        showInfo(mEntity);
    }

    @Override
    public void onFollowSuccess() {
        // Shows the state opposite to the current isLook, then flips the flag, so the text, colour
        // and flag stay in step with each successful request.
        if (!isLook){
            tv_gz.setText("已关注");
            tv_gz.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary ));
            tv_gz.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_gz_press));
        }else {
            tv_gz.setText("关注");
            tv_gz.setTextColor(ContextCompat.getColor(this,R.color.white ));
            tv_gz.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_follow_press));
        }
        isLook = !isLook;
    }

    @Override
    public void onClick(View view) {
        // tv_qd_* ids match no case in the switch below, so after these branches the click only
        // passes through super.onClick.
        if (view.getId() == R.id.tv_qd_1) {
            mPresenter.qd_cz(class_id,"1",study_way);
        } else if (view.getId() == R.id.tv_qd_2) {
            startActivity(new Intent(mContext, ReleaseRequirementsActivity.class)
                    .putExtra("from", from)
                    .putExtra("teacher_id", teacher_id)
                    .putExtra("class_id", class_id)
                    .putExtra("teacher_zc", teacher_zc)
                    .putExtra("study_way", study_way)
            );
        } else if (view.getId() == R.id.tv_qd_3) {
        }

        // Runs for every click, including the tv_qd_* ones handled above.
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_send://预定
                // Opens the dialog only when isOutLogin returns false.
                if(!ComElement.getInstance().isOutLogin(mContext)){
                    if(dialog!=null){
                        dialog.show();
                    }else{
                        XToastUtil.showToast("加载中");
                    }
                }
                break;
            case R.id.ll_commont://评论
                Intent commIntent = new Intent(this,TeacherCommActivity.class);
                commIntent.putExtra("teacherId",selectEntity.getKey_id());
                startActivity(commIntent);
                break;
            case R.id.tv_gz:
                if (ComElement.getInstance().isOutLogin(mContext))
                    break;
                // "1" asks to follow and "2" to unfollow, depending on whether the user already
                // follows.
                String type = "1";
                if (isLook){
                    type = "2";
                }
                if (userEntity==null){
                    XToastUtil.showToast("您还没有登录哟~~");
                }else {
                    mPresenter.setFollow(type,selectEntity.getKey_id(),String.valueOf(userEntity.getUid()),userEntity.getToken());
                }
                break;
        }
    }

    private void showInfo(TeacherInfoEntity mEntity) {
        // Copies price and names into selectEntity for the order screen. A non-empty money value
        // is also what lets the time dialog proceed.
        selectEntity.setMoney(mEntity.getMoney());
        selectEntity.setTname(mEntity.getTid_name());
        selectEntity.setLname(mEntity.getLid_name());
        selectEntity.setStudy_name(mEntity.getClass_type_name());
        tv_subname.setText(mEntity.getType_name());
        tv_zyls.setText(mEntity.getZc_name());
        tv_xl.setText(mEntity.getXl_name());
        tv_gzlx.setText(mEntity.getNx_name());
         tv_name.setText(mEntity.getUsername());
        tv_content.setText(mEntity.getContent());
         tv_money.setText(mEntity.getMoney());


        // The video frame appears only for a URL that is non-null, non-empty and not the
        // placeholder text.
        if (mEntity.getVideo_url()!=null&&!mEntity.getVideo_url().equals("")&&!mEntity.getVideo_url().equals("（商品视频 ）")) {
            frame_video.setVisibility(View.VISIBLE);
            setVideo(mEntity.getVideo_url());
        }//视频图片显示功能




        List<String> list=new ArrayList();
        // introduce_img holds comma-separated image URLs, one per list row. Null gives an empty
        // list. For "a.jpg,b.jpg" the list shows two rows.
        String[] shopList = mEntity.getIntroduce_img() == null ? new String[0] : mEntity.getIntroduce_img().split(",");
        for (int i=0;i<shopList.length;i++){
            list.add(shopList[i]);
        }



         lsxiangqituAdapter lsxiangqituAdapter=new lsxiangqituAdapter(mContext,list,R.layout.shop_mechanism_deail_item);
        list_lsxiangqitu_view.setAdapter(lsxiangqituAdapter);
        // is_look of 1 means not followed. Any other value counts as followed.
        isLook = mEntity.getIs_look()==1 ? false : true;
        if (isLook){
            tv_gz.setText("已关注");
            tv_gz.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary ));
            tv_gz.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_gz_press));
        }else {
            tv_gz.setText("关注");
            tv_gz.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_follow_press));
            tv_gz.setTextColor(ContextCompat.getColor(this,R.color.white ));
        }

       // final so the banner click listener can capture it. Created as an ArrayList, so the cast
       // in imageBrower's call holds.
       final List<String>list_path=new ArrayList<>();

        /*初识轮播图*/
        ArrayList<String> imgUrls = new ArrayList<>();

        // Splits imgs on commas. A null or empty result leaves the banner with no images.
        String splitList[]= MyString.SplitByStringBuilder(mEntity.getImgs(),",");


        if (splitList!=null&&splitList.length>0){
            list_path.addAll(Arrays.asList(splitList));
        }


        mBanner.setBannerStyle(1);//设置banner样式
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load((String) path).into(imageView);
            }
        });//设置图片加载器
        mBanner.setImages(list_path);//设置图片集合
        mBanner.setBannerAnimation(Transformer.Default);//设置banner动画效果
        mBanner.setDelayTime(3000);//设置轮播时间
        mBanner.isAutoPlay(true);//设置自动轮播
        mBanner.setIndicatorGravity(6);//设置指示器位置（当banner模式中有指示器时）
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the viewer at the tapped index within the same URL list the banner shows.
                imageBrower(position, (ArrayList<String>) list_path);
            }
        });//设置点击事件
        mBanner.start();//banner设置方法全部调用完毕时最后调用
    }

    /**
     * Passes the whole URL list and the start index so the viewer can page through all images.
     */
    protected void imageBrower(int position, ArrayList<String> urls1) {
        // 点击查看大图
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls1);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }//点击大图查看 传递几个参数 点击的位置 和 图片的id数组
    protected Banner mBanner;
    protected TextView tvMoneyLeft;

    /**
     * One row per introduce_img URL, each image loaded to fit the row width.
     */
    public class lsxiangqituAdapter extends MyLBaseAdapter<String>{
        public lsxiangqituAdapter(Context mContext, List<String> mList, int mLayoutId) {
            super(mContext, mList, mLayoutId);
        }
        @Override
        public void convert(final ViewHolder holder, String item, int position) {
            final ImageView img_ryzs = (ImageView) holder.findViewById(R.id.img_ryzs);
            // Clears a recycled row to white first so it does not show the previous URL's image
            // while loading.
            img_ryzs.setImageResource(R.color.white);
            int imgSize=YScreenUtils.dip2px(mContext,20);
            X.image().loadIntoUseFitWidth(mContext, item, imgSize,img_ryzs);
        }
    }
    @Override
    public void onSuccess(List<UserWeekEntity> dayList) {
        // Each delivery replaces the days and builds a fresh dialog around them.
        this.dayList.clear();
        this.dayList.addAll(dayList);
        initButtom();
    }

    @Override
    public void onTeacherCommSuccess(List<TeacherCommEntity> list, int count) {
        // Keeps at most the first two comments while the counter shows the total. For example, 5
        // comments with count 5 show 2 rows and "5条".
        mCommentEntitys.clear();
        if (!EmptyUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (i >= 2) {
                    break;
                }
                mCommentEntitys.add(list.get(i));
            }
        }
        tv_size.setText(count + "条");
        mAdapter.notifyDataSetChanged();
    }

    List<UserWeekEntity> dayList;
    /**
     * Builds a new dialog on every call. The old instance is dropped.
     */
    private void initButtom() {
        dialog = new TimeButtomDialog(this, dayList);

        dialog.setOnTimeButtomDialogClickListener(new TimeButtomDialog.OnTimeButtomDialogClickListener() {
            @Override
            public void onTimeButtomClickListener(UserDayEntity entity) {
                // Money is empty until showInfo runs. This check also keeps mEntity from being
                // read while it is still null.
                if (!TextUtils.isEmpty(selectEntity.getMoney())) {
                    timeEntity = entity;
                    Intent intent = new Intent(TeacherInfoActivity.this, ClassOrderAcitivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("time", timeEntity);
                    bundle.putSerializable("select", selectEntity);
                    bundle.putString("teacherImgs", mEntity.getImgs());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    XToastUtil.showToast("请等待数据加载");
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so events reach only a live instance.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // CALL_FINISH and CALL_Refresh_Message_ContentList_New both close the screen.
        // CALL_FINISH_BY_TeacherEnroll is matched but does nothing.
        if (event.getType() == MyEventEntity.CALL_FINISH) {
            finish();
        } else if (event.getType() == MyEventEntity.CALL_FINISH_BY_TeacherEnroll) {
        } else if (event.getType() == MyEventEntity.CALL_Refresh_Message_ContentList_New) {
            finish();
        }
    }
}
