/*
 * Form for starting a live broadcast. The user picks a type, course "1" or artist "2", and each
 * type is allowed only when the current user's is_teacher or is_zhubo is "4". The user then picks
 * a subcategory from a grid, types a name, gets a description from PublishDescribeActivity, and
 * for courses picks a start time from a bottom dialog. Each choice is kept in a String field that
 * starts as "0", which the send checks treat as not chosen, and the presenter reads these through
 * getType, getFid, getName, getNote and getTime. After the checks pass, uploadFile1 is called;
 * onInfoSuccess opens LivePublisherActivity and closes this form.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.base.MyLBaseAdapter;
import com.mitario.gxgq.model.LiveTypeEntity;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.presenter.PublishLivePresenter;
import com.mitario.gxgq.presenter.view.PublishLiveView;
import com.mitario.gxgq.ui.activity.live.LivePublisherActivity;
import com.mitario.gxgq.weight.SelectImageView;
import com.mitario.gxgq.weight.TimePublishButtomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布直播
 */
public class PublishLiveActivity extends BaseActivity<PublishLivePresenter> implements PublishLiveView, View.OnClickListener {

    GridView noScrollGridView;
    TextView publish_art;
    TextView publish_class;
    TextView btn_send;
    LinearLayout publish_open_time;
    LinearLayout publish_describe;
    protected SelectImageView selectImageView1;

    private TimePublishButtomDialog dialog;
    //1课程，2艺人
    private String publishType = "0";
    /**
     * Key of the selected subcategory; "0" means none, matching what checkedFid returns when
     * nothing in a list is checked.
     */
    private String publishFid = "0";
    private String publishName = "0";
    /**
     * Changes only when a description comes back in onActivityResult, so it stays "0" until the
     * describe screen returns text.
     */
    private String publishNote = "0";
    /**
     * Set from the chosen slot's start_time_num in the dialog callback.
     */
    private String publishTime = "0";
    TextView txt_describe;
    /**
     * classList is filled for type "1" and artList for type "2". The grid adapter is given these
     * same list objects, so check flags set in the grid stay on the list when the user switches
     * types.
     */
    List<LiveTypeEntity> classList;
    List<LiveTypeEntity> artList;
    TextView txt_time;
    EditText et_idcard;

    /**
     * Request code matched in onActivityResult to recognise the describe screen's reply.
     */
    private final static int REQUESTCODE = 1;
    /**
     * Time slots given to the bottom dialog; onSuccess refills it and rebuilds the dialog.
     */
    List<UserWeekEntity> dayList;

    @Override
    protected PublishLivePresenter createPresenter() {
        return new PublishLivePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_publish_live_layout;
    }

    @Override
    protected void initView() {
        noScrollGridView = (GridView) findViewById(R.id.noscroll_gridview);
        publish_art = (TextView) findViewById(R.id.publish_art);
        publish_class = (TextView) findViewById(R.id.publish_class);
        btn_send = (TextView) findViewById(R.id.btn_send);
        publish_open_time = (LinearLayout) findViewById(R.id.publish_open_time);
        publish_describe = (LinearLayout) findViewById(R.id.publish_describe);
        selectImageView1 = (SelectImageView) findViewById(R.id.selectImageView);
        txt_describe = (TextView) findViewById(R.id.txt_describe);
        txt_time = (TextView) findViewById(R.id.txt_time);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        classList = new ArrayList<>();
        artList = new ArrayList<>();
        dayList = new ArrayList<>();

        selectImageView1.initParams(this, 1, 4, false);
        selectImageView1.setEnableSelectType(1);
    }

    @Override
    protected void initListener() {
        publish_art.setOnClickListener(this);
        publish_class.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        publish_open_time.setOnClickListener(this);
        publish_describe.setOnClickListener(this);
    }

    @Override
    public SelectImageView getSelectImageView1() {
        return selectImageView1;
    }

    @Override
    public void cbLiveType(List<LiveTypeEntity> list, String type) {
        // The list is cleared before adding, so repeated loads replace rather than append. Any
        // type other than "1" or "2" is ignored.
        if (type.equals("1")) {
            classList.clear();
            classList.addAll(list);
        } else if (type.equals("2")) {
            artList.clear();
            artList.addAll(list);
        }
    }

    @Override
    public String getType() {
        return publishType;
    }

    @Override
    public String getFid() {
        return publishFid;
    }

    @Override
    public String getName() {
        return publishName;
    }

    @Override
    public String getNote() {
        return publishNote;
    }

    @Override
    public String getTime() {
        return publishTime;
    }


    @Override
    protected void initData() {
        mPresenter.getLiveType("1");
        mPresenter.getLiveType("2");
        mPresenter.getTime();
    }

    @Override
    protected void onResume() {
        // User info is requested on every resume, after the base class has made the presenter.
        super.onResume();
        mPresenter.getMeInfo();
    }

    /**
     * Each call builds a new adapter bound to the given list, so the grid always shows the list of
     * the type just selected.
     */
    public void setData(List<LiveTypeEntity> personList) {
        PublishGridAdapter adapter = new PublishGridAdapter(this, personList, R.layout.activity_publish_live_grid_item);
        noScrollGridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Current user info is read on each click; only the two type buttons use it.
        UserEntity userEntity = ComElement.getInstance().getUserInfo();
        if (v.getId() == R.id.publish_art) {//艺人直播
            // Example: with is_zhubo "4", the type becomes "2", the grid shows artList, the
            // open-time row is hidden and the fid is restored from any earlier check. Otherwise
            // artDialog is shown and nothing changes.
            if (TextUtils.equals(userEntity.getIs_zhubo(), "4")) {//艺人，机构
                publishType = "2";
                noScrollGridView.setVisibility(View.VISIBLE);
                publish_art.setTextColor(getResources().getColor(R.color.white));
                publish_art.setBackgroundResource(R.drawable.shape_time_press);

                publish_class.setTextColor(Color.parseColor("#333333"));
                publish_class.setBackgroundResource(R.drawable.shape_time);

                publish_open_time.setVisibility(View.GONE);
                // The fid is restored from the list's checked entry, so each type remembers its
                // own subcategory choice across switches.
                publishFid = checkedFid(artList);
                setData(artList);

            } else {//未授权
                mPresenter.artDialog();
            }
        } else if (v.getId() == R.id.publish_class) {//课程直播
            // Same gating for courses using is_teacher. The course type also shows the open-time
            // row, since a start time is required only for type "1".
            if (TextUtils.equals(userEntity.getIs_teacher(), "4")) {//老师，机构
                publishType = "1";
                noScrollGridView.setVisibility(View.VISIBLE);
                publish_class.setTextColor(getResources().getColor(R.color.white));
                publish_class.setBackgroundResource(R.drawable.shape_time_press);

                publish_art.setTextColor(Color.parseColor("#333333"));
                publish_art.setBackgroundResource(R.drawable.shape_time);

                publish_open_time.setVisibility(View.VISIBLE);
                publishFid = checkedFid(classList);
                setData(classList);
            } else {//未授权
                mPresenter.teacherDialog();
            }

        } else if (v.getId() == R.id.publish_open_time) {//开课时间
            // The dialog is null until onSuccess builds it, so a tap before the time slots arrive
            // only shows a loading toast.
            if (dialog == null) {
                XToastUtil.showToast("数据加载中");
            } else {
                dialog.show();
            }
        } else if (v.getId() == R.id.publish_describe) {//直播描述
            Intent intent = new Intent(mContext, PublishDescribeActivity.class);
            startActivityForResult(intent, REQUESTCODE);
        } else if (v.getId() == R.id.btn_send) {//发布直播
            // The name is read from the input only when send is pressed.
            publishName = et_idcard.getText().toString().trim();
            // Checks run in order: type, subcategory, name, description, then time for courses
            // only, and the first failure shows its toast. Example: a course with everything set
            // but publishTime "0" asks for a time, while an artist with publishTime "0" reaches
            // uploadFile1.
            if (publishType.equals("0")) {
                XToastUtil.showToast("请选择直播类型");
            } else {
                if (publishFid.equals("0")) {
                    XToastUtil.showToast("请选择直播子类");
                } else {
                    if (publishName.equals("")) {
                        XToastUtil.showToast("请输入您的名称");
                    } else {
                        if (publishNote.equals("0")) {
                            XToastUtil.showToast("请输入自我描述");
                        } else {
                            if (publishTime.equals("0") && publishType.equals("1")) {//老师必须选择时间，艺人可选
                                XToastUtil.showToast("请选择开课时间");
                            } else {
                                mPresenter.uploadFile1();
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Declared as an inner class so a tap in the grid can write the activity's publishFid
     * directly.
     */
    public class PublishGridAdapter extends MyLBaseAdapter<LiveTypeEntity> {
        TextView publish_live_txt;
        List<LiveTypeEntity> list;

        public PublishGridAdapter(Context paramContext, List<LiveTypeEntity> paramList, int paramInt) {
            super(paramContext, paramList, paramInt);
            // Keeps the bound list so a tap can clear every entry's check flag.
            list = paramList;
        }

        @Override
        public void convert(MyLBaseAdapter.ViewHolder paramViewHolder, final LiveTypeEntity person, final int position) {
            publish_live_txt = (TextView) paramViewHolder.findViewById(R.id.publish_live_txt);
            publish_live_txt.setText(person.getName());
            if (person.isCheck()) {
                publish_live_txt.setTextColor(getResources().getColor(R.color.white));
                publish_live_txt.setBackgroundResource(R.drawable.shape_time_press);
            } else {
                publish_live_txt.setTextColor(Color.parseColor("#333333"));
                publish_live_txt.setBackgroundResource(R.drawable.shape_time);
            }

            publish_live_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice: all flags are cleared, the tapped entry is checked and
                    // becomes publishFid, and notifyDataSetChanged redraws the highlights.
                    for (LiveTypeEntity entity : list) {
                        entity.setCheck(false);
                    }
                    person.setCheck(true);
                    list.set(position, person);
                    publishFid = person.getKey_id();
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Returns the key_id of the first checked entry, or "0" when the list is empty or nothing is
     * checked.
     */
    private String checkedFid(List<LiveTypeEntity> list) {
        for (LiveTypeEntity entity : list) {
            if (entity.isCheck()) {
                return entity.getKey_id();
            }
        }
        return "0";
    }

    /**
     * Builds a new dialog over dayList each time it is called. Picking a slot shows its
     * start_time_str and stores its start_time_num as publishTime.
     */
    private void initButtom() {
        dialog = new TimePublishButtomDialog(this, dayList, true);
        dialog.setOnTimePButtomDialogClickListener(new TimePublishButtomDialog.OnTimePublishButtomDialogClickListener() {
            @Override
            public void onTimeButtomClickListener(UserDayEntity entity) {
                txt_time.setText(String.valueOf(entity.getStart_time_str()));
                publishTime = String.valueOf(entity.getStart_time_num());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked. A null intent, as when the describe screen is closed
        // with back, leaves the shown text and publishNote unchanged.
        if (requestCode == REQUESTCODE) {//直播描述
            if (data != null) {
                String string = data.getStringExtra("data");
                txt_describe.setText(string);
                publishNote = string;
            }
        }
    }

    @Override
    public void onInfoSuccess(String rtmpUri, String rtmpSign) {
        // Passes the stream address and sign plus the current user's id, name, head image and show
        // money as extras. finish then removes this form from the back stack.
        startActivity(new Intent(mContext, LivePublisherActivity.class)
                .putExtra("LIVE_PALY_URL", rtmpUri)
                .putExtra("LIVE_PALY_cid", rtmpSign)
                .putExtra("LIVE_PUSHER_ID", ComElement.getInstance().getUserInfo().getUid())
                .putExtra("LIVE_nickname", ComElement.getInstance().getUserInfo().getUsername())
                .putExtra("LIVE_MY_Headpic", ComElement.getInstance().getUserInfo().getHead_img())
                .putExtra("LIVE_MY_NICKNAME", "主播")
                .putExtra("LIVE_MY_UID", ComElement.getInstance().getUserInfo().getUid())
                .putExtra("LIVE_head_img", ComElement.getInstance().getUserInfo().getHead_img())
                .putExtra("look_num", 0)
                .putExtra("LIVE_SHOW_COIN", ComElement.getInstance().getUserInfo().getShow_money())
                .putExtra("LIVE_TYPE", 2)
                .putExtra("LIVE_TITLE", 2));
        finish();
    }

    @Override
    public void onSuccess(List<UserWeekEntity> paramLiveMsgEntity) {
        // Cleared first so repeated calls do not duplicate slots; a null or empty result leaves an
        // empty list, and the dialog is still built.
        dayList.clear();
        if (!EmptyUtils.isEmpty(paramLiveMsgEntity)) {
            dayList.addAll(paramLiveMsgEntity);
        }
        initButtom();
    }
}
