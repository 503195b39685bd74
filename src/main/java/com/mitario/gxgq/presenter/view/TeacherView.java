/*
 * The presenter reads text fields, four SelectImageView pickers and two path strings from the
 * screen. Results come back through the update, send, list, entity and rank methods.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.GetTeacherEntity;
import com.mitario.gxgq.model.SubjectEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.weight.SelectImageView;

import java.util.List;

public interface TeacherView extends IBaseView {

    //基本信息
    public String getNote();


    public String getXl();


    public String getNx();


    public String getTime_list();


    public String getStudy_type();//付费类型


    public String getTeacher_zc();


    public String getStudy_way();//教学方式


    public SelectImageView getSelectImageView1();


    public SelectImageView getSelectImageView2();


    public SelectImageView getSelectImageView3();


    public SelectImageView getSelectImageView4();


    /**
     * getghPath and getrxPath hand the presenter path strings, just as getNote and the other
     * getters hand it text.
     */
    public String getghPath();


    public String getrxPath();

    public void onUpdateGhSuccess(String str);

    public void onUpdateRxSuccess(String str);

    public void cbSendInfo();

    /**
     * cbTeacherTimeList and cbUserTimeList both take a UserWeekEntity list, so the screen can tell
     * the two lists apart only by which method was called.
     */
    public void cbTeacherTimeList(List<UserWeekEntity> list);

    public void cbUserTimeList(List<UserWeekEntity> list);

    public void cbTeacherEntity(GetTeacherEntity data);

    public void cbSubjectList(List<SubjectEntity> data);

    /**
     * Takes no arguments, so it carries no data and only marks that the call was made.
     */
    public void cbRank();
}
