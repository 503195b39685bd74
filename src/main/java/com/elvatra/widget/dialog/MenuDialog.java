/*
 * Shows a bottom-anchored, full-width list of named menu entries with a cancel button that
 * dismisses it. Both constructors run init, initView, initListener and initData in that order,
 * since each step uses fields the one before set: first the inflated root, then the list and
 * button views. Entries arrive through setMenu or addMenu, and each change reruns initData, which
 * refreshes the adapter and resizes the window to the entry count. Item clicks go to the listener
 * given to setListener.
 */
package com.elvatra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.elvatra.mvpframework.utils.XScreenUtils;
import com.elvatra.widget.R;
import com.elvatra.widget.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends Dialog
{

    protected Button btnCancel;
    protected ListView listView;

    private List<MenuInfo> menuInfos;
    private MenuAdapter adapter;
    protected View rootView;

    public MenuDialog(@NonNull Context context) {
        super(context, R.style.Theme_Dialog);
        init(context);
        initView(rootView);
        initListener();

        initData();
    }

    public MenuDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
        initView(rootView);
        initListener();

        initData();
    }

    public void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_menu, null);
        setContentView(rootView);
    }

    private Context context;

    private void initView(View view) {
        listView = view.findViewById(R.id.list_view);
        btnCancel = view.findViewById(R.id.btn_cancel);
    }

    private void initListener() {
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    /**
     * The first call creates an empty list and its adapter; later calls only refresh it. The
     * window is resized on every call because its height depends on the current entry count.
     */
    private void initData() {
        if (adapter == null) {
            menuInfos = new ArrayList<>();
            adapter = new MenuAdapter(context, menuInfos);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // 底部弹出，高度随菜单项数增加，最多显示 4 项
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = XScreenUtils.getScreenWidth(context);
        // Height is 58dp plus 48dp per entry, capped at four entries. For example, two entries
        // give 58 + 96 = 154dp and six give 58 + 4 × 48 = 250dp. menuInfos must be non-null here.
        lp.height = XScreenUtils.dip2px(context, 58) + XScreenUtils.dip2px(context, 48) *
                (4 >= menuInfos.size() ? menuInfos.size() : 4);
        window.setAttributes(lp);
    }

    public void setMenu(List<MenuInfo> menuInfos) {
        this.menuInfos = menuInfos;
        // Binds to the caller's own list, so later addMenu calls add to that list. Since adapter
        // is now non-null, the initData call only notifies the adapter and resizes the window.
        adapter = new MenuAdapter(context, menuInfos);
        listView.setAdapter(adapter);
        initData();
    }

    public void addMenu(String name) {
        MenuInfo info = new MenuInfo(name);
        menuInfos.add(info);
        initData();
    }

    public void setListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * This is an inner, non-static class, so each instance needs an enclosing dialog; addMenu
     * builds them from a name.
     */
    public class MenuInfo
    {
        private String name;

        public MenuInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
