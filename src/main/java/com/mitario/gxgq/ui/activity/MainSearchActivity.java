/*
 * Runs a teacher search screen that combines a typed name, one of four teaching modes and a saved
 * search history. Each search is recorded in a single preference string of newline-separated
 * names, newest first, and the history is redrawn as a row of clickable chips that stops when the
 * screen width runs out. Picking a mode from the popup, pressing query or tapping a chip all end
 * in mPresenter.query(); the name, the mode code and the list view are exposed through the
 * MainSearchView methods. The screen listens on EventBus between onCreate and onDestroy and closes
 * itself on a CALL_FINISH event.
 */
package com.mitario.gxgq.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.entity.YBaseItemData;
import com.renvaren.base.ui.popup.menu.adapter.MenuPopupAdapter;
import com.renvaren.base.ui.popup.menu.interfaces.MenuPopupCallBack;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.renvaren.base.utils.view.YViewUtlis;
import com.renvaren.base.view.base.BaseUiEditText;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.presenter.MainSearchPresenter;
import com.mitario.gxgq.presenter.view.MainSearchView;
import com.mitario.gxgq.ui.popup.BaseUiMenuPopupSetSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSearchActivity extends BaseActivity<MainSearchPresenter> implements MainSearchView, View.OnClickListener {
    protected ImageView ivBack;
    protected TextView tvSelect;
    protected TextView tvQuery;
    protected LinearLayout LinearLayoutTemp;
    protected XRecyclerView recyclerView;
    protected ImageView ivNotData;
    protected TextView tvNotData;
    protected TextView btNotData;
    protected LinearLayout layoutNotData;
    protected BaseUiEditText editName;
    protected LinearLayout LinearLayoutTop;

    @Override
    protected MainSearchPresenter createPresenter() {
        return new MainSearchPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main_search_layout;
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvSelect = (TextView) findViewById(R.id.tv_select);
        tvSelect.setOnClickListener(this);
        tvQuery = (TextView) findViewById(R.id.tv_query);
        tvQuery.setOnClickListener(this);
        LinearLayoutTemp = (LinearLayout) findViewById(R.id.LinearLayout_temp);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        ivNotData = (ImageView) findViewById(R.id.iv_not_data);
        tvNotData = (TextView) findViewById(R.id.tv_not_data);
        btNotData = (TextView) findViewById(R.id.bt_not_data);
        layoutNotData = (LinearLayout) findViewById(R.id.layout_not_data);
        editName = (BaseUiEditText) findViewById(R.id.edit_name);
        ViewSizeUtils.fixedSize(tvSelect, 0);
        LinearLayoutTop = (LinearLayout) findViewById(R.id.LinearLayout_top);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initQueryData();
        mPresenter.init();
    }

    /**
     * Index into the four mode labels built in onClick, so it ranges over 0..3 and starts on the
     * first label; getStudy_way turns it into the code the query uses.
     */
    private int selectIndex = 0;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_select) {
            List<YBaseItemData> listData = new ArrayList<>();
            String[] types = new String[]{
                    "线上视频教学",
                    "线上视频陪练",
                    "线下教学",
                    "线下陪练",
            };
            for (int i = 0; i < types.length; i++) {
                YBaseItemData bean = new YBaseItemData();
                bean.setBaseName(types[i]);
                bean.setBaseIndex(i);
                // Marks the currently chosen mode so the popup shows it as selected when it opens.
                boolean bo = i == selectIndex;
                bean.setBaseSelect(bo);
                listData.add(bean);
            }
            BaseUiMenuPopupSetSize menuPopupSetSize = new BaseUiMenuPopupSetSize(this, true);
            // The list is made wider than the button that opens it, e.g. a 100px wide tvSelect
            // gives a 180px list.
            menuPopupSetSize.resetListViewSize((int) (tvSelect.getMeasuredWidth() * 1.8f), -1);

            menuPopupSetSize.setMenuPopupAdapter(new MenuPopupAdapter(this))
                    .setItemTextColor(getResources().getColor(R.color.BaseUi_popup_item_text), getResources().getColor(R.color.BaseUi_popup_item_text))
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            YLogUtils.i("onDismiss");
                        }
                    })
                    .setListData(listData)
                    .setPopupCallBack(new MenuPopupCallBack() {
                        @Override
                        public void CallBack(YBaseItemData item) {
                            YLogUtils.i(item);
                            // A null item is ignored; otherwise the mode, its label on the button
                            // and the results are all updated together.
                            if (item != null) {
                                selectIndex = item.getBaseIndex();
                                tvSelect.setText(item.getBaseName());
                                mPresenter.query();
                            }
                        }
                    }).setItemDivider(0, 0);
            // The popup hangs from the top bar rather than from tvSelect, with 35dp converted to
            // pixels for the screen density.
            menuPopupSetSize.showSelect(LinearLayoutTop, YScreenUtils.dip2px(mContext, 35), 0);
        } else if (view.getId() == R.id.tv_query) {
            addQueryData();
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 查询历史记录
     */
    private void initQueryData() {
        // Old chips are cleared first because this runs again after every saved search, and would
        // otherwise append a second copy of the row.
        LinearLayoutTemp.removeAllViews();
        // Space available to the chip row, e.g. a 1080px screen at density 3 leaves 1080 - 180 =
        // 900px.
        int allWidth = YScreenUtils.getScreenWidth(mContext) - YScreenUtils.dip2px(mContext, 60);
        String queryHistory = X.prefer().getString("queryHistory");
        if (!TextUtils.isEmpty(queryHistory)) {
            String[] ids = MyString.SplitByStringBuilder(queryHistory, "\n");
            if (ids != null && ids.length > 0) {
                int padding = YScreenUtils.dip2px(mContext, 10);
                int padding2 = YScreenUtils.dip2px(mContext, 5);
                int width = 0;
                for (final String id : ids) {
                    final TextView tv = new TextView(mContext);
                    tv.setBackgroundResource(R.drawable.bg_black_radius3_solid);
                    tv.setPadding(padding, padding2, padding, padding2);
                    tv.setTextColor(0xffC81F1C);
                    tv.setText(MyString.getSubString(id, 6));
                    // The chip is measured before it is added so its width can be checked against
                    // the remaining space.
                    YViewUtlis.measureSize(tv);
                    //判断宽度 不够不显示
                    width += tv.getMeasuredWidth() + padding;
                    // Each chip counts its width plus its right margin, and return ends the whole
                    // method, so older entries past the first that does not fit are not shown.
                    // With 900px available and chips of 280px plus 30px margin, the totals are
                    // 310, 620, then 930, so only two chips appear.
                    if (width >= allWidth) {
                        return;
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The margin equals the padding already counted in the running width, keeping
                    // the width check in step with the real layout.
                    layoutParams.rightMargin = padding;
                    LinearLayoutTemp.addView(tv, layoutParams);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The stored entry is copied into the edit box, not the chip's
                            // displayed text, so the full name is searched and saved again.
                            editName.setText(id);
                            editName.setCursorToEnd();
                            // Reuses the normal search path, so the tapped entry moves to the
                            // front of the history and the query runs again.
                            addQueryData();
                        }
                    });
                }
            }
        }
    }


    /**
     * Saves the current name at the front of the history, redraws the chips, then queries.
     */
    private void addQueryData() {
        String text = getName();
        // Only an empty box is refused, with a toast and nothing saved or queried; spaces alone
        // pass because the text is not trimmed.
        if (TextUtils.isEmpty(text)) {
            XToastUtil.showToast("请输入教师名称");
            return;
        }
        String queryHistory = X.prefer().getString("queryHistory");
        String[] ids = null;
        List<String> postIds = new LinkedList<>();
        if (!TextUtils.isEmpty(queryHistory)) {
            ids = MyString.SplitByStringBuilder(queryHistory, "\n");
            if (ids != null && ids.length > 0) {
                postIds.addAll(Arrays.asList(ids));
            }
        }
        // Removing an equal entry before inserting keeps names unique and moves a repeated search
        // to the front. For example, "a\nb\nc" searched with "b" becomes "b\na\nc".
        postIds.remove(text);
        postIds.add(0, text);
        // The list is not trimmed here; only the chip row's width limits how much of it is
        // displayed.
        String History = MyString.getString(postIds.toArray(new String[0]), "\n");
        X.prefer().setString("queryHistory", History);
        initQueryData();
        mPresenter.query();
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public void setNoDataTipViewVisibility(int visibility) {
        layoutNotData.setVisibility(visibility);
    }

    @Override
    public String getStudy_way() {
        // Maps the 0-based selection to a 1-based string, so the four modes give "1" to "4".
        return "" + (selectIndex + 1);
    }

    @Override
    public String getName() {
        return editName.getText().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy so the subscriber method below receives events
        // only while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // Any other event type is ignored.
        if (event.getType() == MyEventEntity.CALL_FINISH) {
            finish();
        }
    }

}
