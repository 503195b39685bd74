/*
 * Holds one teacher record as private fields with getter and setter pairs. The nested
 * StudyTypeBean and StudentTypeNameBean shape two of its lists, and time_list holds UserWeekEntity
 * items. The setters store list references as given, so later changes to a passed list show
 * through the matching getter. Nothing here checks or converts values, and every field is a
 * reference type, so each stays null until set.
 */
package com.mitario.gxgq.model;

import java.util.List;

public class GetTeacherEntity {

    private String introduce_img;
    private String img1;              //头像
    private String img2;              //图片2
    /**
     * imgs is a single String rather than a list, so any split into several images must be done by
     * the caller.
     */
    private String imgs;
    private String xl;
    /**
     * xl_name and nx_name sit beside xl and nx as separate strings; the setters do not keep each
     * pair in step, so updating one leaves the other unchanged.
     */
    private String xl_name;
    private String nx;
    private String nx_name;
    private String teacher_zc;
    private String study_way;
    private String note;
    private String fail_note;
    private String ry_img;
    private String video_url;
    /**
     * status is text, so comparisons need equals rather than ==.
     */
    private String status;
    private List<StudyTypeBean> study_type;
    private List<StudentTypeNameBean> student_type_name;
    private List<UserWeekEntity> time_list;

    public String getIntroduce_img() {
        return introduce_img;
    }

    public void setIntroduce_img(String introduce_img) {
        this.introduce_img = introduce_img;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getXl() {
        return xl;
    }

    public void setXl(String xl) {
        this.xl = xl;
    }

    public String getXl_name() {
        return xl_name;
    }

    public void setXl_name(String xl_name) {
        this.xl_name = xl_name;
    }

    public String getNx() {
        return nx;
    }

    public void setNx(String nx) {
        this.nx = nx;
    }

    public String getNx_name() {
        return nx_name;
    }

    public void setNx_name(String nx_name) {
        this.nx_name = nx_name;
    }

    public String getTeacher_zc() {
        return teacher_zc;
    }

    public void setTeacher_zc(String teacher_zc) {
        this.teacher_zc = teacher_zc;
    }

    public String getStudy_way() {
        return study_way;
    }

    public void setStudy_way(String study_way) {
        this.study_way = study_way;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFail_note() {
        return fail_note;
    }

    public void setFail_note(String fail_note) {
        this.fail_note = fail_note;
    }

    public String getRy_img() {
        return ry_img;
    }

    public void setRy_img(String ry_img) {
        this.ry_img = ry_img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public List<StudyTypeBean> getStudy_type() {
        return study_type;
    }

    public void setStudy_type(List<StudyTypeBean> study_type) {
        this.study_type = study_type;
    }

    public List<StudentTypeNameBean> getStudent_type_name() {
        return student_type_name;
    }

    public void setStudent_type_name(List<StudentTypeNameBean> student_type_name) {
        this.student_type_name = student_type_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<UserWeekEntity> getTime_list() {
        return time_list;
    }

    public void setTime_list(List<UserWeekEntity> time_list) {
        this.time_list = time_list;
    }

    /**
     * Pairs a tid with a lid, both strings, as in the sample tid 1 and lid 17.
     */
    public static class StudyTypeBean {
        /**
         * tid : 1
         * lid : 17
         */

        private String tid;
        private String lid;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getLid() {
            return lid;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }
    }

    /**
     * Groups level names under one type_name; in the sample one type carries two levels, so it
     * gives one entry here, not two.
     */
    public static class StudentTypeNameBean {
        /**
         * type_name : 初中数学
         * level_name : ["七年级","八年级"]
         */

        private String type_name;
        /**
         * level_name here is a plain list of strings, while TeacherInfoEntity uses LevelNameBean
         * objects that also carry a color.
         */
        private List<String> level_name;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public List<String> getLevel_name() {
            return level_name;
        }

        public void setLevel_name(List<String> level_name) {
            this.level_name = level_name;
        }
    }

}
