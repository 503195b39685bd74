/*
 * Plain paging container holding the current page number, the item total, two separate page-count
 * fields (totalPage and totalPages, each with its own getter and setter) and the page's item list.
 */
package com.elvatra.mvpframework.bean;

import java.util.List;

/**
 * 分页数据
 */
public class XPage<T> {

    private int page;
    private int total;
    private int totalPage;
    private int totalPages;
    /**
     * Stays null until setData is called; no empty list is created by default.
     */
    private List<T> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
