/*
 * Search result screen whose list is filled by the presenter. The presenter receives the scope id
 * and a from code at start, the typed keyword through updateKey, and a sort choice through update.
 * The Intent's id and from are checked first, and an unusable pair closes the screen with a toast.
 * Otherwise from picks the list container's padding and background and whether the filter button
 * shows. The presenter reaches the list through getRecyclerView.
 */
package com.mitario.gxgq.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.ui.popup.menu.MenuPopup;
import com.renvaren.base.utils.YScreenUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.ShopListTypeAllSearchPresenter;
import com.mitario.gxgq.presenter.view.ShopListTypeAllShopSearchView;

import java.util.ArrayList;
import java.util.List;

public class ShopListTypeAllSearchActivity extends BaseActivity<ShopListTypeAllSearchPresenter> implements ShopListTypeAllShopSearchView, View.OnClickListener {
    protected ImageView imgBack;
    protected EditText editSearch;
    protected ImageView imgFilter;
    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;
    protected FrameLayout flList;
    /**
     * Scope handed to the presenter; "-1" is replaced by "" before use.
     */
    private String id;
    /**
     * Style code checked against "12345" in initData and also handed to the presenter.
     */
    private String from;

    @Override
    protected int getLayout() {
        return R.layout.activity_children_shop_search_layout;
    }

    @Override
    protected ShopListTypeAllSearchPresenter createPresenter() {
        return new ShopListTypeAllSearchPresenter();
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        editSearch = (EditText) findViewById(R.id.edit_search);

        imgFilter = (ImageView) findViewById(R.id.img_filter);
        imgFilter.setOnClickListener(this);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        layoutNotData = (LinearLayout) findViewById(R.id.layout_not_data);
        flList = (FrameLayout) findViewById(R.id.fl_list);
    }

    @Override
    protected void initListener() {
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The Enter key also triggers a query, once on key down.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    //处理事件
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        mPresenter.updateKey(editSearch.getText().toString());
                    }
                    // Both key-down and key-up of Enter are consumed, so only the down event
                    // queries and the up event gets no default handling.
                    return true;
                }

                // Other editor actions keep their default handling.
                return false;
            }

        });
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");

        // indexOf is a substring test, so from passes if it appears anywhere in "12345". For
        // example, "3" passes and "6" fails. "23" also passes, but it matches none of the branches
        // below, so the container keeps its layout styling while the presenter is still
        // initialised.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(from) || "12345".indexOf(from) == -1) {
            XToastUtil.showToast("无数据");
            finish();
            return;
        }
        // "-1" stands for no scope; the presenter then receives an empty id.
        if ("-1".equals(id)) {
            id = "";
        }
        // Styles 1 and 3 get 5dp side padding, while 2, 4 and 5 get none. Styles 3 and 5 also take
        // bgColor, and style 5 hides the filter button while keeping its space.
        if ("1".equals(from)) {
            flList.setPadding(YScreenUtils.dip2px(mContext, 5), 0, YScreenUtils.dip2px(mContext, 5), 0);
        } else if ("2".equals(from)) {
            flList.setPadding(0, 0, 0, 0);
        } else if ("3".equals(from)) {
            flList.setPadding(YScreenUtils.dip2px(mContext, 5), 0, YScreenUtils.dip2px(mContext, 5), 0);
            flList.setBackgroundColor(getResources().getColor(R.color.bgColor));
        } else if ("4".equals(from)) {
            flList.setPadding(0, 0, 0, 0);
        } else if ("5".equals(from)) {
            flList.setPadding(0, 0, 0, 0);
            flList.setBackgroundColor(getResources().getColor(R.color.bgColor));
            imgFilter.setVisibility(View.INVISIBLE);
        }
        // Reached only after validation, so the presenter never sees an empty from.
        mPresenter.init(id, from);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.img_filter) {

            MenuPopup menuPopup = new MenuPopup(getResources().getColor(R.color.colorCommonText), Color.WHITE,
                    R.drawable.bg_shop_query_screen_dialog,
                    getResources().getDimensionPixelOffset(R.dimen.padding_default_5dp));
            List<MenuPopup.MenuPopupEntity> data = new ArrayList<>();
            String[] sv = {"销量由高到低", "销量由低到高", "价格由高到低", "价格由低到高", "距离由近到远"};
            for (int i = 0; i < sv.length; i++) {
                MenuPopup.MenuPopupEntity m = new MenuPopup.MenuPopupEntity();
                // These are the same five sort entries as on the category screen: ids 1 to 5 in
                // list order.
                m.setId(i + 1);
                m.setTitle(sv[i]);
                m.setData(i);
                data.add(m);
            }
            menuPopup.showMenu(this, data, view, new MenuPopup.MenuPopupCallBack() {
                @Override
                public void CallBack(MenuPopup.MenuPopupEntity m) {
                    if (m != null) {
                        // The sort goes straight to this screen's presenter as the 1-based id in
                        // text, e.g. "5" for the last entry, rather than over the EventBus.
                        mPresenter.update(m.getId() + "");

                    }
                }
            });
        }
    }

    /**
     * Hands the list widget to the presenter, which fills it; this returns null if called before
     * initView has run.
     */
    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }
}
