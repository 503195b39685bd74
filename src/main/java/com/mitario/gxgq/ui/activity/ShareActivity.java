/*
 * Invite-a-friend screen. initData fits a poster area inside ll_bg at a 918:1164 aspect ratio,
 * then sizes the share strip and QR code as fixed fractions of that area. It then fetches share
 * data; on success a QR code of host plus the share URL is drawn at the computed size, and a
 * failed or unsuccessful response closes the screen. Each platform button shares the same name,
 * link, image and text. Taps are ignored until the data has arrived.
 */
package com.mitario.gxgq.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.renvaren.base.utils.LayoutParamesUtils;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.renvaren.base.utils.view.YViewUtlis;
import com.renvaren.mob.share.MobShareUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.ShareEntity;
import com.mitario.gxgq.utils.BarcodeCreater;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

/**
 * 邀请好友分享
 *
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView ivShare;
    protected ImageView ivCode;
    protected TextView tvWx;
    protected TextView tvQq;
    protected TextView tvWxpy;
    protected TextView tvQzone;
    protected LinearLayout lineSheare;
    protected ImageView ivBottom;
    private LinearLayout ll_bg;
    private RelativeLayout rl_bg;
    /**
     * Stays null until the share request succeeds; onClick checks it before building any share.
     */
    private ShareEntity shareEntity;//分享数据实体
    /**
     * Prefixed to the share URL in both the QR code and the shared link, so the two always point
     * to the same address.
     */
    String host = "";



    @Override
    protected void initView() {
        ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        tvWx = (TextView) findViewById(R.id.tv_wx);
        tvWx.setOnClickListener(this);
        tvQq = (TextView) findViewById(R.id.tv_qq);
        tvQq.setOnClickListener(this);
        tvWxpy = (TextView) findViewById(R.id.tv_wxpy);
        tvWxpy.setOnClickListener(this);
        tvQzone = (TextView) findViewById(R.id.tv_qzone);
        tvQzone.setOnClickListener(this);
        lineSheare = (LinearLayout) findViewById(R.id.line_sheare);
        ivBottom = (ImageView) findViewById(R.id.iv_bottom);

    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        YViewUtlis.measureSize(ll_bg);//等有宽度才能获取宽高
        // Measured sizes are 0 until a measure pass has run, which is why measureSize comes first.
        double lw = ll_bg.getMeasuredWidth();
        double lh = ll_bg.getMeasuredHeight();

        // The height is first derived from the full width. If that is taller than the available
        // height, the height is clamped and the width is derived from it instead, so the area fits
        // inside ll_bg in both directions.
        double rh = NumberUtils.getMapHeight(lw, 918, 1164);
        double rw = lw;
        if (rh > lh) {
            rh = lh;
            rw = NumberUtils.getMapWidth(lh, 918, 1164);
        }

        ViewSizeUtils.setSize(rl_bg, 0, (int) rh, (int) rw);


        RelativeLayout.LayoutParams params = LayoutParamesUtils.getLayoutParamsByRelativeLayout(lineSheare);
        // The proportions follow a 464×590 layout. For example, rw = 928 and rh = 1180 give a
        // width of 832, a height of 268 and a bottom margin of 48.
        params.width = (int) (rw * 416 / 464);
        params.height = (int) (rh * 134 / 590);
        params.bottomMargin = (int) (rh * 24 / 590);
        lineSheare.setLayoutParams(params);


        double margin = YScreenUtils.dip2px(mContext, 10);


        // The QR side is 280/590 of the area height minus 10 dp. It is final because the response
        // callback reuses it as the bitmap size. With rh = 1180, the side is 560 px less the 10 dp
        // margin.
        final double qrh = rh * 280 / 590 - margin;
        RelativeLayout.LayoutParams codeparams = LayoutParamesUtils.getLayoutParamsByRelativeLayout(ivCode);
        codeparams.width = codeparams.height = (int) qrh;
        // The top margin is 85/590 of the area height plus 5 dp; with rh = 1180, that is 170 px
        // plus 5 dp.
        codeparams.topMargin = (int) (rh * 85 / 590 + YScreenUtils.dip2px(mContext, 5));
        ivCode.setLayoutParams(codeparams);


        // The request runs with a loading dialog from MyDialogUtils. Both a non-success response
        // and a network failure finish the activity, so the screen never stays open without data.
        BaseApi.request(BaseApi.createApi(Api.class).appShare(), new BaseApi.IResponseListener<Common<ShareEntity>>() {
            @Override
            public void onSuccess(Common<ShareEntity> data) {
                if (data.isSuccessMsg()) {
                    shareEntity = data.getData();
                    String shareurl2code = host + shareEntity.getUrl();
                    final int qrcode = (int) qrh;
                    // The bitmap is square at the same pixel size as the ivCode layout params, so
                    // it fills the view without scaling.
                    Bitmap code = BarcodeCreater.creatBarcode(mContext, shareurl2code, qrcode, qrcode, false, 2);//二维码
                    ivCode.setImageBitmap(code);

                } else {
                    finish();
                }
            }

            @Override
            public void onFail() {
                finish();
            }
        }, MyDialogUtils.getLoad(this));

    }

    @Override
    public void onClick(View view) {
        // The back id is checked before the data guard, so back works even while the share data is
        // still loading.
        if (view.getId() == R.id.img_back) {
            finish();
            return;
        }
        if (shareEntity == null) {
            return;
        }
        String shareurl = host + shareEntity.getUrl();
        // Each button passes a different platform index to MobShareUtils (2, 0, 3 and 1 in button
        // order) and logs its own number from 1 to 4; all other arguments are the same.
        if (view.getId() == R.id.tv_wx) {
            YLogUtils.e(1);
            MobShareUtils.share(this, 2, shareEntity.getName(), shareurl, shareEntity.getImg(), shareEntity.getContent());

        } else if (view.getId() == R.id.tv_qq) {
            YLogUtils.e(2);
            MobShareUtils.share(this, 0, shareEntity.getName(), shareurl, shareEntity.getImg(), shareEntity.getContent());

        } else if (view.getId() == R.id.tv_wxpy) {
            YLogUtils.e(3);
            MobShareUtils.share(this, 3, shareEntity.getName(), shareurl, shareEntity.getImg(), shareEntity.getContent());

        } else if (view.getId() == R.id.tv_qzone) {
            YLogUtils.e(4);
            MobShareUtils.share(this, 1, shareEntity.getName(), shareurl, shareEntity.getImg(), shareEntity.getContent());

        }

    }

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_share_layout;
    }
}
