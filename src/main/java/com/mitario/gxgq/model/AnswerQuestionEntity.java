/*
 * Read-only title and content strings, exposed only through getters.
 */
package com.mitario.gxgq.model;

public class AnswerQuestionEntity {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
