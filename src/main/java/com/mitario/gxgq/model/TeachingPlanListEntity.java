/*
 * Read-only list item that extends YBaseItemData with seven string fields exposed through getters
 * only.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

public class TeachingPlanListEntity extends YBaseItemData {

    /**
     * No constructor or setter here assigns these fields, so they stay null unless something
     * outside the class's own methods fills them.
     */
    private String key_id;
    private String name;
    private String level_name;
    private String teacher_name;
    private String content;
    private String add_time_format;
    private String end_time_format;

    public String getKey_id() {
        return key_id;
    }

    public String getName() {
        return name;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time_format() {
        return add_time_format;
    }

    public String getEnd_time_format() {
        return end_time_format;
    }
}
