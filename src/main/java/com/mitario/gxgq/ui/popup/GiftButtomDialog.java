/*
 * A bottom sheet dialog that shows gifts eight per page in a ViewPager of GridViews with dot
 * indicators, and sends the chosen gift to a live user. The gift list is requested in the
 * constructor. Whichever of the reply and onCreate comes second builds the pages: onCreate builds
 * them if the data is already there, and the reply builds them if the dialog is already showing. A
 * sent gift writes the server's new balance into the shared ComElement user info and reports the
 * gift through OnItemClick.
 */
package com.mitario.gxgq.ui.popup;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.live.GiftEntity;
import com.mitario.gxgq.model.live.GiftSuccessEntitiy;
import com.mitario.gxgq.ui.activity.MyWalletRechargeActivity;
import com.mitario.gxgq.ui.popup.gift.GridViewAdapter;
import com.mitario.gxgq.ui.popup.gift.ViewPagerAdapter;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.ArrayList;
import java.util.List;

public class GiftButtomDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private List<View> mPagerList;
    private List<GiftEntity> mDataList;
    private LayoutInflater mInflater;

    private LinearLayout idotLayout;
    private ViewPager viewPager;
    private TextView tvMoney;
    private int pageSize = 8;//每页显示的数据个数默认为8个
    private int curIndex = 0;  //当前 页
    private int pageCount;  //总共页数
    /**
     * Both ids are sent with each giveGift request to name the receiving user and the live
     * session.
     */
    private String liveUserID;
    private String liveID;
    /**
     * Resized by initValues to the page count; initValues stores one adapter per
     * page here.
     */
    private GridViewAdapter[] arr = new GridViewAdapter[3];
    public GiftButtomDialog(Context context, String liveUserID, String liveID) {
        super(context, R.style.MyDialog);
        this.liveUserID = liveUserID;
        this.liveID = liveID;
        mContext = context;
        BaseApi.request(BaseApi.createApi(Api.class).getGiftList("9999"), new BaseApi.IResponseListener<Common<List<GiftEntity>>>() {
            @Override
            public void onSuccess(Common<List<GiftEntity>> data) {
                if (data.isSuccess()) {
                    mDataList = data.getData();
                    // Before onCreate the views are not yet inflated, so building here is left to
                    // onCreate.
                    if(isShowing()) {
                        initValues();
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_buttom);
        initView();
        setCanceledOnTouchOutside(true);//点击外部dismiss
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);//底部显示
        WindowManager.LayoutParams params = win.getAttributes();
        // Full width and content height, together with the bottom gravity, make the dialog a
        // bottom sheet.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        // Covers the case where the gift list arrived before the dialog was shown.
        if(mDataList != null) {
            initValues();
        }
    }

    /**
     * May stay null, and it is called only after the server accepts a gift.
     */
    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(GiftEntity entity, String money);
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        idotLayout = (LinearLayout) findViewById(R.id.ll_dot);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        findViewById(R.id.btn_recharge).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_recharge) {
            mContext.startActivity(new Intent(mContext, MyWalletRechargeActivity.class));
        }
    }

    /**
     * Needs the views from initView and a non-null mDataList; both call sites check for this.
     */
    private void initValues() {
        //设置总共页码
        tvMoney.setText("余额:￥"+ ComElement.getInstance().getUserInfo().getPd_money());
        mInflater = LayoutInflater.from(mContext);
        // For 17 gifts this gives ceil(17 / 8.0) = 3 pages, and for an empty list it gives 0 pages
        // with no dots.
        pageCount = (int) Math.ceil(mDataList.size() * 1.0 / pageSize);
        arr = new GridViewAdapter[pageCount];
        mPagerList = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) mInflater.inflate(R.layout.bottom_vp_gridview, viewPager, false);
            // Each page's adapter gets the whole list plus its page index rather than a slice.
            GridViewAdapter adapterGrid = new GridViewAdapter(mContext, mDataList, i);
            gridView.setAdapter(adapterGrid);
            arr[i] = adapterGrid;
            //设置gridview item点击监听
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Looks up the full list by the row id l, not by the position i within the
                    // page, so the lookup relies on that id being the gift's index in mDataList.
                    final GiftEntity entity = mDataList.get((int) l);
                    // The balance must be strictly greater than the price. A balance of 10 and a
                    // price of 10 gives 0, so the tap is ignored with no message.
                    if(ComElement.getInstance().getUserInfo().getPd_money() - entity.getAndroid_money() <= 0)
                        return;
                    BaseUiDialog.createBaseChoiceDialog(mContext,
                            true, true, true, false,
                            null, "\n\n是否确定赠送？\n\n",
                            0, R.color.BaseUi_colorCommonText,
                            "取消", "确定",
                            R.color.colorCommonHint, R.color.colorPrimary,
                            null, new BaseUiDialog.OnActionListener() {
                                @Override
                                public void OnClickCallBack() {
                                    BaseApi.request(BaseApi.createApi(Api.class).giveGift(entity.getKey_id(), liveUserID, liveID), new BaseApi.IResponseListener<Common<GiftSuccessEntitiy>>() {
                                        @Override
                                        public void onSuccess(Common<GiftSuccessEntitiy> data) {
                                            if(data.isSuccess()){
                                                // The server's remaining balance replaces the cached
                                                // one and the label, keeping later price checks in
                                                // line with it.
                                                ComElement.getInstance().getUserInfo().setPd_money(data.getData().getMy_money());
                                                tvMoney.setText("余额:￥"+ data.getData().getMy_money());
                                                if(onItemClick != null) {
                                                    // Passes the server's show_money value to the
                                                    // listener, not the balance.
                                                    onItemClick.onItemClick(mDataList.get((int) l), data.getData().getShow_money());
                                                }
                                            }
                                            else {
                                                // A rejected gift shows the server's message.
                                                XToastUtil.showToast(data.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    });
                                }
                            }).show();
                }
            });
            mPagerList.add(gridView);
        }
        viewPager.setAdapter(new ViewPagerAdapter(mPagerList,mContext));
        //设置圆点
        setOvalLayout();
    }

    /**
     * 设置圆点
     */
    public void setOvalLayout() {
        // The first dot, when there is one, is selected right after. Each call appends
        // more dots, so it is meant to run once per dialog.
        for (int i = 0; i < pageCount; i++) {
            idotLayout.addView(mInflater.inflate(R.layout.dot, null));
        }
        // 默认显示第一页
        if (idotLayout.getChildCount() > 0) {
            idotLayout.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_selected);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Every page adapter is refreshed on each page change; empty slots are skipped.
                for (GridViewAdapter adapter : arr) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                // curIndex starts at 0, which matches the dot that was selected first.
                idotLayout.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                idotLayout.getChildAt(position)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

}
