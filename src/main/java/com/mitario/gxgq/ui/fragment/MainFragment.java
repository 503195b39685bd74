/*
 * Drives the app's home screen. It shows a banner carousel, a news flipper, five promo tiles and
 * four category entries, sizes them from the screen width, and sends taps to course lists, search,
 * messages, city selection or other tabs of MainActivity. initData asks the presenter for the
 * first data, and the presenter answers through the MainFragmentView callbacks (onBannerSuccess,
 * onBottomBannerSuccess, cbNewList, cbMsgNum, onConpons). The message badge adds the chat SDK's
 * local unread count, cached in unReadCount before getMsgNum is called, to the server's counts.
 * EventBus registration spans onCreate/onResume to onDestroy, and location events rewrite the city
 * label.
 */
package com.mitario.gxgq.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.bumptech.glide.Glide;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.hyphenate.chat.EMClient;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.MainActivity;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseV4Fragment;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.BannerEntity;
import com.mitario.gxgq.model.CouponsEntity;
import com.mitario.gxgq.model.MainBottomGgEntity;
import com.mitario.gxgq.model.MsgCountEntity;
import com.mitario.gxgq.model.NewsListEntity;
import com.mitario.gxgq.presenter.MainFragmentPresenter;
import com.mitario.gxgq.presenter.view.MainFragmentView;
import com.mitario.gxgq.ui.activity.AreaActivity;
import com.mitario.gxgq.ui.activity.BannerActivity;
import com.mitario.gxgq.ui.activity.CoursesListActivity;
import com.mitario.gxgq.ui.activity.MainSearchActivity;
import com.mitario.gxgq.ui.activity.MessageActivity;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.weight.NewsFlipperView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click listener for every tappable view and its own pull-to-refresh
 * listener; mPresenter comes from the base class through createPresenter.
 */
public class MainFragment extends BaseV4Fragment<MainFragmentPresenter> implements MainFragmentView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Banner mBanner;
    private NewsFlipperView nfv_news;
    private LinearLayout fl_1, fl_2, fl_3, fl_4;
    private ImageView iv_gg1, iv_gg2, iv_gg3, iv_gg4, iv_gg5;
    private TextView tv_gg1, tv_gg2, tv_gg3, tv_gg4, tv_gg5, tv_msgNum;
    private RelativeLayout rl_gg1, rl_gg2, rl_gg3, rl_gg4, rl_gg5, rl_search, rl_message;
    protected RecyclerView recyclerView;
    private TextView tv_address;
    private LinearLayout ll_menu_1,ll_menu_2;


    /**
     * Entities behind the carousel, kept in the same order as the image URLs given to the banner,
     * so a click position indexes straight into this list for its link or content.
     */
    private List<BannerEntity> bannerList;
    /**
     * Its spinner is stopped only in onBannerSuccess, so a refresh ends visually when banner data
     * arrives.
     */
    SwipeRefreshLayout landev_swip;

    protected EditText editQuery;
    private ImageView iv_message;

    @Override
    protected MainFragmentPresenter createPresenter() {
        return new MainFragmentPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main;
    }

    /**
     * Binds every view, configures the empty carousel, sizes the promo images and banner from the
     * screen width, wires pull-to-refresh and starts an app update check.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        mBanner = (Banner) view.findViewById(R.id.banner);
        nfv_news = (NewsFlipperView) view.findViewById(R.id.nfv_news);
        fl_1 = (LinearLayout) view.findViewById(R.id.fl_1);
        fl_2 = (LinearLayout) view.findViewById(R.id.fl_2);
        fl_3 = (LinearLayout) view.findViewById(R.id.fl_3);
        fl_4 = (LinearLayout) view.findViewById(R.id.fl_4);
        iv_gg1 = (ImageView) view.findViewById(R.id.iv_gg1);
        iv_gg2 = (ImageView) view.findViewById(R.id.iv_gg2);
        iv_gg3 = (ImageView) view.findViewById(R.id.iv_gg3);
        iv_gg4 = (ImageView) view.findViewById(R.id.iv_gg4);
        iv_gg5 = (ImageView) view.findViewById(R.id.iv_gg5);
        tv_gg1 = (TextView) view.findViewById(R.id.tv_gg1);
        tv_gg2 = (TextView) view.findViewById(R.id.tv_gg2);
        tv_gg3 = (TextView) view.findViewById(R.id.tv_gg3);
        tv_gg4 = (TextView) view.findViewById(R.id.tv_gg4);
        tv_gg5 = (TextView) view.findViewById(R.id.tv_gg5);
        rl_gg1 = (RelativeLayout) view.findViewById(R.id.rl_gg1);
        rl_gg2 = (RelativeLayout) view.findViewById(R.id.rl_gg2);
        rl_gg3 = (RelativeLayout) view.findViewById(R.id.rl_gg3);
        rl_gg4 = (RelativeLayout) view.findViewById(R.id.rl_gg4);
        rl_gg5 = (RelativeLayout) view.findViewById(R.id.rl_gg5);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);

        // Created here, before any presenter callback can fill it or a banner click can read it.
        bannerList = new ArrayList<>();

        editQuery = (EditText) view.findViewById(R.id.edit_query);
        iv_message = (ImageView) view.findViewById(R.id.iv_message);
        tv_msgNum = (TextView) view.findViewById(R.id.tv_msgNum);

        ll_menu_1 = (LinearLayout) view.findViewById(R.id.ll_menu_1);
        ll_menu_2 = (LinearLayout) view.findViewById(R.id.ll_menu_2);


        // The carousel starts with empty image and title lists; real URLs are supplied later by
        // onBannerSuccess through mBanner.update.
        initBanner();

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        int sWidth = YScreenUtils.getScreenWidth(mContext);
        // Two thirds of the screen width minus 2dp; e.g. 1080px wide at density 3 gives (1080 - 6)
        // / 3 * 2 = 716, so iv_gg1 gets 429 and 716, and iv_gg2 gets 429 and the halved 358.
        float ggImgWidth = ((float) sWidth - YScreenUtils.dip2px(mContext, 2.0f)) / 3.0f * 2.0f;
        ViewSizeUtils.setSize(iv_gg1, 1, (int) (ggImgWidth * 0.6), (int) (ggImgWidth));
        ViewSizeUtils.setSize(iv_gg2, 1, (int) (ggImgWidth * 0.6), (int) (ggImgWidth / 2));


        // A third of the screen width minus 4dp; with the same 1080px at density 3 this is (1080 -
        // 12) / 3 = 356, and iv_gg4 and iv_gg5 are offset by one pixel from it in different
        // dimensions.
        int iconWidth = (int) (((float) sWidth - YScreenUtils.dip2px(mContext, 4.0f)) / 3.0f);
        ViewSizeUtils.setSize(iv_gg3, 1, iconWidth, iconWidth);
        ViewSizeUtils.setSize(iv_gg4, 1, iconWidth, iconWidth - 1);
        ViewSizeUtils.setSize(iv_gg5, 1, iconWidth + 1, iconWidth);


        // Banner extent derived from the screen width with the constants 420 and 175 by
        // NumberUtils.getMapHeight, then applied together with sWidth.
        int mapHeight = (int) NumberUtils.getMapHeight(sWidth, 420.0, 175.0);
        ViewSizeUtils.setSize(mBanner, 0, mapHeight, sWidth);

        landev_swip = (SwipeRefreshLayout) findViewById(R.id.landev_swip);
        landev_swip.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        landev_swip.setOnRefreshListener(this);


        //检查更新
        BDAutoUpdateSDK.cpUpdateCheck(getActivity(), new CPCheckUpdateCallback() {
            @Override
            public void onCheckUpdateCallback(final AppUpdateInfo appUpdateInfo, AppUpdateInfoForInstall appUpdateInfoForInstall) {
                // A null info means no update was found and nothing is shown; otherwise a dialog
                // opens that back presses and outside taps cannot close, so only tv_cancel
                // dismisses it.
                if (appUpdateInfo != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MSDY_Dialog_FullscreenTip);
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
                    builder.setView(dialogView);
                    final Dialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            // The width factor is applied once the dialog is showing, after its
                            // window exists.
                            DialogUtils.setDialogWidth(dialog, 0.8f);
                        }
                    });
                    final TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
                    TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
                    TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
                    // The title area carries the update's change log text.
                    tv_title.setText(appUpdateInfo.getAppChangeLog());
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Downloading relabels the OK button with the progress percentage and
                            // installs the package once the download completes.
                            BDAutoUpdateSDK.cpUpdateDownload(mContext, appUpdateInfo, new CPUpdateDownloadCallback() {
                                @Override
                                public void onPercent(int percent, long rcvLen, long fileSize) {
                                    tv_ok.setText(percent + "%");
                                }

                                @Override
                                public void onDownloadComplete(String apkPath) {
                                    BDAutoUpdateSDK.cpUpdateInstall(mContext, apkPath);
                                }

                                // Failure, start and stop are ignored, so after a failed download
                                // the button keeps its last percentage.
                                @Override
                                public void onFail(Throwable error, String content) {
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onStop() {
                                }
                            });
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Pull-to-refresh reloads only the carousel and teacher data; promo tiles, news and coupons
     * are not re-requested here.
     */
    @Override
    public void onRefresh() {
        mPresenter.getBanner();
        mPresenter.getTeacher();
    }

    /**
     * Exposes the list through the MainFragmentView interface, so the presenter side can reach the
     * recycler view this fragment binds.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Runs when the fragment is shown or hidden by a transaction, a path where onResume is not
     * triggered.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        // The badge and city refresh run only when hidden is false.
        if (!hidden) {
            // A non-empty uid counts as logged in; unReadCount is refreshed first because cbMsgNum
            // adds it to the server counts.
            if (!TextUtils.isEmpty(ComElement.getInstance().getUserInfo().getUid())){
                unReadCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
                mPresenter.getMsgNum();
            }
            // The label is null if this fires before initViews; the city name is cut by
            // MyString.getSubString with a limit of 5.
            if (tv_address!=null)
                tv_address.setText(MyString.getSubString(LocationUtils.getInstance().getCity(), 5));
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * One listener, this fragment, serves every clickable view and dispatches on view id in
     * onClick.
     */
    @Override
    protected void initListener() {
        fl_1.setOnClickListener(this);
        fl_2.setOnClickListener(this);
        fl_3.setOnClickListener(this);
        fl_4.setOnClickListener(this);
        rl_gg1.setOnClickListener(this);
        rl_gg2.setOnClickListener(this);
        rl_gg3.setOnClickListener(this);
        rl_gg4.setOnClickListener(this);
        rl_gg5.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        editQuery.setOnClickListener(this);
        tv_address.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.getBanner();
        mPresenter.getGgBanner();
        mPresenter.getNewsList();
        mPresenter.getTeacher();
        // Coupons are requested only when the hosting activity was started with a "login" string
        // extra.
        if (getActivity().getIntent().getStringExtra("login")!=null){
            mPresenter.getCoupon();
        }

        // Removes the listener initListener set on rl_gg3, so its onClick case runs only if a
        // listener is attached again later.
        rl_gg3.setOnClickListener(null);
    }

    /**
     * Configures the carousel with a 3000 ms auto-play delay and a click handler; the style and
     * gravity integers are library constants passed as they stand.
     */
    private void initBanner() {
        List<Integer> imgList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new MyLoader());
        mBanner.setImages(imgList);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setBannerTitles(titleList);
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6)

                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        try {
                            // An empty link opens BannerActivity with the entity's content; a null
                            // link throws, and the catch below turns that into the toast.
                            if (bannerList.get(position).getLink().equals("")) {
                                Intent intent = new Intent(getActivity(), BannerActivity.class);
                                intent.putExtra("content", bannerList.get(position).getContent());
                                getActivity().startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                String link = bannerList.get(position).getLink().replace(" ", "");
                                if (!link.startsWith("http://") && !link.startsWith("https://")){
                                    link="http://"+link;
                                }
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            }
                        }catch (Exception e){
                            // Any failure, such as a bad index, a null link or no app able to open
                            // the URI, ends in this toast instead of a crash.
                            XToastUtil.showToast("外联地址有误");
                        }

                    }
                })
                .start();
    }

    /**
     * Replaces the cached entities and pushes their image URLs to the carousel in the same order,
     * which keeps click positions aligned with bannerList.
     */
    @Override
    public void onBannerSuccess(List<BannerEntity> list) {
        bannerList.clear();
        bannerList.addAll(list);

        List<String> imgs = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            imgs.add(list.get(i).getBanner());
        }
        mBanner.update(imgs);
        // Stops the pull-to-refresh spinner started by onRefresh.
        landev_swip.setRefreshing(false);
    }

    /**
     * Expects at least five entries, in tile order; a shorter list throws
     * IndexOutOfBoundsException at the first missing index.
     */
    @Override
    public void onBottomBannerSuccess(List<MainBottomGgEntity> list) {
        tv_gg1.setText(list.get(0).getTitle());
        X.image().loadCenterImage(getContext(), list.get(0).getBanner(), iv_gg1);

        tv_gg2.setText(list.get(1).getTitle());
        X.image().loadCenterImage(getContext(), list.get(1).getBanner(), iv_gg2);

        tv_gg3.setText(list.get(2).getTitle());
        X.image().loadCenterImage(getContext(), list.get(2).getBanner(), iv_gg3);

        tv_gg4.setText(list.get(3).getTitle());
        X.image().loadCenterImage(getContext(), list.get(3).getBanner(), iv_gg4);

        tv_gg5.setText(list.get(4).getTitle());
        X.image().loadCenterImage(getContext(), list.get(4).getBanner(), iv_gg5);

    }

    @Override
    public void cbNewList(List<NewsListEntity> list) {
        List<NewsListEntity> newsList = new ArrayList<>();
        // A null or empty list still reaches the flipper as an empty list, clearing what it
        // showed.
        if (!EmptyUtils.isEmpty(list)) {
            newsList.addAll(list);
        }
        nfv_news.setData(newsList);
    }



    /**
     * Receives the URL strings from onBannerSuccess and casts each path to String before handing
     * it to Glide.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    @Override
    public void cbMsgNum(MsgCountEntity msgNum) {
        if (msgNum != null) {
            // Badge count is server total minus sk_msg plus the chat SDK's unread count; e.g. 12 -
            // 2 + 95 = 105 shows "99", since anything above 99 is shown as 99.
            int num=msgNum.getTotalcount()-msgNum.getSk_msg()+unReadCount;
            if (num>0){
                if (num>99){
                    tv_msgNum.setText("99");
                }else{
                    tv_msgNum.setText(""+num);
                }
                tv_msgNum.setVisibility(View.VISIBLE);
            }else{
                // Zero or a negative result hides the badge, and a null response also hides it.
                tv_msgNum.setText("0");
                tv_msgNum.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_msgNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 领取优惠券
     */
    @Override
    public void onConpons(List<CouponsEntity> list) {
        // Shown only when the first coupon's is_re_coupon is "1"; the dialog is not cancelable, so
        // only tv_ok closes it.
        if (list != null && list.size() > 0 && "1".equals(list.get(0).getIs_re_coupon())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MSDY_Dialog_FullscreenTip);
            final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_coupons, null);
            builder.setView(view);
            final Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    // Width factor 0.7 is applied once the dialog is showing.
                    DialogUtils.setDialogWidth(dialog, 0.7f);
                }
            });
            TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    @Override
    public void onClick(View v) {
        // Category entries fl_1 to fl_4 open CoursesListActivity with type 1 to 4 and a label, and
        // promo tiles rl_gg1 and rl_gg2 reuse types 1 and 3.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.fl_1:
                intent.setClass(getActivity(), CoursesListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("typeName", "线上教学");
                startActivity(intent);
                break;
            case R.id.fl_2:
                intent.setClass(getActivity(), CoursesListActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("typeName", "线上陪练");
                startActivity(intent);
                break;
            case R.id.fl_3:
                intent.setClass(getActivity(), CoursesListActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("typeName", "线下教学");
                startActivity(intent);
                break;
            case R.id.fl_4:
                intent.setClass(getActivity(), CoursesListActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("typeName", "线下陪练");
                startActivity(intent);
                break;

            case R.id.rl_gg1:
                intent.setClass(getActivity(), CoursesListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("typeName", "线上教学");
                startActivity(intent);
                break;
            case R.id.rl_gg2:
                intent.setClass(getActivity(), CoursesListActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("typeName", "线下教学");
                startActivity(intent);
                break;
            // Tiles rl_gg3 to rl_gg5 switch the host's tab with changeFragment(0, n) and
            // setButtom(n) for n of 2, 1 and 3; the casts require the host to be MainActivity.
            case R.id.rl_gg3:
                ((MainActivity) getActivity()).changeFragment(0, 2);
                ((MainActivity) getActivity()).setButtom(2);
                break;
            case R.id.rl_gg4:
                ((MainActivity) getActivity()).changeFragment(0, 1);
                ((MainActivity) getActivity()).setButtom(1);
                break;
            case R.id.rl_gg5:
                ((MainActivity) getActivity()).changeFragment(0, 3);
                ((MainActivity) getActivity()).setButtom(3);
                break;
            //搜索
            case R.id.rl_search:
            // The search bar and its edit field both fall through to the same search screen.
            case R.id.edit_query:
                intent.setClass(getActivity(), MainSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_message:
                // When isOutLogin returns true the click stops here and the message screen is not
                // opened.
                if (ComElement.getInstance().isOutLogin(mContext)) {
                    return;
                }
                intent.setClass(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_address:
                // Until a location fix exists the city picker is not opened and a "locating" toast
                // is shown instead.
                if (LocationUtils.getInstance().getaMapLocation()==null){
                    XToastUtil.showToast("定位中...");
                    return;
                }
                startActivity(new Intent(mContext, AreaActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Unread chat messages from the chat SDK, refreshed in onResume and onHiddenChanged and added
     * into the badge total by cbMsgNum.
     */
    int unReadCount = 0;

    //注册事件
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws if an already registered subscriber registers again;
        // onResume repeats the same guarded check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //注销事件
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here, matching the registrations in onCreate and onResume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Same badge refresh as onHiddenChanged, done on each resume for logged-in users.
        if (!TextUtils.isEmpty(ComElement.getInstance().getUserInfo().getUid())){
            unReadCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
            mPresenter.getMsgNum();
        }

    }

    /**
     * 监听eventBus
     *
     * @param entity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // Both location events, a fresh fix and a user-picked city, rewrite the city label the
        // same way; delivery on the main thread lets the handler touch the view directly.
        if (entity.getType() == MyEventEntity.CALL_Refresh_Location) {
            if (tv_address!=null){
                tv_address.setText(MyString.getSubString(LocationUtils.getInstance().getCity(), 5));
            }
        }else if (entity.getType() == MyEventEntity.CALL_Select_City_Location) {
            if (tv_address!=null){
                tv_address.setText(MyString.getSubString(LocationUtils.getInstance().getCity(), 5));
            }
        }
    }

}
