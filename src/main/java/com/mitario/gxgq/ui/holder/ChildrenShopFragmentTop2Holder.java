/*
 * Builds a shop menu at runtime with rows of five cells, each cell one fifth of the screen wide.
 * Every bind clears the container, then inflates one cell per entry and adds a new horizontal row
 * for each group of five. Each cell keeps its entity as its view tag. A click parses the entity's
 * key id to choose which activity to open, passing the id and the type name.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.ChildrenShopListEntity;
import com.mitario.gxgq.ui.activity.InstitutionActivity;
import com.mitario.gxgq.ui.activity.ShopIntegralStoreActivity;
import com.mitario.gxgq.ui.activity.ShopListType1Activity;
import com.mitario.gxgq.ui.activity.ShopListType2Activity;
import com.mitario.gxgq.ui.activity.ShopListType3Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单
 */
public class ChildrenShopFragmentTop2Holder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_childrenshop_fragment_top_2;
    }

    public class ViewHolder extends XViewHolder<List<ChildrenShopListEntity>> {

        private LinearLayout ll_Menu;
        /**
         * Last bound menu data.
         */
        private List<ChildrenShopListEntity> listMenu;
        /**
         * Cells built on the last bind; cleared together with the container.
         */
        private List<View> viewList;

        public ViewHolder(View root, RecyclerView.Adapter adapter) {
            super(root, adapter);
            viewList = new ArrayList<View>();
        }

        @Override
        protected void initView(View view) {
            ll_Menu = (LinearLayout) view.findViewById(R.id.ll_Menu);
        }

        /**
         * 渲染菜单数据，每行5个
         */
        @Override
        protected void onBindData(final List<ChildrenShopListEntity> data) {
            if (EmptyUtils.isEmpty(data)) {
                return;
            }
            listMenu = data;
            if (EmptyUtils.isEmpty(listMenu)) {
                return;
            }
            // Clearing is required because a recycled holder would otherwise append duplicate rows
            // on each rebind.
            ll_Menu.removeAllViews();
            viewList.clear();
            LinearLayout layout = null;
            // Despite the name, this is the width of one cell. For example, 1080 / 5 = 216px.
            int screenWidth = YScreenUtils.getScreenWidth(mContext) / 5;
            // j is the index within the current row, and a new row is created whenever it is 0.
            // For example, 12 entries give rows of 5, 5 and 2.
            for (int i = 0, j = 0; i < listMenu.size(); i++, j++) {
                final ChildrenShopListEntity menu = listMenu.get(i);
                if (j == 0) {
                    layout = new LinearLayout(mContext);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    ll_Menu.addView(layout);
                }
                // The cell is inflated without a parent, so the explicit params below decide its
                // size in the row.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_children_shop_menu_layout, null);
                TextView tvMenuName = (TextView) view.findViewById(R.id.tv_menu_name);
                ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
                // The listener reads the entity back from the tag, not from the loop variable.
                view.setTag(menu);
                tvMenuName.setText(menu.getType_name());
                X.image().loadCenterImage(mContext, menu.getImg(), ivPic);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception while reading the tag or starting the activity is
                        // swallowed, so the tap does nothing.
                        try {
                            final ChildrenShopListEntity menu = (ChildrenShopListEntity) v.getTag();
                            // The switch on type − 1 maps key ids as follows: 1–4 open
                            // ShopListType1Activity, 5 opens ShopIntegralStoreActivity, 6–8 open
                            // ShopListType2Activity, 9 opens ShopListType3Activity and 10 opens
                            // InstitutionActivity. Any other value opens nothing.
                            int type = NumberUtils.getIntFromString(menu.getKey_id(), 1);
                            switch (type - 1) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    mContext.startActivity(new Intent(mContext, ShopListType1Activity.class).putExtra("id", menu.getKey_id()).putExtra("title", menu.getType_name()));
                                    break;
                                case 4:
                                    mContext.startActivity(new Intent(mContext, ShopIntegralStoreActivity.class).putExtra("id", menu.getKey_id()).putExtra("title", menu.getType_name()));
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                    mContext.startActivity(new Intent(mContext, ShopListType2Activity.class).putExtra("id", menu.getKey_id()).putExtra("title", menu.getType_name()));
                                    break;
                                case 8:
                                    mContext.startActivity(new Intent(mContext, ShopListType3Activity.class).putExtra("id", menu.getKey_id()).putExtra("title", menu.getType_name()));
                                    break;
                                case 9:
                                    mContext.startActivity(new Intent(mContext, InstitutionActivity.class).putExtra("id", menu.getKey_id()).putExtra("title", menu.getType_name()));
                                    break;
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                // Height stays MATCH_PARENT, and the width is replaced next by the fixed one-fifth
                // cell width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = screenWidth;
                layout.addView(view, params);
                viewList.add(view);
                // Setting j to −1 makes the loop's j++ bring it back to 0, which starts a new row
                // after every fifth cell.
                if (j == 4) {
                    j = -1;
                }
            }
        }

        @Override
        public void onClick(View v) {

        }
    }

}
