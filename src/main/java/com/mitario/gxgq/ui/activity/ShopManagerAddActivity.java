/*
 * A single form either adds a product or shows an existing one read-only with a delete action,
 * chosen by whether startActivity was given an item. In add mode the user fills in name, prices,
 * category, spec rows and three image pickers, and submit hands over to the presenter through
 * uploadFile1. The getters below expose those inputs, and cbSendInfo closes the screen when the
 * presenter calls it. In view mode initData copies the item into the widgets and disables them.
 * The category comes back as a CALL_Select_ShopClassifyEntity event, received while registered on
 * the EventBus between onCreate and onDestroy.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XJsonUtil;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.view.base.BaseUiEditText;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.MyGoodsEntity;
import com.mitario.gxgq.presenter.ShopManagerAddPresenter;
import com.mitario.gxgq.presenter.view.ShopManagerAddView;
import com.mitario.gxgq.utils.ImgUrlUtils;
import com.mitario.gxgq.weight.SelectImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopManagerAddActivity extends BaseActivity<ShopManagerAddPresenter> implements ShopManagerAddView, View.OnClickListener {
    /**
     * Static so startActivity can hand the item over without putting it in the Intent. It is
     * shared by all instances, and whichever instance finishes clears it.
     */
    private static MyGoodsEntity itemData;
    protected ImageView imgBack;
    protected TextView tvTitle;
    protected TextView tvRight;
    protected SelectImageView selectImageView1;
    protected TextView tvFenlei;
    /**
     * Filled from getOld_money_msg in view mode and returned by getOld_money.
     */
    EditText edit_yuanjia;
    protected LinearLayout llFenlei;
    protected EditText editJiage;
    protected LinearLayout llGuige;
    protected BaseUiEditText editContent;
    protected SelectImageView selectImageView2;
    protected SelectImageView selectImageView3;
    protected Button btnSubmit;
    protected ImageView ivAdd;
    protected EditText editName;
    /**
     * Category id and name. They are set from the item in view mode or from the category event. In
     * add mode they stay null until a category is chosen.
     */
    private String shopClassifyId;
    private String shopClassifyName;

    /**
     * Pass null to open the add form, or an item to show it read-only.
     */
    public static void startActivity(Context context, MyGoodsEntity itemData) {
        ShopManagerAddActivity.itemData = itemData;
        context.startActivity(new Intent(context, ShopManagerAddActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_manager_add;
    }

    @Override
    protected ShopManagerAddPresenter createPresenter() {
        return new ShopManagerAddPresenter();
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tvFenlei = (TextView) findViewById(R.id.tv_fenlei);
        llFenlei = (LinearLayout) findViewById(R.id.ll_fenlei);
        llFenlei.setOnClickListener(this);
        editJiage = (EditText) findViewById(R.id.edit_jiage);
        llGuige = (LinearLayout) findViewById(R.id.ll_guige);
        editContent = (BaseUiEditText) findViewById(R.id.edit_content);
        selectImageView2 = (SelectImageView) findViewById(R.id.selectImageView2);
        selectImageView3 = (SelectImageView) findViewById(R.id.selectImageView3);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        edit_yuanjia = (EditText) findViewById(R.id.edit_yuanjia);
        selectImageView1 = (SelectImageView) findViewById(R.id.selectImageView1);
        // Cropping is enabled only on the first picker. The second picker alone takes selection
        // type 2, which matches the video URL loaded into it in view mode.
        selectImageView1.initParams(this, 3, 3, false);
        selectImageView1.setCropImages(true, 1, 1);
        selectImageView1.setEnableSelectType(1);
        selectImageView2.initParams(this, 1, 3, false);
        selectImageView2.setEnableSelectType(2);
        selectImageView2.setVideoSecond(15);
        selectImageView3.initParams(this, 9, 3, false);
        selectImageView3.setEnableSelectType(1);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
        editName = (EditText) findViewById(R.id.edit_name);

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // A null item means add mode: an empty form, with the delete header button hidden but its
        // space kept.
        if (itemData == null) {
            tvTitle.setText("添加商品");
            tvRight.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setText("商品信息");
            tvRight.setVisibility(View.VISIBLE);
            // Existing spec rows are added locked (edit false), so they cannot be changed or
            // removed.
            List<MyGoodsEntity.GoodsSpec> goods_spec = itemData.getGoods_spec();
            if (!EmptyUtils.isEmpty(goods_spec)) {
                for (MyGoodsEntity.GoodsSpec goodsSpec : goods_spec) {
                    addItem(goodsSpec.getName(), goodsSpec.getMoney(), false);
                }
            }
            shopClassifyId = itemData.getTid();
            shopClassifyName = itemData.getTid_name();
            tvFenlei.setText(shopClassifyName);
            editName.setText(itemData.getGoods_name());
            editJiage.setText(itemData.getMoney());
            edit_yuanjia.setText(itemData.getOld_money_msg());
            // The imgs string is split on commas into URLs for the first picker; "a.jpg,b.jpg"
            // gives two entries. A null split result leaves the picker empty.
            String[] s = MyString.SplitByStringBuilder(itemData.getImgs(), ",");
            if (s != null) {
                selectImageView1.setUrlList(s);
            }
            String video_url = itemData.getVideo_url();
            if (!TextUtils.isEmpty(video_url)) {
                // The video picker gets two entries: first a thumbnail URL built from the video
                // URL with "200" and "200", then the video URL itself.
                selectImageView2.setUrlList(new String[]{ImgUrlUtils.getOSSVideoZoomImg(video_url, "200", "200"), video_url});
            }
            // The item's content is also treated as a comma-separated URL list and shown in the
            // third picker. editContent is not filled here.
            String[] s2 = MyString.SplitByStringBuilder(itemData.getContent(), ",");
            if (s2 != null) {
                selectImageView3.setUrlList(s2);
            }
            // Every input is disabled and submit is removed, so view mode is read-only. Apart from
            // back, only the delete header button remains.
            btnSubmit.setVisibility(View.GONE);
            editName.setEnabled(false);
            llFenlei.setEnabled(false);
            editJiage.setEnabled(false);
            edit_yuanjia.setEnabled(false);
            editContent.setEnabled(false);
            ivAdd.setVisibility(View.INVISIBLE);
            selectImageView1.setEnabled(false);
            selectImageView2.setEnabled(false);
            selectImageView3.setEnabled(false);

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.tv_right) {
            // Confirming the dialog asks the presenter to delete the item by its key_id.
            if (itemData != null) {
                BaseUiDialog.createBaseChoiceDialog(mContext,
                        true,
                        true,
                        true,
                        false,
                        null,
                        "\n\n是否删除此商品?\n\n",
                        0,
                        R.color.BaseUi_colorCommonText,
                        "取消",
                        "删除",
                        R.color.colorCommonHint,
                        R.color.colorPrimary,
                        null,
                        new BaseUiDialog.OnActionListener() {
                            @Override
                            public void OnClickCallBack() {
                                mPresenter.del(itemData.getKey_id());
                            }
                        }).show();
            }
        } else if (view.getId() == R.id.ll_fenlei) {
            // No result is read back here; the category changes only when the
            // CALL_Select_ShopClassifyEntity event below arrives.
            startActivity(new Intent(mContext, ShopManagerAddSelectTypeActivity.class));
        } else if (view.getId() == R.id.iv_add) {
            // A blank row that stays editable and removable.
            addItem("", "", true);
        } else if (view.getId() == R.id.btn_submit) {
            mPresenter.uploadFile1();
        }
    }

    /**
     * Rows are children of llGuige, and getGoods_spec reads them back in child order. Inflating
     * with llGuige as parent but without attaching gives the row that container's layout params
     * before addView. The local editJiage shadows the field of the same name and refers to the
     * row's own price field.
     */
    public void addItem(String name, String price, boolean edit) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_manager_add_guige, llGuige, false);
        BaseUiEditText editGuige = (BaseUiEditText) view.findViewById(R.id.edit_guige);
        BaseUiEditText editJiage = (BaseUiEditText) view.findViewById(R.id.edit_jiage);
        ImageView ivDel = (ImageView) view.findViewById(R.id.iv_del);
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delItem(view);
            }
        });
        editGuige.setText(name);
        editJiage.setText(price);
        llGuige.addView(view);
        // Locked rows also hide their delete icon; INVISIBLE keeps its space.
        if (!edit) {
            editGuige.setEnabled(edit);
            editJiage.setEnabled(edit);
            ivDel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A removed row is no longer part of what getGoods_spec returns.
     */
    public void delItem(View view) {
        llGuige.removeView(view);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cleared on finishing, so that a later launch without an item opens as an add form while a
        // recreated instance keeps its item.
        if (isFinishing()) itemData = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        switch (event.getType()) {
            case MyEventEntity.CALL_Select_ShopClassifyEntity:  //选中的分类，格式为 id\n名称
                if (!TextUtils.isEmpty(event.getMsg())) {
                    // A message of "12\nShoes" gives id "12" and name "Shoes". An empty message
                    // leaves the previous category in place.
                    String[] s = MyString.SplitByStringBuilder(event.getMsg(), "\n");
                    shopClassifyId = s[0];
                    shopClassifyName = s[1];
                    tvFenlei.setText(shopClassifyName);
                }
                break;
        }
    }

    @Override
    public SelectImageView getSelectImageView1() {
        return selectImageView1;
    }

    @Override
    public SelectImageView getSelectImageView2() {
        return selectImageView2;
    }

    @Override
    public SelectImageView getSelectImageView3() {
        return selectImageView3;
    }

    /**
     * Null in add mode until a category is chosen.
     */
    @Override
    public String getTid() {
        return shopClassifyId;
    }

    @Override
    public String getMoney() {
        return editJiage.getText().toString();
    }

    /**
     * Returns null as soon as any row has an empty name or price, and "" when there are no rows.
     * Otherwise it returns the rows as a JSON array from XJsonUtil. For example, rows ("S","10")
     * and ("M","") give null because the second row is incomplete.
     */
    @Override
    public String getGoods_spec() {
        List<MyGoodsEntity.GoodsSpec> goods_specs = new ArrayList<>();
        for (int i = 0; i < llGuige.getChildCount(); i++) {
            View view = llGuige.getChildAt(i);
            BaseUiEditText editGuige = (BaseUiEditText) view.findViewById(R.id.edit_guige);
            BaseUiEditText editJiage = (BaseUiEditText) view.findViewById(R.id.edit_jiage);
            if (editGuige.getText().toString().length() <= 0 || editJiage.getText().toString().length() <= 0) {
                return null;
            }
            MyGoodsEntity.GoodsSpec goods_spec = new MyGoodsEntity.GoodsSpec();
            goods_spec.setName(editGuige.getText().toString());
            goods_spec.setMoney(editJiage.getText().toString());
            goods_specs.add(goods_spec);
        }
        if (EmptyUtils.isEmpty(goods_specs)) {
            return "";
        }
        return XJsonUtil.getJSONString(goods_specs);
    }

    @Override
    public String getContent() {
        return editContent.getText().toString();
    }

    @Override
    public String getGoods_name() {
        return editName.getText().toString();
    }

    @Override
    public String getOld_money() {
        return edit_yuanjia.getText().toString();
    }

    @Override
    public void cbSendInfo() {
        // Finishing here also makes onDestroy clear itemData.
        this.finish();
    }
}
