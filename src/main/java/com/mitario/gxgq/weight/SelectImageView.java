/*
 * Shows a grid of picked image thumbnails, or a single video cover, with an add tile and a delete
 * button on each item. imgpath is the one list behind the adapter; updateView keeps a sentinel add
 * entry at its end while it holds fewer than maxSize entries. Tapping the add tile opens an image
 * or video picker, directly or through a chooser popup. Picker results arrive in
 * rxCallbackMultiple, which replaces the list and redraws. initParams must supply a live Activity
 * first, or add taps are ignored; onHostActivityResult is static and only rewrites paths inside a
 * request-188 result intent.
 */
package com.mitario.gxgq.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvaren.base.entity.YBaseItemData;
import com.renvaren.base.ui.popup.select.BaseUiSelectOnePopup1;
import com.renvaren.base.ui.popup.select.interfaces.SelectOnePopupCallBack;
import com.renvaren.base.utils.LayoutParamesUtils;
import com.mitario.gxgq.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SelectImageView extends LinearLayout implements View.OnClickListener {

    protected GridView baseuiGridview;
    /**
     * Shared by reference with ImgGridAdapter. It holds real paths plus at most one lastAddFile
     * sentinel, kept last. In video mode index 0 is the cover image and index 1 the video path.
     */
    private List<String> imgpath;
    private Activity srcActivity;
    //选择图片id
    private int icAddImgRes = -1;
    //删除图片id
    private int icDelImgRes = -1;
    /**
     * Sentinel for the add tile, matched with equals in getView and stripped in getPathList; a
     * real path equal to this string would also be drawn as the add tile.
     */
    private String lastAddFile = "添加";
    //最大数量
    private int maxSize = 8;
    //列数
    private int numColumns = 4;

    protected float mDensity;
    protected float mScaledDensity;
    public int screenWidth;
    public int screenHeight;

    //重复选择
    private boolean isRepeatSelcet = true;

    //选择图片视频类别  当前类型  1图片 2视频
    private int selectType = 1;
    //可以选择的类型    0全部选择  1图片 2视频
    private int enableSelectType = 0;
    //视频的秒数
    private int videoSecond = 10;

    //是否裁剪照片
    private boolean enableCrop = false;
    //裁剪的比例
    private int aspect_X, aspect_Y;
    private ImgGridAdapter imgGridAdapter;
    private Context context;
    /**
     * Every picker launch reports here. Image mode copies all returned paths. Video mode keeps
     * only the first path, looks up a cover with getVideoThumbnails, and renders one with
     * createVideoThumbnail when that path is not an existing file. The result is [cover, video],
     * and updateView may then append the sentinel.
     */
    RxUtils.RxCallbackMultiple rxCallbackMultiple = new RxUtils.RxCallbackMultiple() {
        @Override
        public void selectImage(List<String> stringList) {
            // Clearing first makes each pick replace the whole selection rather than add to it,
            // which is why selectImg hands the picker maxSize instead of the remaining count.
            imgpath.clear();
            if (selectType != 2) {
                for (String x : stringList) {
                    imgpath.add(x);
                }
            } else {
                // Expects a non-empty list; any extra videos are dropped.
                String x = stringList.get(0);
                String cover = com.elvatra.mvpframework.X.rx().getVideoThumbnails(x);

                File coverFile = new File(cover);
                if (coverFile.isFile()) {
                    // Inserting at 0 and then 1 on the cleared list puts the cover first, and the
                    // cover is the entry the adapter draws in video mode.
                    imgpath.add(0, cover);
                    imgpath.add(1, x);
                } else {
                    String tempFile = createVideoThumbnail(x);
                    imgpath.add(0, tempFile);
                    imgpath.add(1, x);
                }
            }
            updateView();
        }
    };

    public void setIcAddImgRes(int icAddImgRes) {
        this.icAddImgRes = icAddImgRes;
    }

    public void setIcDelImgRes(int icDelImgRes) {
        this.icDelImgRes = icDelImgRes;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size that fits MeasureSpec's 30 size bits lets the GridView
        // take its full content height instead of scrolling inside a bounded box.
        int mExpandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }

    public SelectImageView(Context context) {
        super(context);
        init(context);
    }

    public SelectImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getMetrics(dm);
        // screenWidth is only the fallback tile basis for initSize before this view has been
        // measured.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mDensity = dm.density;
        mScaledDensity = dm.scaledDensity;

        if (this.screenWidth <= 0) {
            this.screenWidth = 960;
        }

        // The synchronized wrapper makes each single add, remove or clear atomic; multi-step
        // sequences such as updateView's remove-then-add are not.
        imgpath = Collections.synchronizedList(new ArrayList<String>());
        View layoutView = LayoutInflater.from(context).inflate(R.layout.select_img_view, this);
        baseuiGridview = (GridView) layoutView.findViewById(R.id.baseui_gridview);
        imgGridAdapter = new ImgGridAdapter(imgpath, lastAddFile);
        baseuiGridview.setAdapter(imgGridAdapter);
        baseuiGridview.setNumColumns(numColumns);

        // Leaves the list holding only the sentinel (0 < 8), so an empty view still shows the add
        // tile.
        setPathList(null);

    }

    public void initParams(Activity srcActivity, int maxImgSize, int numColumns) {
        // Passes false, overriding the field default of true, so selectImg takes the branch that
        // preselects the current paths.
        initParams(srcActivity, maxImgSize, numColumns, false);
    }

    /**
     * 设置最大选择照片张数
     */
    public void initParams(Activity srcActivity, int maxSize, int numColumns, boolean isRepeatSelcet) {
        // Must be called before the add tile can open anything. numColumns also sets tile width in
        // initSize.
        this.srcActivity = srcActivity;
        this.maxSize = maxSize;
        this.numColumns = numColumns;
        this.isRepeatSelcet = isRepeatSelcet;
        baseuiGridview.setNumColumns(numColumns);
    }

    /**
     * Every entry is kept even beyond maxSize; in that case updateView adds no add tile.
     */
    public void setPathList(List<String> list) {
        imgpath.clear();
        if (list != null) {
            for (String path : list)
                imgpath.add(path);
        }
        updateView();
    }

    /**
     * 获取图片路径列表
     */
    public List<String> getPathList() {
        // Copy without the sentinel; remove(Object) drops one occurrence, and updateView never
        // leaves more than one. Example: [a, b, sentinel] becomes [a, b]. In video mode this
        // returns [cover, video].
        List<String> list = new ArrayList<>();
        list.addAll(imgpath);
        list.remove(lastAddFile);
        return list;
    }

    /**
     * 设置图片路径
     */
    public void setUrlList(String[] paths) {
        // Needs a non-null array. Like setPathList, it replaces the list instead of appending.
        imgpath.clear();
        imgpath.addAll(Arrays.asList(paths));
        updateView();
    }

    public int getSelectType() {
        return selectType;
    }

    /**
     * Sets both the allowed and the current type. With 0 the add tile opens the image/video
     * chooser, and the adapter treats 0 like image mode.
     */
    public void setEnableSelectType(int selectType) {
        this.enableSelectType = selectType;
        this.selectType = selectType;
    }

    public void setVideoSecond(int videoSecond) {
        this.videoSecond = videoSecond;
    }


    /**
     * The ratio is read only on the crop branch of selectImg, which runs only when isRepeatSelcet
     * is false.
     */
    public void setCropImages(boolean enableCrop, int aspect_X, int aspect_Y) {
        this.enableCrop = enableCrop;
        this.aspect_X = aspect_X;
        this.aspect_Y = aspect_Y;
    }

    /**
     * Removing before re-adding keeps the sentinel single and last. With maxSize 3: [a, b] becomes
     * [a, b, sentinel]; [a, b, c] stays as is with no add tile.
     */
    public void updateView() {
        imgpath.remove(lastAddFile);

        if (imgpath.size() < maxSize)
            imgpath.add(lastAddFile);

        imgGridAdapter.notifyDataSetChanged();
    }

    /**
     * A fresh item view is inflated on every getView call; convertView is never reused.
     */
    public class ImgGridAdapter extends BaseAdapter {
        private List<String> imgpath;
        private String lastAddString;

        public ImgGridAdapter(List<String> imgpath, String lastAddString) {
            this.imgpath = imgpath;
            this.lastAddString = lastAddString;
        }

        @Override
        public int getCount() {
            if (imgpath == null)
                return 0;
            // Video mode shows only position 0. With [cover, video, sentinel] that is the cover,
            // so no add tile appears. With only [sentinel] after a clear, it is the add tile.
            if (selectType != 2)
                return imgpath.size();
            else
                return imgpath.size() >= 1 ? 1 : 0;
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
            String path = imgpath.get(position);
            if (path.equals(lastAddString)) {
                // When disabled, an empty View still fills the slot, so the count stays matched to
                // the list.
                if (SelectImageView.this.isEnabled()) {
                    View view0 = LayoutInflater.from(context).inflate(R.layout.select_img_view_item_add, null);
                    ImageView imageView = (ImageView) view0.findViewById(R.id.imageView_add);

                    if (SelectImageView.this.icAddImgRes != -1)
                        imageView.setImageResource(SelectImageView.this.icAddImgRes);

                    // Sizes the tile as a square that is one column wide.
                    SelectImageView.this.initSize(view0);
                    imageView.setOnClickListener(SelectImageView.this);
                    return view0;
                } else {
                    return new View(context);
                }
            } else {
                View view0 = LayoutInflater.from(context).inflate(R.layout.select_img_view_item, null);

                ImageView imageView = (ImageView) view0.findViewById(R.id.imageView);

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Glide loads the path asynchronously into the tile.
                Glide.with(context).load(path).into(imageView);
                SelectImageView.this.initSize(view0);

                ImageView imageView_del = (ImageView) view0.findViewById(R.id.imageView_del);

                if (SelectImageView.this.icDelImgRes != -1)
                    imageView_del.setImageResource(SelectImageView.this.icDelImgRes);

                // The tag carries the path so onClick knows which entry to delete.
                imageView_del.setTag(path);
                if (SelectImageView.this.isEnabled())
                    imageView_del.setOnClickListener(SelectImageView.this);
                else
                    imageView_del.setVisibility(INVISIBLE);
                return view0;
            }
        }
    }

    /**
     * In video mode the cover and video form one tile, so both are cleared together.
     */
    public void delelteImg(String path) {
        //视频类型时清除所有
        if (selectType != 2)
            imgpath.remove(path);
        else
            imgpath.clear();
        updateView();
    }

    @Override
    public void onClick(View v) {
        // Both listeners are attached in getView; the view id tells which action was tapped.
        if (v.getId() == R.id.imageView_del) {
            delelteImg((String) v.getTag());
        } else if (v.getId() == R.id.imageView_add) {
            // Taps are ignored until initParams has supplied an activity that is not finishing.
            if (srcActivity != null && !srcActivity.isFinishing()) {
                if (enableSelectType == 1) {
                    selectImg();
                } else if (enableSelectType == 2) {
                    selectVideo();
                } else {
                    // Chooser item index 0 opens images and 1 opens video. A null choice does
                    // nothing.
                    final BaseUiSelectOnePopup1 selectOnePopup = new BaseUiSelectOnePopup1(srcActivity);
                    final List<YBaseItemData> list = new ArrayList<>();
                    YBaseItemData y1 = new YBaseItemData();
                    y1.setBaseName("图片");
                    y1.setBaseIndex(0);
                    list.add(y1);
                    YBaseItemData y2 = new YBaseItemData();
                    y2.setBaseName("视频");
                    y2.setBaseIndex(1);
                    list.add(y2);
                    selectOnePopup.setViewRootLineHeight(0);
                    selectOnePopup.showSelect(list, new SelectOnePopupCallBack() {
                        @Override
                        public void CallBack(YBaseItemData baseItemData) {
                            if (baseItemData != null) {
                                if (baseItemData.getBaseIndex() == 0) {
                                    selectImg();
                                } else if (baseItemData.getBaseIndex() == 1) {
                                    selectVideo();
                                }
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Switching from video first clears the old cover and video. selectSize counts the sentinel as
     * a free slot: with maxSize 8 and [a, b, sentinel], 8 - 3 + 1 = 6. A full list returns early.
     */
    private void selectImg() {
        if (srcActivity != null && !srcActivity.isFinishing()) {
            if (selectType != 1) {
                imgpath.clear();
                updateView();
            }
            selectType = 1;
            int selectSize = maxSize - imgpath.size();
            if (imgpath.contains(lastAddFile)) {
                selectSize++;
            }
            if (selectSize <= 0)
                return;
            // True launches the picker with no preselection. False passes the current real paths
            // so they open already selected.
            if (isRepeatSelcet) {
                com.elvatra.mvpframework.X.rx().selectMultiple(srcActivity, maxSize, rxCallbackMultiple);
            } else {
                List<String> picList = new ArrayList<>();
                picList.addAll(imgpath);
                picList.remove(lastAddFile);

                if (!enableCrop) {
                    com.elvatra.mvpframework.X.rx().selectMultiple(srcActivity, maxSize, picList, rxCallbackMultiple);
                } else {
                    // The callback is registered before PictureSelector is opened directly. Its
                    // result comes back to srcActivity under request code 188, the code
                    // onHostActivityResult matches.
                    com.elvatra.mvpframework.X.rx().setRxCallback(rxCallbackMultiple);

                    // Each current path becomes a checked LocalMedia so the gallery shows it as
                    // selected.
                    List<LocalMedia> selection = new ArrayList<>();
                    for (int i = 0; i < picList.size(); i++) {
                        LocalMedia media = new LocalMedia();
                        media.setChecked(true);
                        media.setPath(picList.get(i));
                        selection.add(media);
                    }
                    PictureSelector.create(srcActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(maxSize)

                            .selectionMedia(selection)

                            .enableCrop(true)//裁剪
                            .withAspectRatio(aspect_X, aspect_Y)

                            .selectionMode(2)
                            .forResult(188);
                }
            }
        }
    }

    private void selectVideo() {
        // The list is cleared and redrawn before selectType becomes 2, so updateView runs while
        // the previous type is still set.
        if (srcActivity != null && !srcActivity.isFinishing()) {
            imgpath.clear();
            updateView();
            selectType = 2;
            com.elvatra.mvpframework.X.rx().selectVideo(srcActivity, videoSecond, videoSecond, rxCallbackMultiple);
        }
    }

    /**
     * Static so the host activity can call it without holding this view. It only rewrites paths
     * inside the result intent. Named apart from View's hidden onActivityResult, which android-all exposes.
     */
    public static void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are rewritten; any exception is printed and the intent is left
        // as far as it got.
        if (resultCode == Activity.RESULT_OK) {
            try {
                switch (requestCode) {
                    case 188:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // 例如 LocalMedia 里面返回三种path
                        // 1.media.getPath(); 为原图path
                        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                        // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩

                        for (LocalMedia media : selectList) {
                            // Overwriting getPath in place means later readers of the result get
                            // the final file without checking the flags themselves.
                            if (media.isCompressed()) {
                                media.setPath(media.getCompressPath());
                            } else if (media.isCut()) {
                                media.setPath(media.getCutPath());
                            }
                        }
                        // The rewritten list is stored back under the same extra key, replacing
                        // the list the intent carried.
                        data.putExtra("extra_result_media", (Serializable) selectList);

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void initSize(View view) {
        AbsListView.LayoutParams param = LayoutParamesUtils.getLayoutParamsByGridView(view);
        // The measured width is 0 before the first layout, hence the screenWidth fallback.
        int measureWight = getMeasuredWidth();
        if (measureWight <= 0) {
            measureWight = screenWidth;
        }
        // Example: a measured width of 1080 with 4 columns gives 270-pixel square tiles.
        param.width = param.height = measureWight / numColumns;
        view.setLayoutParams(param);
    }

    //创建缩略图
    public String createVideoThumbnail(String videopath) {
        // Thumbnails go into a cache subfolder. The result of mkdirs is ignored, and it is
        // harmless when the folder already exists.
        File rootDir = new File(getContext().getCacheDir(), "VideoThumbnail");

        rootDir.mkdirs();
        Bitmap bmp = ThumbnailUtils.createVideoThumbnail(videopath, MediaStore.Video.Thumbnails.MINI_KIND);

        // The file is named by the current millisecond, and any file with that name is deleted
        // first. PNG is lossless, so the quality 90 has no effect.
        File imgFile = new File(rootDir, System.currentTimeMillis() + ".png");
        if (imgFile.exists()) {
            imgFile.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imgFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is returned even if writing failed, since the exception is only printed.
        return imgFile.getAbsolutePath();
    }
}
