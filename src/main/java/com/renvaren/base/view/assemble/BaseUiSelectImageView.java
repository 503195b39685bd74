/*
 * Shows a grid of picked image files followed by an add cell, lets the user pick more through
 * SelectMoreImagePopup, and lets them remove one with a delete button on each cell. The list
 * imgpath holds the chosen files. While there is room below maxSize, it also holds the marker
 * lastAddFile as its last entry. The inner adapter reads that same list, so every change goes
 * through updateView, which puts the marker back in place and refreshes the grid. initParams must
 * supply an Activity before the add cell opens the popup, whose callback feeds the chosen files
 * back into imgpath.
 */
package com.renvaren.base.view.assemble;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renvaren.base.ui.popup.image.SelectMoreImagePopup;
import com.renvaren.base.ui.popup.image.interfaces.SelcetMoreImagePopupCallBack;
import com.renvaren.base.utils.LayoutParamesUtils;
import com.renvaren.support.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseUiSelectImageView extends LinearLayout implements View.OnClickListener {
    /**
     * Marker entry for the add cell: it sits in imgpath like a real file, getView recognises it by
     * path, and updateView and getPathList remove it through equals.
     */
    private File lastAddFile = new File("添加");
    public int screenWidth, screenHeight;
    private List<File> imgpath;
    protected float mDensity, mScaledDensity;
    protected GridView baseuiGridview;
    private Context context;
    private SelectMoreImagePopup selectMoreImagePopup;//选择图片
    private Activity srcActivity;

    private int maxSize = 8;//选择图片的最大值
    private int numColumns = 4;//显示的列数
    private boolean isRepeatSelcet = true;//是否允许重复选择图片，true为允许，false为不允许

    private ImgGridAdapter imgGridAdapter;

    public BaseUiSelectImageView(Context context) {
        super(context);
        init(context);
    }

    public BaseUiSelectImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseUiSelectImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gives the height an AT_MOST limit far beyond any screen, so the GridView lays out every
        // row instead of scrolling; this lets the view sit inside a scrolling parent. The shift
        // keeps the size within the bits a MeasureSpec can hold.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }

    private void init(Context context) {
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mDensity = dm.density;
        mScaledDensity = dm.scaledDensity;
        // A zero width would make initSize build zero-sized cells, so a fixed width is used
        // instead.
        if (screenWidth <= 0) {
            screenWidth = 960;//避免如果不知道屏幕显示的参数或者屏幕显示参数出错的情况
        }
        imgpath = Collections.synchronizedList(new ArrayList<File>());//线程安全的ArrayList

        selectMoreImagePopup = new SelectMoreImagePopup();

        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.msdy_baseui_select_img_view, this);
        baseuiGridview = (GridView) linearLayout.findViewById(R.id.baseui_gridview);

        // The adapter gets this same list instance, so changes to imgpath appear in the grid once
        // notifyDataSetChanged is called.
        imgGridAdapter = new ImgGridAdapter(imgpath, lastAddFile);
        baseuiGridview.setAdapter(imgGridAdapter);
        baseuiGridview.setNumColumns(numColumns);

        // Null empties the list, and updateView then adds the marker, so a new view shows only the
        // add cell.
        setPathList(null);
    }

    /**
     * 调用选择图片的时候，会直接调用Activity的
     */
    public void initParams(Activity activity, int maxSize, int numcolumns) {
        initParams(activity, maxSize, numcolumns, true);
    }

    /**
     * Until this is called, onClick ignores taps on the add cell because srcActivity is null.
     * numColumns applies to the grid at once, while the new maxSize only takes effect at the next
     * updateView.
     */
    public void initParams(Activity activity, int maxSize, int numcolumns, boolean isRepeatSelcet) {
        this.srcActivity = activity;
        this.maxSize = maxSize;
        this.numColumns = numcolumns;
        this.isRepeatSelcet = isRepeatSelcet;
        baseuiGridview.setNumColumns(numColumns);
    }

    public void setPathList(List<File> list) {
        imgpath.clear();
        if (list != null) {
            for (File file : list) {
                // Keeps only paths that are existing regular files; directories and missing paths
                // are dropped without notice.
                if (file.isFile()) {
                    imgpath.add(file);
                }
            }
        }

        updateView();
    }

    /**
     * 获取最终选的图片，不包括添加图标
     */
    public List<File> getPathList() {
        // Returns a separate copy without the marker, so callers can change it without affecting
        // the grid.
        List<File> list = new ArrayList<>();
        list.addAll(imgpath);
        list.remove(lastAddFile);
        return list;
    }

    public void updateView() {
        // Removing and then re-adding keeps exactly one marker, always at the end after any newly
        // appended files. With maxSize 8, seven files get the add cell as the eighth item, while
        // eight files get none and the add cell disappears.
        imgpath.remove(lastAddFile);//先删除这张位图，避免重复添加
        if (imgpath.size() < maxSize) {
            imgpath.add(lastAddFile);
        }

        imgGridAdapter.notifyDataSetChanged();
    }

    /**
     * The argument comes from the delete button's tag. After removal, updateView restores the add
     * cell if the count drops below maxSize.
     */
    public void delelteImg(File bitmap) {
        imgpath.remove(bitmap);
        updateView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView_del) {
            delelteImg((File) v.getTag());
        } else if (v.getId() == R.id.imageView_add) {
            if (srcActivity != null && !srcActivity.isFinishing()) {
                //单独提出，获取当前的选择数
                int maxSelect = maxSize - imgpath.size();
                if (imgpath.contains(lastAddFile)) {
                    //如果有添加按钮，就要在可选中的时候，加1
                    maxSelect += 1;
                }

                // Catches a count of zero or below, for example after initParams lowered maxSize
                // beneath the current number of files.
                if (maxSelect <= 0) {
                    return;
                }

                if (isRepeatSelcet) {
                    selectMoreImagePopup.showSelect(srcActivity, maxSelect, numColumns, imageMoreCallBack);
                } else {
                    // Here the popup gets the full maxSize together with a copy of the already
                    // chosen files (without the marker) as the list it must not offer again.
                    List<File> temp = new ArrayList<>();
                    temp.addAll(imgpath);
                    temp.remove(lastAddFile);
                    //如果不允许重复选择，需要传递不能选的列表进去
                    selectMoreImagePopup.showSelect(srcActivity, maxSize, numColumns, temp, imageMoreCallBack);
                }
            }
        }
    }

    private SelcetMoreImagePopupCallBack imageMoreCallBack = new SelcetMoreImagePopupCallBack() {
        @Override
        public void CallBack(List<File> thumbnail_list, String reason, boolean isRef) {
            // Only a non-null list whose reason equals the success literal is applied; any other
            // reason leaves the selection as it was.
            if (thumbnail_list == null || !"成功".equals(reason)) {
                return;
            }
            // With isRef the returned files replace the selection, otherwise they are appended. In
            // both cases updateView then moves the add cell to the end, or drops it once maxSize
            // is reached.
            if (isRef) {//如果刷新的话，要先清空数据
                imgpath.clear();
            }
            for (File s : thumbnail_list) {
                imgpath.add(s);
            }

            updateView();
        }
    };

    /**
     * Inflates a new cell for every position and ignores convertView. The marker gets the add
     * layout; every other file is loaded with Glide and gets a delete button tagged with that
     * file. Both kinds send their clicks to the outer view's onClick.
     */
    public class ImgGridAdapter extends BaseAdapter {
        private List<File> imgpath;
        private File lastAddString;

        public ImgGridAdapter(List<File> imgpath, File last) {
            this.imgpath = imgpath;
            this.lastAddString = last;
        }

        @Override
        public int getCount() {
            return imgpath == null ? 0 : imgpath.size();
        }

        @Override
        public Object getItem(int position) {
            return imgpath == null ? null : imgpath.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            File one = imgpath.get(position);
            // Compares by path, so any File with the marker's path is drawn as the add cell.
            if (one.getPath().equals(lastAddString.getPath())) {
                view = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_select_img_view_item_add, null);
                ImageView imgButton = (ImageView) view.findViewById(R.id.imageView_add);
                initSize(view);
                imgButton.setOnClickListener(BaseUiSelectImageView.this);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_select_img_view_item, null);
                ImageView image = (ImageView) view.findViewById(R.id.imageView);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(one).into(image);
                initSize(view);
                ImageView delbutton = (ImageView) view.findViewById(R.id.imageView_del);
                // The tag is how onClick knows which file this delete button removes.
                delbutton.setTag(one);
                delbutton.setOnClickListener(BaseUiSelectImageView.this);
            }
            return view;
        }
    }

    /**
     * Makes each cell a square of screenWidth / numColumns pixels. For example, 1080 px with 4
     * columns gives 270 x 270. It uses the screen width rather than this view's width, and the
     * integer division drops any remainder.
     */
    public void initSize(View view) {
        AbsListView.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByGridView(view);
        layoutParams.height = screenWidth / numColumns;
        layoutParams.width = screenWidth / numColumns;
        view.setLayoutParams(layoutParams);
    }


}
