/*
 * Form row data read by XFormAdapter and its holders: title, content, hint, type, right-side icon
 * flag and resource, target class and tag. Only content has a setter; the other fields are
 * read-only here.
 */
package com.elvatra.mvpframework.view.form;

/**
 * 表单行：type 1文本 2输入 3跳转
 */
public class XFormInfo {

    private String title;
    private String content;
    private String hint;
    private int type;
    private boolean showRight;
    private int right_icon;
    private Class tClass;
    private String tag;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHint() {
        return hint;
    }

    /**
     * 1 is text, 2 is input and 3 is jump; see XFormAdapter.onCreateViewHolder.
     */
    public int getType() {
        return type;
    }

    public boolean isShowRight() {
        return showRight;
    }

    public int getRight_icon() {
        return right_icon;
    }

    public Class gettClass() {
        return tClass;
    }

    public String getTag() {
        return tag;
    }
}
