/*
 * Builds a small wrap-content menu popup from a list of MenuPopupEntity items and reports the
 * tapped one through MenuPopupCallBack. Style values come from the constructor or setters and are
 * read only when showMenu builds the view, so they must be set before showing. Each showMenu call
 * dismisses any open window, rebuilds the whole view and PopupWindow from the given list, and
 * shows it below the anchor. A tap dismisses and discards the window, then passes the tapped
 * entity to the callback.
 */
package com.renvaren.base.ui.popup.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvaren.support.R;

import java.util.List;

public class MenuPopup {

    /**
     * 弹出层Entity
     */
    public static class MenuPopupEntity {
        private int id;
        private String title;

        /**
         * 0 means no icon; only positive ids are set as a drawable.
         */
        private int left_drawable = 0;

        //页面需要的关键内容
        private Object data;

        public MenuPopupEntity() {
        }

        public MenuPopupEntity(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public MenuPopupEntity(int id, String title, int left_drawable, Object data) {
            this.id = id;
            this.title = title;
            this.left_drawable = left_drawable;
            this.data = data;
        }

        public MenuPopupEntity(int id, String title, Object data) {
            this.id = id;
            this.title = title;
            this.data = data;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getLeft_drawable() {
            return left_drawable;
        }

        public void setLeft_drawable(int left_drawable) {
            this.left_drawable = left_drawable;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    //回调设置
    public interface MenuPopupCallBack {
        void CallBack(MenuPopupEntity selectItemData);
    }

    //文字颜色
    private int text_color = -1;
    //line 颜色
    private int line_color = -1;
    //背景 资源id
    private int bg_resid = R.color.BaseUi_color_main;
    //padding 像素值
    private int padding = 0;

    /**
     * Set by showMenu and read while the rows are built.
     */
    private List<MenuPopupEntity> list;

    //回调设置
    private MenuPopupCallBack menuPopupCallBack;

    //当前屏幕的宽高
    private int screenWidth;
    private int screenHeight;
    //当前密度
    private float mDensity;

    private Activity activity;

    private LinearLayout view;
    //大背景
    private PopupWindow popwindow = null;

    /**
     * Defaults to -1, which as an ARGB int is opaque white; takes effect at the next showMenu.
     */
    public void setText_color(int text_color) {
        this.text_color = text_color;
    }

    /**
     * Separator color; 0 gives a fully transparent separator, and the default -1 is opaque white.
     */
    public void setLine_color(int line_color) {
        this.line_color = line_color;
    }

    /**
     * Applied to the container only when the id is positive.
     */
    public void setBg_resid(int bg_resid) {
        this.bg_resid = bg_resid;
    }

    /**
     * Pixel padding applied to all four sides of the menu container.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public MenuPopup() {
    }

    /**
     * @param text_color
     * @param line_color     值为0, 设置不显示line
     * @param bg_resid       背景资源id
     * @param padding        像素值
     */
    public MenuPopup(int text_color, int line_color, int bg_resid, int padding) {
        this.text_color = text_color;
        this.line_color = line_color;
        this.bg_resid = bg_resid;
        this.padding = padding;
    }

    /**
     * 初始化
     */
    private void initPopupWindow() {
        // Screen metrics are read on each build; screenWidth is later used as the x offset when
        // the window is shown.
        DisplayMetrics dm = new DisplayMetrics();
        //得到当前屏幕的像素尺寸
        activity.getWindowManager()
                .getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight= dm.heightPixels;
        //当前dpi
        mDensity = dm.density;
        //图层模板
        view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_popup_menu_parent, null);
        // A bg_resid of 0 or less leaves the container layout's own background.
        if(bg_resid > 0)
            view.setBackgroundResource(bg_resid);
        view.setPadding(padding, padding, padding, padding);
        //动态设置界面
        for (int i = 0; i < list.size(); i++) {
            //对每个item操作
            MenuPopupEntity entity = list.get(i);
            View itemView = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_popup_menu_child, view, false);
            //增加分隔线, 最后一个不用
            if(i != list.size() - 1 && itemView instanceof LinearLayout) {
                LinearLayout itemView_Line = (LinearLayout) itemView;
                //line
                View view = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_view_line_horizontal_white, itemView_Line, false);
                view.setBackgroundColor(line_color);
                itemView_Line.addView(view);
            }
            TextView tv_child = itemView.findViewById(R.id.tv_child);
            tv_child.setText(entity.getTitle());
            tv_child.setTextColor(text_color);
            // A row without an icon has its compound drawables cleared to zero on all sides.
            if(entity.getLeft_drawable() > 0)
                tv_child.setCompoundDrawablesWithIntrinsicBounds( entity.getLeft_drawable(), 0, 0, 0);
            else
                tv_child.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            // The tag lets the shared click listener recover the entity.
            itemView.setTag(entity);
            itemView.setOnClickListener(onClickListener);
            view.addView(itemView);
        }

        // 创建一个PopupWindow
        popwindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fully transparent window background, so only the container's own background shows.
        popwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置PopupWindow特性
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);
    }

    /**
     * 显示
     * @param activity
     * @param list
     * @param parent
     * @param menuPopupCallBack
     */
    public void showMenu(Activity activity
            , List<MenuPopupEntity> list, View parent
            , MenuPopupCallBack menuPopupCallBack) {
        // Any open window is closed first, even when the call then returns early for a null or
        // empty list.
        dismissPopupWindow();
        if(list == null || list.size() == 0)
            return;
        this.activity = activity;
        this.list = list;

        this.menuPopupCallBack = menuPopupCallBack;
        // activity, list and callback must be assigned before initPopupWindow, which reads them.
        initPopupWindow();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int xPos = location[0];
        // Example: an anchor at screen y 200 with a measured height of 48 gives yPos 249. The x
        // offset passed is screenWidth, not the anchor's x.
        int yPos = location[1] + parent.getMeasuredHeight() + 1;
        //显示
        popwindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, screenWidth, yPos);
    }

    private void dismissPopupWindow() {
        if(popwindow != null) {
            // Setting the field to null makes repeated calls do nothing, and each showMenu with a
            // non-empty list builds a new window.
            popwindow.dismiss();
            popwindow = null;
        }
    }

    /**
     * 点击后回调
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The window is dismissed and dropped before the callback runs; the tag set in
            // initPopupWindow supplies the entity.
            dismissPopupWindow();
            menuPopupCallBack.CallBack((MenuPopupEntity) v.getTag());
        }
    };

}
