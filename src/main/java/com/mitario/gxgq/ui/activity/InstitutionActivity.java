/*
 * Shows institutions for the category id from the intent and hands new filters to the presenter
 * when the category tab, the sort menu or the search box changes. cid and sort are the shared
 * filter state: initData seeds cid, tab selection replaces it, and the menu replaces sort. Every
 * update call sends both, so a chosen sort survives a tab change. cbTypes receives the
 * sub-categories and builds the tabs, and the presenter reaches the list through getRecyclerView.
 */
package com.mitario.gxgq.ui.activity;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.ui.popup.menu.MenuPopup;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.ShopClassifyEntity;
import com.mitario.gxgq.presenter.InstitutionPresenter;
import com.mitario.gxgq.presenter.view.InstitutionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 找机构：按分类（"全部"为菜单的 id）、名称和排序筛选的机构列表，按距离显示
 */
public class InstitutionActivity extends BaseActivity<InstitutionPresenter> implements InstitutionView {
    protected TextView tvTitle;
    protected TextView tvRight2;
    protected EditText editSearch;
    protected TabLayout tabLayout;
    protected XRecyclerView recyclerView;
    private String cid;
    /**
     * Starts as "1", the id of the first menu entry, until the menu picks another.
     */
    private String sort = "1";

    @Override
    protected int getLayout() {
        return R.layout.activity_institution;
    }

    @Override
    protected InstitutionPresenter createPresenter() {
        return new InstitutionPresenter();
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight2 = (TextView) findViewById(R.id.tv_right_2);
        tvRight2.setOnClickListener(this);
        editSearch = (EditText) findViewById(R.id.edit_search);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void initListener() {
        // Only the keyboard's search action triggers a query, with the trimmed text; returning
        // true consumes that action, and other actions are left to the default handling.
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mPresenter.edSearch(editSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        cid = getIntent().getStringExtra("id");
        tvTitle.setText(getIntent().getStringExtra("title"));
        mPresenter.init(cid);
        // init sets up the list for the starting cid, and getSubject asks for the sub-categories
        // that come back through cbTypes.
        mPresenter.getSubject(cid);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_right_2) {
            MenuPopup menuPopup = new MenuPopup(getResources().getColor(R.color.colorCommonText), Color.WHITE,
                    R.drawable.bg_shop_query_screen_dialog, getResources().getDimensionPixelOffset(R.dimen.padding_default_5dp));
            List<MenuPopup.MenuPopupEntity> data = new ArrayList<>();
            // Menu ids are assigned 1 to 5 in this order, so each id stands for one entry of this
            // array.
            String[] sv = {"销量由高到低", "销量由低到高", "价格由高到低", "价格由低到高", "距离由近到远"};
            for (int i = 0; i < sv.length; i++) {
                MenuPopup.MenuPopupEntity m = new MenuPopup.MenuPopupEntity();
                m.setId(i + 1);
                m.setTitle(sv[i]);
                // The zero-based index is stored as data but the callback reads only the id.
                m.setData(i);
                data.add(m);
            }
            menuPopup.showMenu(this, data, view, m -> {
                if (m != null) {
                    // Picking 价格由高到低, the third entry, gives id 3, so sort becomes "3"; a
                    // dismissed menu passes null and changes nothing.
                    sort = m.getId() + "";
                    mPresenter.update(cid, sort);
                }
            });
        }
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void cbTypes(List<ShopClassifyEntity> types) {
        // The 全部 tab is tagged with the cid from the intent, so selecting it goes back to the
        // whole category.
        tabLayout.addTab(tabLayout.newTab().setText("全部").setTag(cid));
        for (ShopClassifyEntity type : types) {
            tabLayout.addTab(tabLayout.newTab().setText(type.getType_name()).setTag(type.getKey_id()));
        }
        // The listener is attached after the tabs are added; TabLayout selects the first added tab
        // on its own, so that selection fires no update, and the first list comes from init.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tag is a String, either the intent cid or a type's key_id, so the cast
                // holds; the current sort is sent along with the new cid.
                cid = (String) tab.getTag();
                mPresenter.update(cid, sort);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
