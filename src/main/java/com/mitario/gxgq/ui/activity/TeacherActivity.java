/*
 * Collects a teacher application (subjects with checked ranks, education, years of work, schedule,
 * title, teaching modes, note, images, a video and two ID card photos) and hands it to
 * TeacherPresenter for upload. Subject and schedule data are fetched by the presenter into public
 * static lists that other screens can reach, and the education and work-time pickers report back
 * through EventBus events. When the user already has teacher data, the presenter fetches it and
 * cbTeacherEntity prefills the form, with mergeSubject requesting the stored ranks per subject.
 * The TeacherView getters turn form state into strings, and cbSendInfo marks the user as "2" and
 * moves on to CertificationActivity.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.guoqi.actionsheet.ActionSheet;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.view.base.BaseUiEditText;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.EduEntity;
import com.mitario.gxgq.model.GetTeacherEntity;
import com.mitario.gxgq.model.RankEntity;
import com.mitario.gxgq.model.SubjectEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.model.WorkTimeEntity;
import com.mitario.gxgq.presenter.TeacherPresenter;
import com.mitario.gxgq.presenter.view.TeacherView;
import com.mitario.gxgq.ui.adapter.TeacherSubjectsAdapter;
import com.mitario.gxgq.utils.ImgUrlUtils;
import com.mitario.gxgq.weight.SelectImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherActivity extends BaseActivity<TeacherPresenter> implements TeacherView, View.OnClickListener {

    protected SelectImageView selectImageView1;
    protected LinearLayout llSub;
    protected RecyclerView rvKm;
    protected TextView tvXueli;
    protected LinearLayout llEdu;
    protected TextView tvNianxian;
    protected LinearLayout llWorkTime;
    protected TextView tvTimes;
    protected LinearLayout llTime;
    protected RadioButton rbZyjs;
    protected RadioButton rbZsjs;
    protected RadioGroup rgZc;
    protected CheckBox cbXsjx;
    protected CheckBox cbXspl;
    protected CheckBox cbXxjx;
    protected CheckBox cbXxpl;
    protected BaseUiEditText etNote;
    protected SelectImageView selectImageView2;
    protected SelectImageView selectImageView3;
    protected SelectImageView selectImageView4;
    protected Button btnSend;
    protected ImageView ivSfzrx;
    protected ImageView ivSfzgh;

    /**
     * Subjects from subjectEntityList that have at least one checked rank; it is the adapter's
     * backing list, so refreshSubject clears and refills this same instance instead of replacing
     * it.
     */
    private List<SubjectEntity> mSelectList;
    /**
     * Static so it outlives this screen and can be shared; set by cbSubjectList and nulled in
     * onDestroy.
     */
    public static List<SubjectEntity> subjectEntityList;
    /**
     * Filled by cbTeacherTimeList, which is only requested for users whose is_teacher is "4"; the
     * schedule row waits for it in that case.
     */
    public static List<UserWeekEntity> dayEntityList;
    public static List<UserWeekEntity> userWeekEntityList;
    private TeacherSubjectsAdapter mTeacherSubjectsAdapter;
    private EduEntity eduEntity;
    private WorkTimeEntity workTimeEntity;
    private GetTeacherEntity teacherEntity;

    /**
     * Which ID card image the next pick is for: true after tapping iv_sfzrx, false after iv_sfzgh.
     * It is set before the action sheet opens and read when the picked image arrives.
     */
    private boolean isRx;
    /**
     * URLs of the two ID card images, taken from the stored teacher data or replaced after an
     * upload; may be null if neither happened.
     */
    private String rxPath;
    private String ghPath;


    @Override
    protected TeacherPresenter createPresenter() {
        return new TeacherPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_teacher_layout;
    }

    @Override
    protected void initView() {
        selectImageView1 = findViewById(R.id.selectImageView1);
        llSub = findViewById(R.id.ll_sub);
        llSub.setOnClickListener(this);
        rvKm = findViewById(R.id.rv_km);
        tvXueli = findViewById(R.id.tv_xueli);
        llEdu = findViewById(R.id.ll_edu);
        llEdu.setOnClickListener(this);
        tvNianxian = findViewById(R.id.tv_nianxian);
        llWorkTime = findViewById(R.id.ll_work_time);
        llWorkTime.setOnClickListener(this);
        tvTimes = findViewById(R.id.tv_times);
        llTime = findViewById(R.id.ll_time);
        llTime.setOnClickListener(this);
        rbZyjs = findViewById(R.id.rb_zyjs);
        rbZsjs = findViewById(R.id.rb_zsjs);
        rgZc = findViewById(R.id.rg_zc);
        cbXsjx = findViewById(R.id.cb_xsjx);
        cbXspl = findViewById(R.id.cb_xspl);
        cbXxjx = findViewById(R.id.cb_xxjx);
        cbXxpl = findViewById(R.id.cb_xxpl);
        etNote = findViewById(R.id.et_note);
        selectImageView2 = findViewById(R.id.selectImageView2);
        selectImageView3 = findViewById(R.id.selectImageView3);
        selectImageView4 = findViewById(R.id.selectImageView4);
        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        //身份证
        ivSfzgh = findViewById(R.id.iv_sfzgh);
        ivSfzrx = findViewById(R.id.iv_sfzrx);
        ivSfzgh.setOnClickListener(this);
        ivSfzrx.setOnClickListener(this);

        selectImageView1.initParams(this, 3, 4, false);
        selectImageView1.setCropImages(true, 1, 1);
        selectImageView1.setEnableSelectType(1);
        selectImageView1.setIcAddImgRes(R.mipmap.ic_grzl_addimg);
        selectImageView2.initParams(this, 3, 4, false);
        selectImageView2.setEnableSelectType(1);
        selectImageView2.setIcAddImgRes(R.mipmap.ic_grzl_addimg);
        // Unlike the other three pickers this one uses select type 2 with a 15-second setting, and
        // cbTeacherEntity fills it with a thumbnail plus a video URL.
        selectImageView3.initParams(this, 1, 4, false);
        selectImageView3.setEnableSelectType(2);
        selectImageView3.setIcAddImgRes(R.mipmap.ic_grzl_addimg);
        selectImageView3.setVideoSecond(15);
        selectImageView4.initParams(this, 10, 4, false);
        selectImageView4.setEnableSelectType(1);
        selectImageView4.setIcAddImgRes(R.mipmap.ic_grzl_addimg);
    }

    @Override
    protected void initListener() {
        mSelectList = new ArrayList<>();
        // The adapter keeps a reference to mSelectList, so the list must be mutated in place for
        // notifyDataSetChanged to show changes.
        mTeacherSubjectsAdapter = new TeacherSubjectsAdapter(this, mSelectList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvKm.setLayoutManager(linearLayoutManager);
        rvKm.setAdapter(mTeacherSubjectsAdapter);
    }

    @Override
    protected void initData() {
        // Subjects and the user time list are always fetched; teacher data is fetched for any
        // is_teacher other than "1" (including null), and the teacher time list only for "4".
        mPresenter.getSubject();
        mPresenter.getUserTimeList();
        UserEntity userInfo = ComElement.getInstance().getUserInfo();
        if (!TextUtils.equals(userInfo.getIs_teacher(), "1")) {
            mPresenter.getTeacherInfo();
        }
        if (TextUtils.equals(userInfo.getIs_teacher(), "4")) {
            mPresenter.getTeacherTimeList();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_sub) {
            startActivity(new Intent(this, ChoiceSubjectsActivity.class));
        } else if (v.getId() == R.id.ll_edu) {
            startActivity(new Intent(this, EducationActivity.class));
        } else if (v.getId() == R.id.ll_work_time) {
            startActivity(new Intent(this, WorkingTimeActivity.class));
        } else if (v.getId() == R.id.ll_time) {
            // The schedule screen is opened only after its data has arrived: "4" users need both
            // lists, everyone else just userWeekEntityList.
            if (TextUtils.equals(ComElement.getInstance().getUserInfo().getIs_teacher(), "4")) {
                if (EmptyUtils.isEmpty(dayEntityList) || EmptyUtils.isEmpty(userWeekEntityList)) {
                    XToastUtil.showToast("时间表加载中...");
                    return;
                }
            } else {
                if (EmptyUtils.isEmpty(userWeekEntityList)) {
                    XToastUtil.showToast("时间表加载中...");
                    return;
                }
            }
            startActivity(new Intent(this, TimeActivity.class));
        } else if (v.getId() == R.id.btn_send) {
            // Only the schedule is checked before the upload starts; every other field is sent as
            // whatever its getter returns.
            if (TextUtils.isEmpty(getTime_list())) {
                XToastUtil.showToast("请选择课程时间");
                return;
            }
            mPresenter.uploadFile1();
        } else if (v.getId() == R.id.iv_sfzgh) {
            isRx = false;
            showSeet();
        } else if (v.getId() == R.id.iv_sfzrx) {
            isRx = true;
            showSeet();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so a second registration of the same subscriber does not throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除eventBus绑定
        EventBus.getDefault().unregister(this);
        // The static lists are emptied so a later visit loads fresh data; if a list was never
        // loaded it is null and the resulting exception is swallowed, skipping the rest.
        try {
            subjectEntityList.clear();
            subjectEntityList = null;
            dayEntityList.clear();
            dayEntityList = null;
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // Picker results arrive on the main thread; the chosen entity is kept so getXl and getNx
        // can return its key id.
        if (entity.getType() == MyEventEntity.CALL_Select_EducationEntity) {
            if (entity.getData() != null && entity.getData() instanceof EduEntity) {
                eduEntity = (EduEntity) entity.getData();
                tvXueli.setText(eduEntity.getName());
            }
        } else if (entity.getType() == MyEventEntity.CALL_Select_WorkTimeEntity) {
            if (entity.getData() != null && entity.getData() instanceof WorkTimeEntity) {
                workTimeEntity = (WorkTimeEntity) entity.getData();
                tvNianxian.setText(workTimeEntity.getName());
            }
        }
    }

    @Override
    public void cbSubjectList(List<SubjectEntity> list) {
        // Subjects and teacher data arrive asynchronously in either order, so mergeSubject runs
        // from both callbacks and whichever lands second does the real merge.
        subjectEntityList = list;
        mergeSubject();
    }

    @Override
    public void cbTeacherTimeList(List<UserWeekEntity> list) {
        dayEntityList = list;
    }

    @Override
    public void cbUserTimeList(List<UserWeekEntity> list) {
        userWeekEntityList = list;
    }

    @Override
    public String getStudy_type() {
        // Builds one object per selected subject with its checked rank ids joined by commas, e.g.
        // ranks 2 and 3 checked gives [{"tid":…,"lid":"2,3"}]. Any exception, such as a null rank
        // list, is logged and "" is returned.
        try {
            //        {"tid":1,"lid":"2,3"}
            JsonArray jsonArray = new JsonArray();
            for (SubjectEntity entity : mSelectList) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("tid", entity.getKey_id());
                List<RankEntity> item = entity.getItem();
                String lid = "";
                for (RankEntity rankEntity : item) {
                    if (rankEntity.isCheck()) {
                        lid = lid + rankEntity.getKey_id() + ",";
                    }
                }
                // Drops the trailing comma; a subject with no checked rank gets an empty lid.
                jsonObject.addProperty("lid", lid.length() == 0 ? "" : lid.substring(0, lid.length() - 1));
                jsonArray.add(jsonObject);
            }
            return jsonArray.toString();
        } catch (Exception e) {
            YLogUtils.e(e);
        }
        return "";
    }

    @Override
    public String getXl() {
        // Empty when nothing was picked or prefilled; otherwise the key id converted to a string.
        return eduEntity == null ? "" : eduEntity.getKey_id() + "";
    }

    @Override
    public String getNx() {
        return workTimeEntity == null ? "" : workTimeEntity.getKey_id() + "";
    }

    @Override
    public String getTeacher_zc() {
        // Anything other than the first radio button being checked, including neither, is sent as
        // "2".
        return rbZyjs.isChecked() ? "1" : "2";
    }

    @Override
    public String getStudy_way() {
        // Codes follow the teaching-mode list noted in cbTeacherEntity; e.g. the first and third
        // boxes checked gives "1,3", none gives "".
        StringBuilder sb = new StringBuilder();
        if (cbXsjx.isChecked()) {
            sb.append("1,");
        }
        if (cbXspl.isChecked()) {
            sb.append("2,");
        }
        if (cbXxjx.isChecked()) {
            sb.append("3,");
        }
        if (cbXxpl.isChecked()) {
            sb.append("4,");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public String getNote() {
        return etNote.getText().toString();
    }

    @Override
    public String getTime_list() {
        // The chosen schedule is held by TimeActivity; an empty value means nothing was chosen.
        return TimeActivity.getTimeList();
    }

    @Override
    public SelectImageView getSelectImageView1() {
        return selectImageView1;
    }

    @Override
    public SelectImageView getSelectImageView2() {
        return selectImageView2;
    }

    @Override
    public SelectImageView getSelectImageView3() {
        return selectImageView3;
    }

    @Override
    public SelectImageView getSelectImageView4() {
        return selectImageView4;
    }

    @Override
    public void cbSendInfo() {
        UserEntity userInfo = ComElement.getInstance().getUserInfo();
        // Stores the new status locally before leaving, then finishes so back navigation does not
        // return to the submitted form.
        userInfo.setIs_teacher("2");
        ComElement.getInstance().keepUserInfo(userInfo, false);
        Intent intent = new Intent(this, CertificationActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the subject or schedule screens changes shared static data, so the list
        // and the schedule label are rebuilt here.
        refreshSubject();
        if (TextUtils.isEmpty(getTime_list())) {
            tvTimes.setText("");
        } else {
            tvTimes.setText("已选择");
        }
    }


    private void refreshSubject() {
        // A subject is shown when any of its ranks is checked, e.g. ranks [unchecked, checked]
        // keep it. If subjectEntityList is null nothing changes, visibility included.
        synchronized (this) {
            if (subjectEntityList != null) {
                mSelectList.clear();
                for (int i = 0; i < subjectEntityList.size(); i++) {
                    List<RankEntity> item = subjectEntityList.get(i).getItem();
                    boolean b = false;
                    if (!EmptyUtils.isEmpty(item)) {
                        for (RankEntity rankEntity : item) {
                            b = b | rankEntity.isCheck();
                        }
                    }
                    if (b) {
                        mSelectList.add(subjectEntityList.get(i));
                    }
                }
                if (mSelectList.size() > 0) {
                    rvKm.setVisibility(View.VISIBLE);
                } else {
                    rvKm.setVisibility(View.GONE);
                }

                if (mTeacherSubjectsAdapter != null) {
                    mTeacherSubjectsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void showSeet() {
        //显示选项
        ActionSheet.showSheet(this, new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int whichButton) {
                // Only the first returned path is used, and the album pick is limited to one
                // image; isRx tells the presenter which ID side it is.
                switch (whichButton) {
                    //相机
                    case 200:
                        X.rx().openCamera(TeacherActivity.this, new RxUtils.RxCallbackMultiple() {
                            @Override
                            public void selectImage(List<String> list) {
                                if (isRx) {
                                    String path = list.get(0);
                                    mPresenter.updateImage(path, isRx);
                                } else {
                                    String path = list.get(0);
                                    mPresenter.updateImage(path, isRx);
                                }

                            }
                        });
                        break;
                    //相册
                    case 100:
                        X.rx().selectMultiple(TeacherActivity.this, 1, new RxUtils.RxCallbackMultiple() {
                            @Override
                            public void selectImage(List<String> list) {
                                if (isRx) {
                                    String path = list.get(0);
                                    mPresenter.updateImage(path, isRx);
                                } else {
                                    String path = list.get(0);
                                    mPresenter.updateImage(path, isRx);
                                }
                            }
                        });
                        break;
                }
            }
        }, null);
    }


    @Override
    public void cbTeacherEntity(GetTeacherEntity entity) {
        // Stored before mergeSubject so the stored subject ranks can be matched.
        teacherEntity = entity;
        etNote.setText(entity.getNote());
        // Entities are built from the stored ids and names so getXl and getNx return the saved
        // values without reopening the pickers.
        eduEntity = new EduEntity();
        eduEntity.setKey_id(entity.getXl());
        eduEntity.setName(entity.getXl_name());
        tvXueli.setText(eduEntity.getName());
        workTimeEntity = new WorkTimeEntity();
        workTimeEntity.setKey_id(entity.getNx());
        workTimeEntity.setName(entity.getNx_name());
        tvNianxian.setText(workTimeEntity.getName());
        // Set unconditionally here; the next onResume re-derives it from getTime_list.
        tvTimes.setText("已选择");
        // Any title value other than "1" selects the second radio button.
        if (TextUtils.equals(entity.getTeacher_zc(), "1")) {
            rbZyjs.setChecked(true);
            rbZsjs.setChecked(false);
        } else {
            rbZyjs.setChecked(false);
            rbZsjs.setChecked(true);
        }
        //授课方式（1：一对一视频教学；2：一对一视频陪练；3：一对一线下讲学；4：一对一线下陪练）
        String[] splits = MyString.SplitByStringBuilder(entity.getStudy_way(), ",");
        // Boxes are only checked, never unchecked, so earlier ticks are kept.
        if (splits != null) {
            for (String split : splits) {
                if (TextUtils.equals("1", split)) {
                    cbXsjx.setChecked(true);
                } else if (TextUtils.equals("2", split)) {
                    cbXspl.setChecked(true);
                } else if (TextUtils.equals("3", split)) {
                    cbXxjx.setChecked(true);
                } else if (TextUtils.equals("4", split)) {
                    cbXxpl.setChecked(true);
                }
            }
        }
        rxPath = entity.getImg1();
        ghPath = entity.getImg2();
        // The ID card images are loaded only when both paths are non-empty.
        if (!(rxPath.equals("")||ghPath.equals(""))){
            //加载
            X.image().loadCenterImage(mContext, rxPath, ivSfzrx);
            X.image().loadCenterImage(mContext, ghPath, ivSfzgh);
        }
        mergeSubject();
        String[] strings1 = MyString.SplitByStringBuilder(entity.getImgs(), ",");
        if (strings1 != null) {
            selectImageView1.setUrlList(strings1);
        }
        String[] strings2 = MyString.SplitByStringBuilder(entity.getRy_img(), ",");
        if (strings2 != null) {
            selectImageView2.setUrlList(strings2);
        }
        String videoUrl = entity.getVideo_url();
        if (!TextUtils.isEmpty(videoUrl)) {
            // The picker gets a 200x200 thumbnail derived from the video URL first, then the video
            // URL itself.
            String[] strings3 = new String[2];
            strings3[0] = ImgUrlUtils.getOSSVideoZoomImg(videoUrl, "200", "200");
            strings3[1] = videoUrl;
            selectImageView3.setUrlList(strings3);
        }
        String[] strings4 = MyString.SplitByStringBuilder(entity.getIntroduce_img(), ",");
        if (strings4 != null) {
            selectImageView4.setUrlList(strings4);
        }
    }


    private void mergeSubject() {
        // Runs only once both subjects and teacher data exist; each stored entry whose tid matches
        // a subject's key id triggers a rank request, whose reply comes back through cbRank.
        if (!EmptyUtils.isEmpty(subjectEntityList)) {
            if (teacherEntity != null) {
                List<GetTeacherEntity.StudyTypeBean> listStudyType = teacherEntity.getStudy_type();
                if (!EmptyUtils.isEmpty(listStudyType)) {
                    for (GetTeacherEntity.StudyTypeBean bean : listStudyType) {
                        for (SubjectEntity sub : subjectEntityList) {
                            if (TextUtils.equals(sub.getKey_id(), bean.getTid())) {
                                mPresenter.getRank(sub, bean);
                            }
                        }
                    }
                }
            }
        }
        // Refreshes right away too, so the list updates even when no rank request was made.
        refreshSubject();
    }

    @Override
    public void cbRank() {
        refreshSubject();
    }

    @Override
    public void onUpdateRxSuccess(String imageUrl) {
        // The uploaded URL replaces the old path so getrxPath sends the new image.
        rxPath = imageUrl;
        X.image().loadCenterImage(mContext, rxPath, ivSfzrx, R.mipmap.pic_rx);
    }

    @Override
    public void onUpdateGhSuccess(String imageUrl) {
        ghPath = imageUrl;
        X.image().loadCenterImage(mContext, ghPath, ivSfzgh, R.mipmap.pic_gh);
    }

    @Override
    public String getrxPath() {
        return rxPath;
    }

    @Override
    public String getghPath() {
        return ghPath;
    }
}
