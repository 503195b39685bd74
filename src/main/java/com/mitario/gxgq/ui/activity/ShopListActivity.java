/*
 * Shows a shop's list, filled by the presenter through getRecyclerView, and a follow button.
 * isLook starts from the is_look extra and decides both the button text and the state sent to
 * setFollow. onFollowSuccess flips the text and the flag together, so the next tap sends the
 * opposite state.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.ShopListPresenter;
import com.mitario.gxgq.presenter.view.ShopListView;

/**
 * Description:商家列表
 */
public class ShopListActivity extends BaseActivity<ShopListPresenter> implements ShopListView, View.OnClickListener {
    ImageView img_back;
    TextView tv_gz, tv_title;
    protected RecyclerView rvShop;
    String shop_id;

    //  isLook 是否已关注
    private boolean isLook;

    @Override
    protected ShopListPresenter createPresenter() {
        return new ShopListPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void initView() {
        rvShop = (RecyclerView) findViewById(R.id.rv_shop);
        tv_gz = (TextView) findViewById(R.id.tv_gz);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initListener() {
        tv_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isOutLogin reports a logged-out user, the tap does nothing further here.
                if (ComElement.getInstance().isOutLogin(mContext)) {
                    return;
                }
                // Already following sends "2", otherwise "1". For example, with isLook false the
                // tap sends "1"; a success sets the text to 已关注 and isLook to true, so the next
                // tap sends "2".
                String state = isLook ? "2" : "1";
                mPresenter.setFollow(state, shop_id);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        shop_id = getIntent().getStringExtra("shop_id");
        isLook = getIntent().getBooleanExtra("is_look", false);
        String shop_name = getIntent().getStringExtra("shop_name");
        // The title is set before the id check, so it shows even when the screen stops after the
        // toast.
        tv_title.setText(shop_name);
        // With no shop_id, neither the button text nor the list is initialised.
        if (TextUtils.isEmpty(shop_id)) {
            XToastUtil.showToast("店铺不存在");
            return;
        }
        if (isLook) {
            tv_gz.setText("已关注");
        } else {
            tv_gz.setText("关注");
        }
        mPresenter.initShopList(shop_id);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rvShop;
    }

    @Override
    public void onFollowSuccess() {
        if(isLook){
            tv_gz.setText("关注");
        }else {
            tv_gz.setText("已关注");
        }
        // The flag changes only here, right after the text, which keeps the two in step.
        isLook = !isLook;
    }
}
