/*
 * Grid widget that lets the user pick either several images or one video, shows them as square
 * thumbnails, and keeps the chosen files in imgpath, a synchronized list that the inner
 * ImgGridAdapter reads directly. Changes to imgpath are followed by updateView, which re-appends
 * the lastAddFile placeholder while there is room, so the grid ends with an add tile. Tapping the
 * add tile goes through onClick to selectImg or selectVideo, which open the X.rx() picker; its
 * result comes back in rxCallbackMultiple and replaces the list. initParams must be given an
 * Activity before the add tile does anything, because onClick, selectImg and selectVideo all check
 * srcActivity.
 */
package com.mitario.gxgq.weight;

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
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.renvaren.base.entity.YBaseItemData;
import com.renvaren.base.ui.popup.image.interfaces.SelcetMoreImagePopupCallBack;
import com.renvaren.base.ui.popup.select.BaseUiSelectOnePopup1;
import com.renvaren.base.ui.popup.select.interfaces.SelectOnePopupCallBack;
import com.renvaren.base.utils.LayoutParamesUtils;
import com.mitario.gxgq.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：图片选择组件 可自定义按钮
 */
@Deprecated
public class SelectImageViewOld extends LinearLayout implements View.OnClickListener {
    /**
     * Display size in pixels, read once in init; screenWidth sets the square cell size in
     * initSize.
     */
    public int screenWidth;
    public int screenHeight;
    protected float mDensity;
    protected float mScaledDensity;
    protected GridView baseuiGridview;
    private Activity srcActivity;
    private ImgGridAdapter imgGridAdapter;
    private List<File> imgpath;
    private Context context;
    /**
     * -1 means the icon from the item layout is kept; any other value is applied as a drawable
     * resource in getView.
     */
    private int icAddImgRes = -1;//添加按钮的资源库
    private int icDelImgRes = -1;//删除按钮的资源库
    /**
     * Placeholder entry whose path marks the add tile; it is not a real file, and getPathList
     * strips it out.
     */
    private File lastAddFile = new File("添加");

    private int maxSize = 8;//最大允许图片数量
    private int numColumns = 4;//图片的列数量
    private boolean isRepeatSelcet = true;//是否允许上次的数据进行重复选择
    /**
     * selectImg sets this to 1 and selectVideo to 2; with 2 the adapter shows a single cell and a
     * delete clears everything.
     */
    private int selectType = 0;//上次选择的数据是什么数据 （0:空/1:图片/2:视频）
    private int enableSelectType = 0;// 0:默认，都可选择/1:只能图片/2:只能视频
    private int videoSecond = 10;//视频时长秒数

    public SelectImageViewOld(Context context) {
        super(context);
        init(context);
    }

    public SelectImageViewOld(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectImageViewOld(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //图片选择属性自定义
    public void setIcAddImgRes(int icAddImgRes) {
        this.icAddImgRes = icAddImgRes;
    }

    public void setIcDelImgRes(int icDelImgRes) {
        this.icDelImgRes = icDelImgRes;
    }

    //初始化 srcActivity =Activity
    public void initParams(Activity srcActivity, int maxSize, int numColumns) {
        initParams(srcActivity, maxSize, numColumns, true);
    }

    //初始化 isRepeatSelcet =是否允许上次的数据进行重复选择
    public void initParams(Activity srcActivity, int maxSize, int numColumns, boolean isRepeatSelcet) {
        this.srcActivity = srcActivity;
        this.maxSize = maxSize;
        this.numColumns = numColumns;
        this.isRepeatSelcet = isRepeatSelcet;
        baseuiGridview.setNumColumns(numColumns);
    }

    public int getSelectType() {
        return selectType;
    }

    /**
     * 设置是否可选.
     *
     * @param enableSelectType 0:默认，都可选择/1:只能图片/2:只能视频
     */
    public void setEnableSelectType(int enableSelectType) {
        this.enableSelectType = enableSelectType;
    }

    /**
     * 设置视频时长.
     *
     * @param videoSecond 视频时长秒数
     */
    public void setVideoSecond(int videoSecond) {
        this.videoSecond = videoSecond;
    }

    //设置文件集合
    public void setPathList(List<File> aimgpath) {
        // Only entries that exist as regular files are kept, so missing paths and directories are
        // dropped; null just empties the grid before updateView restores the add tile.
        imgpath.clear();
        if (aimgpath != null) {
            for (File file : aimgpath) {
                if (file.isFile()) {
                    imgpath.add(file);
                }
            }
        }
        updateView();
    }

    //获取文件集合
    public List<File> getPathList() {
        // Returns a copy without the placeholder; in video mode it holds the thumbnail first and
        // the video second.
        List<File> files = new ArrayList<>();
        files.addAll(imgpath);
        files.remove(this.lastAddFile);
        return files;
    }

    private void init(Context context) {  //初始化赋予参数
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mDensity = dm.density;
        mScaledDensity = dm.scaledDensity;
        // Falls back to 960 px when the display reports no width, so cell sizes stay positive.
        if (screenWidth <= 0) {
            screenWidth = 960;
        }
        // The adapter is given this same list instance, so edits here show up after
        // notifyDataSetChanged without re-binding.
        imgpath = Collections.synchronizedList(new ArrayList<File>());

        View view = LayoutInflater.from(context).inflate(R.layout.select_img_view, this);
        baseuiGridview = (GridView) view.findViewById(R.id.baseui_gridview);
        imgGridAdapter = new ImgGridAdapter(imgpath, lastAddFile);
        baseuiGridview.setAdapter(this.imgGridAdapter);
        baseuiGridview.setNumColumns(numColumns);

        // Starts the grid with only the add tile.
        setPathList(null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度不受限制，展开全部内容
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                MeasureSpec.AT_MOST);

        // Measuring with AT_MOST and a very large height lets the grid report the height of all
        // its rows instead of scrolling inside a scrolling parent; the shift by 2 keeps the size
        // within the bits MeasureSpec reserves for it.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    /**
     * 适配器.
     */
    public class ImgGridAdapter extends BaseAdapter {

        private List<File> imgpath;
        private File lastAddString;

        public ImgGridAdapter(List<File> aimgpath, File lastAddString) {
            this.imgpath = aimgpath;
            this.lastAddString = lastAddString;
        }

        /**
         * In video mode only one cell is shown: the thumbnail at index 0, or the add tile when the
         * list holds only the placeholder. The video file at index 1 and the trailing placeholder
         * stay hidden.
         */
        public int getCount() {
            if (imgpath == null) {
                return 0;
            } else {
                //如果是视频至多选择一个
                if (selectType != 2) {
                    return imgpath.size();
                }
                return (imgpath.size() >= 1) ? 1 : 0;
            }
        }

        public Object getItem(int position) {
            return null != imgpath ? imgpath.get(position) : null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A new item view is inflated on every call instead of reusing convertView. The
         * placeholder is recognised by comparing paths, and each real file gets a delete button
         * tagged with its File, so onClick knows which entry to remove.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            File object = imgpath.get(position);
            if (object.getPath().equals(lastAddString.getPath())) {
                convertView = LayoutInflater.from(context).inflate(R.layout.select_img_view_item_add, null);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView_add);
                if (icAddImgRes != -1) {
                    imageView.setImageResource(icAddImgRes);
                }
                initSize(convertView);
                imageView.setOnClickListener(SelectImageViewOld.this);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.select_img_view_item, null);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(object).into(imageView);
                initSize(convertView);
                ImageView imageView_del = (ImageView) convertView.findViewById(R.id.imageView_del);
                if (icDelImgRes != -1) {
                    imageView_del.setImageResource(icDelImgRes);
                }
                imageView_del.setTag(object);
                imageView_del.setOnClickListener(SelectImageViewOld.this);
            }
            return convertView;
        }

    }

    //刷新所有内容
    public void updateView() {
        // Removing and then re-adding keeps the placeholder last, and present only while there are
        // fewer than maxSize real entries. With maxSize 8, seven files give eight cells including
        // the add tile, while eight files give eight cells and no add tile.
        imgpath.remove(this.lastAddFile);
        if (imgpath.size() < this.maxSize) {
            imgpath.add(this.lastAddFile);
        }
        imgGridAdapter.notifyDataSetChanged();
    }

    //直接删除图片
    public void delelteImg(File object) {
        // In video mode the thumbnail and the video file are removed together by clearing the
        // list.
        if (selectType != 2) {
            imgpath.remove(object);
        } else {
            imgpath.clear();
        }
        updateView();
    }


    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are told apart by view id; the delete button's tag
        // is the File set in getView.
        if (view.getId() == R.id.imageView_del) {
            delelteImg((File) view.getTag());
        } else if (view.getId() == R.id.imageView_add) {
            if (null != srcActivity && !srcActivity.isFinishing()) {
                if (enableSelectType == 1) { //图片
                    //模拟多张选择
                    selectImg();
                } else if (enableSelectType == 2) { //视频
                    //模拟视频选择
                    selectVideo();
                } else {
                    // With no type restriction, the user first picks from a two-entry popup whose
                    // indices 0 and 1 map to images and video.
                    BaseUiSelectOnePopup1 selectOnePopup1 = new BaseUiSelectOnePopup1(srcActivity);
                    List<YBaseItemData> listData = new ArrayList<>();
                    YBaseItemData data = new YBaseItemData();
                    data.setBaseName("图片");
                    data.setBaseIndex(0);
                    listData.add(data);
                    data = new YBaseItemData();
                    data.setBaseName("视频");
                    data.setBaseIndex(1);
                    listData.add(data);
                    selectOnePopup1.setViewRootLineHeight(0);
                    selectOnePopup1.showSelect(listData, new SelectOnePopupCallBack() {
                        @Override
                        public void CallBack(YBaseItemData appData) {
                            if (appData != null) {
                                if (appData.getBaseIndex() == 0) {
                                    SelectImageViewOld.this.selectImg();
                                } else if (appData.getBaseIndex() == 1) {
                                    SelectImageViewOld.this.selectVideo();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 模拟多张选择.
     */
    private void selectImg() {
        if (null != srcActivity && !srcActivity.isFinishing()) {
            // Switching to images from video or from the empty state discards the earlier entries
            // first.
            if (this.selectType != 1) { //如果上次选择的不是数据,则清空所有已选后再选择
                imgpath.clear();
                updateView();
            }
            this.selectType = 1;
            // The placeholder's slot counts as free: with maxSize 8, three files plus the add tile
            // give 8 - 4 + 1 = 5. When no room is left, the picker is not opened.
            int maxsize = this.maxSize - imgpath.size();
            //是否包含添加按钮
            boolean c = imgpath.contains(this.lastAddFile);
            if (c) {
                maxsize++;
            }
            if (maxsize <= 0) {
                return;
            }

            // When repeat selection is off, the absolute paths of the current files are passed to
            // the picker along with the limit.
            if (isRepeatSelcet) { //需要重复选择的情况
                com.elvatra.mvpframework.X.rx().selectMultiple(srcActivity, maxSize, rxCallbackMultiple);
            } else {
                //不需要重复
                List<File> lists = new ArrayList<>();
                lists.addAll(this.imgpath);

                lists.remove(lastAddFile);
                List<String> strings = new ArrayList<>();
                for (File file : lists) {
                    strings.add(file.getAbsolutePath());
                }
                com.elvatra.mvpframework.X.rx().selectMultiple(srcActivity, maxSize, strings, rxCallbackMultiple);
            }
        }
    }


    private void selectVideo() {
        if (null != srcActivity && !srcActivity.isFinishing()) {
            // A video replaces whatever was there, so the list is cleared before selectType is
            // switched to 2.
            imgpath.clear();
            updateView();
            this.selectType = 2;
            // videoSecond is passed for both duration arguments of the picker.
            com.elvatra.mvpframework.X.rx().selectVideo(srcActivity, videoSecond, videoSecond, rxCallbackMultiple);
        }
    }

    /**
     * Receives picker results for both images and video and branches on selectType, which
     * selectImg or selectVideo set before opening the picker.
     */
    RxUtils.RxCallbackMultiple rxCallbackMultiple = new RxUtils.RxCallbackMultiple() {

        @Override
        public void selectImage(List<String> listData) {
            //选择图片更新
            imgpath.clear();
            // Because the list was just cleared, the result replaces the earlier set instead of
            // adding to it.
            if (selectType != 2) {
                //图片处理
                for (String path : listData) {
                    imgpath.add(new File(path));
                }
            } else {
                //视频处理
                String videoPath = listData.get(0);
                String videoOutImg;
                videoOutImg = com.elvatra.mvpframework.X.rx().getVideoThumbnails(videoPath);
                File file = new File(videoOutImg);
                if (file.isFile()) { //视频缩略图保存成功
                    imgpath.add(0, new File(videoOutImg));
                    imgpath.add(1, new File(videoPath));
                }
            }
            updateView();
        }
    };

    private SelcetMoreImagePopupCallBack imageMoreCallBack = new SelcetMoreImagePopupCallBack() {
        @Override
        public void CallBack(List<File> list, String success, boolean isBackOrigin) {
            if (list != null && "成功".equals(success)) {
                if (isBackOrigin) {
                    //重新赋值
                    imgpath.clear();
                }
                for (File name : list) {
                    imgpath.add(name);
                }
                updateView();
            }
        }
    };

    //初始化控件大小
    public void initSize(View view) {
        AbsListView.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByGridView(view);
        // Cells are square and one column wide: on a 1080 px screen with 4 columns, each cell is
        // 270 px.
        layoutParams.height = screenWidth / numColumns;
        layoutParams.width = screenWidth / numColumns;
        view.setLayoutParams(layoutParams);

    }

}
