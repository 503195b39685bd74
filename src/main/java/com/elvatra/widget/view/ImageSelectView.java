/*
 * Shows a three-column grid of photo slots backed by the photoEntities list, which the adapter and
 * the public methods share. A new view starts with one empty-path placeholder slot. addImage and
 * deleteImage grow and shrink the list within maxCount and minCount, and setBg and setDeleteBg
 * restyle every slot; each change ends with notifyDataSetChanged. photoEvent handles the two
 * PhotoEvent types PhotoHolder posts: type 1 removes or clears the tapped slot, and type 2 opens a
 * multi-picker and replaces all slots with its result.
 */
package com.elvatra.widget.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.widget.R;
import com.elvatra.widget.entity.PhotoEntity;
import com.elvatra.widget.event.PhotoEvent;
import com.elvatra.widget.holder.PhotoHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectView extends LinearLayout {
    private Context context;
    protected View rootView;
    protected XRecyclerView recyclerView;
    private XRecyclerViewAdapter adapter;
    private List<PhotoEntity> photoEntities;

    private int minCount = 1;
    private int maxCount = 9;

    private int bg;
    private int deleteBg;

    /**
     * Each constructor runs init, initView and initData in that order. The layout must be inflated
     * before the recycler is looked up, and the adapter must exist before initData hands it the
     * list.
     */
    public ImageSelectView(Context context) {
        super(context);
        init(context);
        initView();
        initData();
    }

    public ImageSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initView();
        initData();
    }

    public ImageSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initView();
        initData();
    }

    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_image_select, this);
        photoEntities = new ArrayList<>();
    }

    private void initView() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recycler_view);
        adapter = recyclerView.getAdapter();
        adapter.bindHolder(new PhotoHolder());
        recyclerView.getRecyclerView().setLayoutManager(new GridLayoutManager(context, 3));
        adapter.onAttachedToRecyclerView(recyclerView.getRecyclerView());
    }

    /**
     * Gives the list to the adapter under type 0 and adds one empty-path placeholder, so a new
     * view has a slot to tap for picking.
     */
    private void initData() {
        photoEntities = new ArrayList<>();
        adapter.setData(0, photoEntities);
        addImage("");
    }

    /**
     * 获取最小需求数量
     */
    public int getMinCount() {
        return minCount;
    }

    /**
     * 设置最小需求数量
     */
    public void setMinCount(int minCount) {
        // Negative values are ignored, and the list is not trimmed or grown to match a new limit.
        if (minCount >= 0) {
            this.minCount = minCount;
        }
    }

    /**
     * 获取最大需求数量
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 设置最大需求数量
     */
    public void setMaxCount(int maxCount) {
        // Values below 1 are ignored, so at least one slot stays allowed.
        if (maxCount >= 1) {
            this.maxCount = maxCount;
        }
    }

    /**
     * 设置背景
     */
    public void setBg(int resId) {
        // A zero resId is still stored, so later addImage calls also keep the entity's own bg. A
        // nonzero one is pushed into every existing slot and the grid redraws.
        this.bg = resId;
        if (resId != 0) {
            for (PhotoEntity photoEntity : photoEntities) {
                photoEntity.setBg(resId);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除按钮图片
     */
    public void setDeleteBg(int resId) {
        this.deleteBg = resId;
        if (resId != 0) {
            for (PhotoEntity photoEntity : photoEntities) {
                photoEntity.setDelete_bg(resId);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 增加图片
     */
    public void addImage(String path) {
        addImage(path, -1);
    }

    /**
     * @param position 指定位置
     */
    public void addImage(String path, int position) {
        // At the limit the call does nothing: with the default maxCount of 9, a tenth image is
        // dropped.
        if (photoEntities.size() >= maxCount) {
            return;
        }

        PhotoEntity photoEntity = new PhotoEntity();
        if (bg != 0) {
            photoEntity.setBg(bg);
        }
        if (deleteBg != 0) {
            photoEntity.setDelete_bg(deleteBg);
        }
        photoEntity.setPath(path);
        // -1 appends. Otherwise the entity is inserted only when position is below size - 1: with
        // three slots, position 1 inserts at index 1, while position 2 or more appends at index 3.
        if (position != -1) {
            if (position < photoEntities.size() - 1) {
                photoEntities.add(position, photoEntity);
            } else {
                photoEntities.add(photoEntity);
            }
        } else {
            photoEntities.add(photoEntity);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除图片
     */
    public void deleteImage() {
        deleteImage(photoEntities.size() - 1);
    }

    /**
     * 删除指定位置图片
     */
    public void deleteImage(int postion) {
        // Nothing is removed once the list is at or below minCount, so with the default of 1 the
        // last slot stays. An out-of-range position removes the last slot instead.
        if (photoEntities.size() <= minCount) {
            return;
        }
        if (postion >= 0 && postion < photoEntities.size()) {
            photoEntities.remove(postion);
        } else {
            photoEntities.remove(photoEntities.size() - 1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public List<PhotoEntity> getPhotoEntities() {
        // Returns the live list itself, placeholder slots with empty paths included, so callers
        // need to filter by path.
        return photoEntities;
    }

    //图片选择点击监听事件
    public void photoEvent(PhotoEvent photoEvent) {
        switch (photoEvent.getType()) {
            case 1://删除
                // Above minCount the clicked slot is removed. Otherwise the clicked slot's path is
                // cleared, which turns it back into a placeholder.
                if (photoEntities.size() > minCount) {
                    photoEntities.remove(photoEvent.getPosition());
                } else {
                    photoEntities.get(photoEvent.getPosition()).setPath("");
                }
                adapter.notifyDataSetChanged();
                break;
            case 2://选择图片
                // Only non-empty paths are collected as the current selection handed to the picker
                // along with maxCount.
                List<String> files = new ArrayList<>();
                for (int i = 0; i < photoEntities.size(); i++) {
                    if (!TextUtils.isEmpty(photoEntities.get(i).getPath())) {
                        files.add(photoEntities.get(i).getPath());
                    }
                }
                // getContext() is cast to Activity, so the view must be inflated with an Activity
                // context or this throws ClassCastException.
                com.elvatra.mvpframework.X.rx().selectMultiple((Activity) getContext(), maxCount, files, new RxUtils.RxCallbackMultiple() {
                    @Override
                    public void selectImage(List<String> paths) {
                        // The result replaces every slot. New entities get the values from setBg
                        // and setDeleteBg, and an empty result leaves a single placeholder.
                        photoEntities.clear();
                        for (int i = 0; i < paths.size(); i++) {
                            // addImage still enforces maxCount, so any paths beyond the limit are
                            // dropped.
                            addImage(paths.get(i));
                        }
                        if (photoEntities.isEmpty()) {
                            addImage("");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    public XRecyclerViewAdapter getAdapter() {
        return adapter;
    }
}
