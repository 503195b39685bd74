/*
 * Lets the user pick lesson time slots from the weekly grid shared with TeacherActivity, and turns
 * the picks into a JSON string for sending. The slot lists are static fields on TeacherActivity,
 * so they must be filled before this screen opens. Each selection is kept as the baseSelect flag
 * on those same UserDayEntity objects. The title bar toggles select-all and select-none over them,
 * and getTimeList later reads the flags back. Which lists and flags count depends on whether the
 * user's is_teacher value equals "4"; when it does, a dayEntityList slot is matched to the
 * userWeekEntityList slot with the same day and slot indexes.
 */
package com.mitario.gxgq.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.presenter.TimePresenter;
import com.mitario.gxgq.presenter.view.TimeView;
import com.mitario.gxgq.utils.TimeUtils;
import com.mitario.gxgq.weight.TimeSelectView;
import com.mitario.gxgq.weight.TitlebarView;

import java.util.List;

public class TimeActivity extends BaseActivity<TimePresenter> implements TimeView {

    private TitlebarView tba_title;
    private TimeSelectView tsv_data;

    private Button btn_send;

    private UserEntity userEntity;

    /**
     * Decides what the title bar's right button does next: false means the next tap selects all,
     * true means it clears. initData resets it to false.
     */
    private boolean isAll = false;

    @Override
    protected TimePresenter createPresenter() {
        return new TimePresenter();
    }

    @Override
    protected void initView() {
        tba_title = findViewById(R.id.tba_title);
        tsv_data = findViewById(R.id.tsv_data);

        btn_send = findViewById(R.id.btn_send);


        tba_title.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // The label is set to the opposite action, and only then is the flag flipped, so
                // flag and label stay in step.
                if (isAll) {
                    selectAllNo();
                    tba_title.setRightText("全选");
                } else {
                    selectAll();
                    tba_title.setRightText("取消全选");
                }
                isAll = !isAll;
            }
        });
    }


    @Override
    protected void initListener() {
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the "4" branch the button sends, but only after checking that at least one
                // slot would be sent. Otherwise it just closes the screen, and the picks stay on
                // the shared entities.
                if (TextUtils.equals(ComElement.getInstance().getUserInfo().getIs_teacher(), "4")) {
                    // getTimeList returns null when nothing qualifies and "" on an empty list or
                    // an exception, and isEmpty treats both the same.
                    if (TextUtils.isEmpty(getTime_list())) {
                        XToastUtil.showToast("请选择课程时间");
                        return;
                    }
                    mPresenter.sendTime();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Passes the view the same list objects this class edits, so notifyDataSetChanged after a
        // flag change is enough to redraw.
        tsv_data.setData(TeacherActivity.dayEntityList, TeacherActivity.userWeekEntityList);

        isAll = false;
    }


    /**
     * Marks every eligible slot as chosen and redraws. A slot is only touched when
     * TimeUtils.checkBeoverdueTime accepts its start time.
     */
    private void selectAll() {
        if (TextUtils.equals(ComElement.getInstance().getUserInfo().getIs_teacher(), "4")) {
            // The two static lists are walked in parallel, so they need the same number of days
            // and the same slots per day.
            for (int i = 0; i < TeacherActivity.dayEntityList.size(); i++) {
                List<UserDayEntity> dataList = TeacherActivity.dayEntityList.get(i).getData();
                List<UserDayEntity> userWeekEntity = TeacherActivity.userWeekEntityList.get(i).getData();
                for (int j = 0; j < dataList.size(); j++) {
                    UserDayEntity entity = dataList.get(j);
                    if (TimeUtils.checkBeoverdueTime(entity.getStart_time_num())) {
                        // For slots with is_xz and is_bm both 1, the flag is inverted: getTimeList
                        // sends them when baseSelect is false, so "select all" sets it to false. A
                        // slot with is_xz=2 and is_bm=2 is set true only when its matching week
                        // slot has is_kx 1.
                        if (entity.getIs_xz() == 1 && entity.getIs_bm() == 1) {
                            //是选中的，并且报名了,不能选择
                            entity.setBaseSelect(false);
                        } else if (entity.getIs_xz() == 2 && entity.getIs_bm() == 2) {
                            //没选中，学生没有选
                            if (userWeekEntity.get(j).getIs_kx() == 1) {
                                entity.setBaseSelect(true);
                            }
                        }
                    }
                }
            }
        } else {
            // In the other branch only userWeekEntityList is used, and any slot with is_kx 1 is
            // set true.
            for (int i = 0; i < TeacherActivity.userWeekEntityList.size(); i++) {
                List<UserDayEntity> dataList = TeacherActivity.userWeekEntityList.get(i).getData();
                for (int j = 0; j < dataList.size(); j++) {
                    UserDayEntity entity = dataList.get(j);
                    if (TimeUtils.checkBeoverdueTime(entity.getStart_time_num()))
                        if (entity.getIs_kx() == 1) {
                            entity.setBaseSelect(true);
                        }
                }
            }
        }
        tsv_data.notifyDataSetChanged();
    }

    /**
     * Reverses selectAll over the same slots. Inverted slots go back to true and the rest to
     * false, so none of the touched slots is sent afterwards.
     */
    private void selectAllNo() {
        if (TextUtils.equals(ComElement.getInstance().getUserInfo().getIs_teacher(), "4")) {

            for (int i = 0; i < TeacherActivity.dayEntityList.size(); i++) {
                List<UserDayEntity> dataList = TeacherActivity.dayEntityList.get(i).getData();
                List<UserDayEntity> userWeekEntity = TeacherActivity.userWeekEntityList.get(i).getData();
                for (int j = 0; j < dataList.size(); j++) {
                    UserDayEntity entity = dataList.get(j);
                    if (TimeUtils.checkBeoverdueTime(entity.getStart_time_num())) {
                        if (entity.getIs_xz() == 1 && entity.getIs_bm() == 1) {
                            //是选中的，并且报名了,不能选择
                            entity.setBaseSelect(true);
                        } else if (entity.getIs_xz() == 2 && entity.getIs_bm() == 2) {
                            //没选中，学生没有选
                            if (userWeekEntity.get(j).getIs_kx() == 1) {
                                entity.setBaseSelect(false);
                            }
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < TeacherActivity.userWeekEntityList.size(); i++) {
                List<UserDayEntity> dataList = TeacherActivity.userWeekEntityList.get(i).getData();
                for (int j = 0; j < dataList.size(); j++) {
                    UserDayEntity entity = dataList.get(j);
                    if (TimeUtils.checkBeoverdueTime(entity.getStart_time_num()))
                        if (entity.getIs_kx() == 1) {
                            entity.setBaseSelect(false);
                        }
                }
            }
        }
        tsv_data.notifyDataSetChanged();
    }


    /**
     * Gives the presenter the same string the static builder returns.
     */
    @Override
    public String getTime_list() {
        return getTimeList();
    }

    /**
     * Builds a JSON array of {"start_time","end_time"} objects from the chosen slots. It returns
     * null when the array is empty and "" when an exception is caught. In the "4" branch it also
     * returns "" straight away for an empty dayEntityList.
     */
    public static String getTimeList() {
        if (!TextUtils.equals(ComElement.getInstance().getUserInfo().getIs_teacher(), "4")) {
            //学生
            try {
                JsonArray j = new JsonArray();
                for (int i = 0; i < TeacherActivity.userWeekEntityList.size(); i++) {
                    List<UserDayEntity> dataList = TeacherActivity.userWeekEntityList.get(i).getData();
                    for (int ii = 0; ii < dataList.size(); ii++) {
                        UserDayEntity userDayEntity = dataList.get(ii);
                        if (TimeUtils.checkBeoverdueTime(userDayEntity.getStart_time_num()))
                            if (userDayEntity.getIs_kx() == 1 && userDayEntity.isBaseSelect()) {
                                JsonObject jsonobject = new JsonObject();
                                jsonobject.addProperty("start_time", userDayEntity.getStart_time_num());
                                jsonobject.addProperty("end_time", userDayEntity.getEnd_time_num());
                                j.add(jsonobject);
                            }
                    }
                }
                if (j.size() == 0) {
                    return null;
                }
                return j.toString();
            } catch (Exception e) {
                YLogUtils.e(e);
                return "";
            }
        } else {
            //老师
            if (EmptyUtils.isEmpty(TeacherActivity.dayEntityList)) return "";
            try {
                JsonArray j = new JsonArray();
                for (int i = 0; i < TeacherActivity.dayEntityList.size(); i++) {
                    List<UserDayEntity> dataList = TeacherActivity.dayEntityList.get(i).getData();
                    // Any mismatch in size between the parallel lists throws here, and the catch
                    // below turns that into "".
                    List<UserDayEntity> userWeekEntity = TeacherActivity.userWeekEntityList.get(i).getData();
                    for (int j2 = 0; j2 < dataList.size(); j2++) {
                        UserDayEntity entity = dataList.get(j2);
                        if (TimeUtils.checkBeoverdueTime(entity.getStart_time_num())) {
                            // With one day holding slot A (is_xz=1, is_bm=1, baseSelect false) and
                            // slot B (is_xz=2, is_bm=2, week is_kx=1, baseSelect true), both pass
                            // and the result is a two-element array. Any other is_xz/is_bm mix is
                            // never sent.
                            if (entity.getIs_xz() == 1 && entity.getIs_bm() == 1 && !entity.isBaseSelect()) {
                                JsonObject jsonobject = new JsonObject();
                                jsonobject.addProperty("start_time", entity.getStart_time_num());
                                jsonobject.addProperty("end_time", entity.getEnd_time_num());
                                j.add(jsonobject);
                            } else if (entity.getIs_xz() == 2 && entity.getIs_bm() == 2) {
                                //没选中，学生没有选
                                if (userWeekEntity.get(j2).getIs_kx() == 1 && entity.isBaseSelect()) {
                                    JsonObject jsonobject = new JsonObject();
                                    jsonobject.addProperty("start_time", entity.getStart_time_num());
                                    jsonobject.addProperty("end_time", entity.getEnd_time_num());
                                    j.add(jsonobject);
                                }
                            }

                        }
                    }
                }
                // A null return for an empty result is what makes the send button refuse with a
                // toast.
                if (j.size() == 0) {
                    return null;
                }
                return j.toString();
            } catch (Exception e) {
                YLogUtils.e(e);
                return "";
            }
        }
    }


    @Override
    public void onSuccess(List<UserWeekEntity> list) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_time;
    }
}
