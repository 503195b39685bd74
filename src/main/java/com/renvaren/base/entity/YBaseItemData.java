/*
 * A selectable list item that pairs a display name with an index, a selected flag and an arbitrary
 * payload. Static helpers sort item arrays by name and convert between plain string arrays and
 * item arrays. Items built from strings take their array position as their index.
 */
package com.renvaren.base.entity;

import java.util.Arrays;
import java.util.Comparator;

/**
 * YUtils-基础-基础选择数据
 * 备注：基础集合数据对象，用于下拉列表、RecyclerView列表等
 *
 */
public class YBaseItemData extends YBaseEntity {

    private String baseName = null;

    /**
     * -1 means no index was given; both the no-argument constructor and the name-and-data
     * constructor leave it at -1.
     */
    private int baseIndex = -1;

    private boolean baseSelect = false;

    private Object baseData = null;

    public YBaseItemData() {
        super();
    }

    public YBaseItemData(String baseName, int baseIndex) {
        this.baseName = baseName;
        this.baseIndex = baseIndex;
    }

    public YBaseItemData(String baseName, int baseIndex, Object baseData) {
        this.baseName = baseName;
        this.baseIndex = baseIndex;
        this.baseData = baseData;
    }

    public YBaseItemData(String baseName, Object baseData) {
        this.baseName = baseName;
        this.baseData = baseData;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public int getBaseIndex() {
        return baseIndex;
    }

    public void setBaseIndex(int baseIndex) {
        this.baseIndex = baseIndex;
    }

    public boolean isBaseSelect() {
        return baseSelect;
    }

    public void setBaseSelect(boolean baseSelect) {
        this.baseSelect = baseSelect;
    }

    public Object getBaseData() {
        return baseData;
    }

    public void setBaseData(Object baseData) {
        this.baseData = baseData;
    }

    /**
     * Sorts in place by baseName. With alignment, shorter names come first and equal lengths fall
     * back to string order: {"b","aa"} stays {"b","aa"}, but without alignment it becomes
     * {"aa","b"}. Every element and its name must be non-null, or the comparator throws
     * NullPointerException.
     */
    public static void sort(YBaseItemData[] data, final boolean alignment) {
        Arrays.sort(data, new Comparator<YBaseItemData>() {

            @Override
            public int compare(YBaseItemData lhs, YBaseItemData rhs) {
                //对齐时先按长度排序
                if (alignment) {
                    if (lhs.getBaseName().length() < rhs.getBaseName().length()) {
                        return -1;
                    }
                    if (lhs.getBaseName().length() > rhs.getBaseName().length()) {
                        return 1;
                    }
                }
                //排序
                return lhs.getBaseName().compareTo(rhs.getBaseName());
            }
        });
    }

    public static void sort(YBaseItemData[] data) {
        sort(data, false);
    }


    @Override
    public String toString() {
        return "YBaseItemData{" +
                "baseName='" + baseName + '\'' +
                ", baseIndex=" + baseIndex +
                ", baseSelect=" + baseSelect +
                ", baseData=" + baseData +
                '}';
    }

    /**
     * 字符串数组转换成YBaseItemData数组
     * 备注：适合字符串简单处理
     *
     * @param data
     * @return
     */
    public static YBaseItemData[] StringsToItemDatas(String[] data) {
        if (data == null) {
            return null;
        }
        // Each item gets its array position as its index, so {"x","y"} gives ("x",0) and ("y",1).
        // An empty array gives an empty result.
        YBaseItemData[] itemDatas = new YBaseItemData[data.length];
        for (int i = 0; i < data.length; i++) {
            itemDatas[i] = new YBaseItemData(data[i], i);
        }
        return itemDatas;
    }

    /**
     * YBaseItemData数组转换字符串数组
     * 备注：适合字符串简单处理
     *
     * @param data
     * @return
     */
    public static String[] ItemDatasToStrings(YBaseItemData[] data) {
        if (data == null) {
            return null;
        }
        String[] strings = new String[data.length];
        for (int i = 0; i < strings.length; i++) {
            // A null element in the input throws NullPointerException here; null names are copied
            // as null.
            strings[i] = data[i].getBaseName();
        }
        return strings;
    }
}
