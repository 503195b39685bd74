/*
 * Holds one read-only content string, null unless set reflectively.
 */
package com.mitario.gxgq.model;

public class PublicArticleEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
