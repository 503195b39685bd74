/*
 * Attaches a non-modal auto-complete drop-down to an EditText. Each non-empty edit asks the
 * SearchListener for matches through input. The caller answers with setList, which refills the
 * shared list and shows it under the field, sized to reach down to the keyboard top or near the
 * screen bottom. Picking an entry writes its name into the field, reports it through CallBack and
 * closes the list. A SoftKeyBoardListener keeps keyboardHeight current for that size. The size is
 * computed once per showing and undone when the list is dismissed.
 */
package com.renvaren.base.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvaren.base.ui.listener.SoftKeyBoardListener;
import com.renvaren.support.R;

import java.util.ArrayList;
import java.util.List;

public class SearchListPopup {

    private Activity activity = null;

    private EditText editText = null;

    private ListPopupWindow mListPop = null;

    /**
     * Set by the keyboard callback; 0 while the keyboard is hidden.
     */
    private int keyboardHeight = 0;

    /**
     * The same list object is held by MyAdapter, so setList changes it in place and notifies the
     * adapter instead of replacing it.
     */
    private List<SearchEntity> lists = null;

    /**
     * Last picked entry; a text change that equals its name does not trigger a new search.
     */
    private SearchEntity select_searchEntity = null;

    private MyAdapter myAdapter = null;

    /**
     * True once setSize has applied a height for the current showing; cleared in onDismiss so the
     * next show measures again.
     */
    private boolean isSetSize = false;

    /**
     * width and verticalOffset hold the values setSize finds before resizing, so onDismiss can put
     * them back.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    private int verticalOffset;

    private SearchListener searchListener = null;

    /**
     * Mirrors the field's focus and is read by show.
     */
    private boolean isFocus;

    private SoftKeyBoardListener softKeyBoardListener;

    public SearchListPopup(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        initSoftKeyBoardListener();
        initListPopup();
    }

    private void initSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.addOnSoftKeyBoardVisibleListener(new SoftKeyBoardListener.IKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(int screenHeight, int rootViewHeight, boolean visible, int keyboardHeight) {
                if (visible) {
                    SearchListPopup.this.keyboardHeight = keyboardHeight;
                } else {
                    SearchListPopup.this.keyboardHeight = 0;
                }
            }
        });

    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public ListPopupWindow getListPopupWindow() {
        return mListPop;
    }

    public Activity getActivity() {
        return activity;
    }

    private void initListPopup() {
        lists = new ArrayList<SearchEntity>();
        myAdapter = new MyAdapter(activity, lists);
        mListPop = new ListPopupWindow(activity);
        mListPop.setAdapter(myAdapter);
        mListPop.setWidth(ListPopupWindow.WRAP_CONTENT);
        mListPop.setHeight(ListPopupWindow.WRAP_CONTENT);
        mListPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mListPop.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
        mListPop.setAnchorView(editText);
        // Non-modal keeps the EditText receiving typed input while the list is open.
        mListPop.setModal(false);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                select_searchEntity = lists.get(position);
                // setText fires afterTextChanged, which dismisses the list and then returns early
                // because the text equals the picked name, so input is not called again. A null
                // name becomes the text "null".
                editText.setText("" + select_searchEntity.getName());
                // Moves the cursor to the end of the inserted name.
                editText.setSelection(editText.getText().toString().length());
                if (searchListener != null) {
                    searchListener.CallBack(select_searchEntity);
                }
                mListPop.dismiss();
            }
        });
        mListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the captured width and offset and reverts the height to WRAP_CONTENT,
                // so the next show starts from the original sizing.
                mListPop.setWidth(width);
                mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mListPop.setVerticalOffset(verticalOffset);
                isSetSize = false;
            }
        });
        mListPop.setVerticalOffset(0);
        mListPop.setHorizontalOffset(0);
        mListPop.setDropDownAlwaysVisible(false);
        mListPop.setForceIgnoreOutsideTouch(false);
        // Shows the drop-down as a sub-panel of the application window.
        mListPop.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isFocus = hasFocus;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit closes the list; it reappears only when setList receives a non-empty
                // result.
                mListPop.dismiss();
                // Empty text only closes the list; input is not called.
                if (s.length() > 0) {
                    if (searchListener != null) {
                        if (select_searchEntity != null && s.toString().equals(select_searchEntity.getName())) {
                            return;
                        }
                        searchListener.input(s.toString());
                    }
                }
            }

        });
    }

    /**
     * A null or empty list is ignored, which leaves the previous entries in place and shows
     * nothing.
     */
    public void setList(List<SearchEntity> list) {
        if (list != null && list.size() > 0) {
            lists.clear();
            lists.addAll(list);
            myAdapter.notifyDataSetChanged();
            // Shows only after the field has been measured, since the height calculation uses its
            // measured height and screen position.
            if (editText.getMeasuredHeight() != 0 || editText.getMeasuredWidth() != 0) {
                show();
            }
        }
    }

    public void show() {
        // setList never empties the list, so the list is empty only before the first non-empty
        // setList; only then does a lost focus hide it.
        if (!isFocus && lists.size() == 0) { // 失去焦点且列表为空时，不再继续显示
            hide();
            return;
        }
        // Sizing runs before show so that the computed height takes effect in this showing.
        setSize();
        if (!mListPop.isShowing()) {
            // Anchor and selection are reset before each new showing.
            mListPop.setAnchorView(editText);
            mListPop.clearListSelection();
            mListPop.show();
            if (mListPop.getListView() != null) {
                mListPop.getListView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }
        }
    }

    public void hide() {
        mListPop.dismiss();
    }

    private void setSize() {
        if (isSetSize) {
            return;
        }
        // Captured before any change so onDismiss can restore them.
        width = mListPop.getWidth();
        verticalOffset = mListPop.getVerticalOffset();
        if (width == ViewGroup.LayoutParams.MATCH_PARENT
                || width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // A MATCH_PARENT width is replaced by the screen width in pixels.
            mListPop.setWidth(getScreenWidth());
        }
        int height = getListPopupHeight();
        // Example: bottom 1120 minus field end 1000 gives 120; if the item-height dimension
        // resolves to 144 px, 120 is too small and the height becomes 432, three items. A result
        // of 0 or less sets nothing and leaves isSetSize false, so the next show tries again.
        if (height > 0) {
            if (height < activity.getResources().getDimensionPixelOffset(R.dimen.BaseUi_common_item_height)) {
                height = activity.getResources().getDimensionPixelOffset(R.dimen.BaseUi_common_item_height) * 3;
            }
            mListPop.setHeight(height);
            isSetSize = true;
        }
    }

    /**
     * Space between the field's bottom edge and the usable bottom from getParentBottom.
     */
    public int getListPopupHeight() {
        int editEnd = getEditEnd();
        int parentView = getParentBottom();
        return parentView - editEnd;
    }

    /**
     * Screen y of the field's top edge, never less than the status bar height.
     */
    public int getEditStart() {
        int statusBarHeight = getStatusBarHeight();
        int[] location = new int[2];
        editText.getLocationOnScreen(location);
        int start = location[1];
        if (start > statusBarHeight) {
            return start;
        }
        return statusBarHeight;
    }

    /**
     * Screen y of the field's bottom edge (top plus measured height), never less than the status
     * bar height.
     */
    public int getEditEnd() {
        int statusBarHeight = getStatusBarHeight();
        int[] location = new int[2];
        editText.getLocationOnScreen(location);
        int end = location[1] + editText.getMeasuredHeight();
        if (end > statusBarHeight) {
            return end;
        }
        return statusBarHeight;
    }

    public int getParentBottom() {
        int screenHeight = getScreenHeight();
        // Example: screen 1920 with keyboard 820 gives 1100; with the keyboard hidden and a 63 px
        // status bar it gives 1857.
        return screenHeight - (keyboardHeight == 0 ? getStatusBarHeight() : keyboardHeight);
    }

    private int getStatusBarHeight() {
        // With FLAG_FULLSCREEN set there is no status bar to subtract.
        if (isFullScreen()) { // 全屏模式下，直接返回0
            return 0;
        }
        // Looks up the platform dimension by name; a lookup that fails returns 0, and then 25
        // pixels is used.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // 取不到系统资源时默认25
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 25;
    }

    private boolean isFullScreen() {
        // Tests the fullscreen bit within the window's flag mask.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * input fires only for non-empty text that differs from the last picked name, and CallBack
     * fires before the list closes.
     */
    public interface SearchListener {

        /**
         * 当筛选输入的时候，就调用这个方法
         * 返回来key后，调用 setList(List<SearchEntity> list)
         *
         * @param key
         */
        void input(String key);

        /**
         * 当在Popup中选中了下拉条目后，即调用这个方法
         */
        void CallBack(SearchEntity select_searchEntity);

    }

    /**
     * 获取屏幕的高度
     */
    private int getScreenHeight() {
        // Reads the default display's metrics in pixels.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕的宽度
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Adapter over the popup's shared list, showing each entry's name in one TextView row.
     */
    private class MyAdapter extends BaseAdapter {

        private Activity activity = null;

        private List<SearchEntity> lists = null;

        public MyAdapter(Activity activity, List<SearchEntity> lists) {
            this.activity = activity;
            this.lists = lists;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return lists == null ? 0 : lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // simple_list_item_1 inflates to a TextView; the check below swaps in a padded
                // TextView if a recycled view is anything else.
                convertView = LayoutInflater.from(activity).inflate(
                        android.R.layout.simple_list_item_1, parent, false);
            }
            if (!(convertView instanceof TextView)) {
                convertView = new TextView(activity);
                ((TextView) convertView).setPadding(10, 10, 10, 10);
            }
            TextView textView = (TextView) convertView;
            // A null name is shown as "null" through the string concatenation.
            textView.setText("" + lists.get(position).getName());
            return textView;
        }

    }

    /***
     * 需要筛选的内容实体类
     */
    public static class SearchEntity {

        /**
         * Text shown in the list and compared with the field's text to suppress a repeat search.
         */
        private String name;

        /**
         * Arbitrary payload handed back unchanged through CallBack.
         */
        private Object data;

        public SearchEntity() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

}
