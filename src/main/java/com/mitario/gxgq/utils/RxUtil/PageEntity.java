/*
 * One page of a paged result: page number, total page count and that page's items, exposed through
 * getters only.
 */
package com.mitario.gxgq.utils.RxUtil;

import java.util.List;

/**
 * 分页数据：当前页、总页数、本页列表
 */
public class PageEntity<T> {
    private int page;
    private int totalPages;
    private List<T> data;

    public int getPage() {
        return page;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<T> getData() {
        return data;
    }
}
