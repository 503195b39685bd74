/*
 * A bottom dialog where the user picks one spec of a product and a quantity, then either adds it
 * to the shop cart or goes straight to order confirmation. onCreate inflates the layout and calls
 * initView, which binds the views and calls initSpec. initSpec wraps the spec chips into rows, and
 * each chip's tag holds its spec. Tapping a chip sets selcectItem and calls refresh, which
 * restyles every chip by comparing it with selcectItem. All clicks on the action and quantity
 * buttons go through onClick, which first checks the login state.
 */
package com.mitario.gxgq.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XJsonUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.YViewUtlis;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.MyShopCarEntity;
import com.mitario.gxgq.model.ShopDetailEntity;
import com.mitario.gxgq.ui.activity.ShopOrderConfirmActivity;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailSpecButtomDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ShopDetailEntity shopDetailEntity;
    //红色：-3730415
    //黑色：-11184811
    protected ImageView ivLogo;
    protected TextView tvGuge;
    protected TextView tvJine;
    protected LinearLayout llSpec;
    protected TextView tvAddCar;
    protected TextView tvBuy;
    protected TextView tvAdd;
    protected TextView tvNum;
    protected TextView tvDel;
    protected TextView tvGugeTitle;
    /**
     * Quantity sent by both actions. It starts at 1, and the add and remove buttons keep it within
     * 1..99.
     */
    private int num = 1;
    /**
     * Null until a chip is tapped. Null with a non-empty specList blocks both actions; null with
     * no specs sends an empty spec name and the product's base money.
     */
    private ShopDetailEntity.GoodsSpec selcectItem;
    private List<ShopDetailEntity.GoodsSpec> specList;
    /**
     * Chips in the order they were added. initSpec rebuilds this list and refresh iterates it.
     */
    private List<TextView> textViewList = new ArrayList<>();

    public ShopDetailSpecButtomDialog(Context context, ShopDetailEntity shopDetailEntity) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.shopDetailEntity = shopDetailEntity;
        // Only data is stored here; the views exist only after onCreate.
        specList = shopDetailEntity.getGoods_spec();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_detail_spec);
        // Must follow setContentView, because every findViewById in initView looks up views in
        // that layout.
        initView();
        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is the screen height less 150dp. For example, if dip2px yields 450px, a
        // 1920px screen gives a 1470px dialog.
        wl.height = YScreenUtils.getScreenHeight(context) - YScreenUtils.dip2px(context, 150);
        window.setAttributes(wl);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // When isOutLogin returns true, nothing happens for any button, including the quantity
        // buttons.
        if (ComElement.getInstance().isOutLogin(context))
            return;
        if (view.getId() == R.id.tv_add_car) {
            // A spec is required only if the product has specs at all.
            if (selcectItem == null && !EmptyUtils.isEmpty(specList)) {
                XToastUtil.showToast("请选择规格");
                return;
            }
            // The dialog closes before the request starts; the wait dialog from MyDialogUtils is
            // handed to BaseApi.request.
            dismiss();
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("key_id", shopDetailEntity.getKey_id());
            paramsMap.put("num", num);
            paramsMap.put("goods_spec", selcectItem == null ? "" : selcectItem.getName());

            BaseApi.request(BaseApi.createApi(Api.class).addShopCar(paramsMap), new BaseApi.IResponseListener<CommonNoData>() {
                @Override
                public void onSuccess(CommonNoData data) {
                    if (data.isSuccessMsg()) {
                        XToastUtil.showToast("添加成功");
                    }
                }

                @Override
                public void onFail() {

                }
            }, MyDialogUtils.getWait(context));
        } else if (view.getId() == R.id.tv_buy) {
            if (selcectItem == null && !EmptyUtils.isEmpty(specList)) {
                XToastUtil.showToast("请选择规格");
                return;
            }
            dismiss();
            // This builds a one-shop, one-item list in the cart entity shape, so the confirm
            // screen receives it as the "json" extra just as it would receive cart rows.
            List<MyShopCarEntity.CarItem> carList = new ArrayList<>();
            MyShopCarEntity.CarItem carItem = new MyShopCarEntity.CarItem();
            carList.add(carItem);
            carItem.setShop_name(shopDetailEntity.getShop_name());
            carItem.setSid(shopDetailEntity.getSid());
            carItem.setData(new ArrayList());
            MyShopCarEntity.CarItem.Item item = new MyShopCarEntity.CarItem.Item();
            carItem.getData().add(item);
            item.setNum(num);
            item.setImgs(shopDetailEntity.getImgs());
            item.setGoods_name(shopDetailEntity.getGoods_name());
            item.setName(shopDetailEntity.getShop_name());
            item.setGoods_spec(selcectItem == null ? "" : selcectItem.getName());
            // Without a selected spec, the product's own money is used as the item price.
            item.setGoods_money(selcectItem == null ? shopDetailEntity.getMoney() : selcectItem.getMoney());
            // The product's key_id goes in goods_id, while the item's own key_id is left empty.
            item.setGoods_id(shopDetailEntity.getKey_id());
            item.setSid(shopDetailEntity.getSid());
            item.setKey_id("");

            context.startActivity(new Intent(context, ShopOrderConfirmActivity.class)
                    .putExtra("json", XJsonUtil.getJSONString(carList)));
        } else if (view.getId() == R.id.tv_add) {
            num++;
            // For example, at 99 the increment gives 100, which is reset to 99.
            if (num > 99)
                num = 99;
            tvNum.setText(num + "");
        } else if (view.getId() == R.id.tv_del) {
            num--;
            // For example, at 1 the decrement gives 0, which is reset to 1.
            if (num < 1)
                num = 1;
            tvNum.setText(num + "");
        }
    }

    private void initView() {
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvGuge = (TextView) findViewById(R.id.tv_guge);
        tvJine = (TextView) findViewById(R.id.tv_jine);
        llSpec = (LinearLayout) findViewById(R.id.ll_spec);
        tvAddCar = (TextView) findViewById(R.id.tv_add_car);
        tvAddCar.setOnClickListener(this);
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        tvBuy.setOnClickListener(this);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(this);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvDel = (TextView) findViewById(R.id.tv_del);
        tvDel.setOnClickListener(this);
        tvGugeTitle = (TextView) findViewById(R.id.tv_guge_title);

        X.image().loadRoundImage(context, ComElement.getInstance().getFirstImg(shopDetailEntity.getImgs()), ivLogo, 0, 5);
        // The base price shows until a chip is tapped; then the chip's spec money replaces it.
        tvJine.setText(shopDetailEntity.getMoney());

        // Runs last, because initSpec and refresh use llSpec, tvJine, tvGuge and tvGugeTitle bound
        // above.
        initSpec();
    }

    private void initSpec() {
        // Clearing both the container and the list lets initSpec run again without duplicate chips
        // or stale entries for refresh.
        llSpec.removeAllViews();
        textViewList.clear();
        if (!EmptyUtils.isEmpty(specList)) {
            // Rows wrap against the full screen width, not the width of llSpec.
            int width = YScreenUtils.getScreenWidth(context);
            LinearLayout linearLayout = null;
            int vWidth = 0;
            for (int i = 0; i < specList.size(); i++) {
                ShopDetailEntity.GoodsSpec spec = specList.get(i);
                // vWidth is 0 at the start and after each wrap, so a new horizontal row is created
                // here.
                if (vWidth == 0) {
                    linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    llSpec.addView(linearLayout);
                }
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_detail_spec_item, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_item);
                textView.setText(spec.getName());
                textView.setTag(spec);
                YViewUtlis.measureSize(view);
                // The current item's width is added before the test. For example, on a 1080px
                // screen, items of 400, 400 and 400: the totals are 400 and 800, so both fit; 1200
                // fails, so the third item moves to a new row.
                vWidth += view.getMeasuredWidth();
                // An item wider than the screen still goes into an empty row
                if (vWidth < width || linearLayout.getChildCount() == 0) {
                    linearLayout.addView(view);
                    textViewList.add(textView);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is the spec object itself, so the selection is that object,
                            // not a copy or an index.
                            selcectItem = (ShopDetailEntity.GoodsSpec) v.getTag();
                            tvJine.setText(selcectItem.getMoney());
                            refresh();
                        }
                    });
                } else {
                    // Row is full: start a new row and retry this item
                    vWidth = 0;
                    // This undoes the loop increment so the same item is retried in a fresh row.
                    // The empty-row exception above guarantees the retry is placed, so the loop
                    // cannot spin.
                    i--;
                }
            }
        } else {
            // With no specs, the whole spec section is hidden and tvGuge is blanked.
            tvGugeTitle.setVisibility(View.GONE);
            llSpec.setVisibility(View.GONE);
            tvGuge.setText("");
        }
        // On first build selcectItem is null, so every chip gets the unselected style.
        refresh();
    }

    private void refresh() {
        for (TextView textView : textViewList) {
            // This is an identity comparison against the tag set in initSpec.
            if (textView.getTag() == selcectItem) {
                textView.setBackgroundResource(R.drawable.bg_dialog_shop_detail_spec_red);
                textView.setTextColor(-3730415);
            } else {
                textView.setBackgroundResource(R.drawable.bg_dialog_shop_detail_spec_black);
                textView.setTextColor(-11184811);
            }
        }
    }
}
