/*
 * Shows a course list for one study way, filtered by subject, level and sort order from three
 * pop-up lists, and by teacher type from the title bar. Startup is chained: initData asks the
 * presenter for subjects, onSubjectSuccess takes the first subject and requests its levels, and
 * onRankSuccess takes the first level and sends the first query through getData. Each later filter
 * change updates its id field and the shared TeacherSelectEntity, then calls getData again. A
 * picked course arrives as an EventBus event and opens the teacher page with that selection
 * entity.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.CourseEntity;
import com.mitario.gxgq.model.RankEntity;
import com.mitario.gxgq.model.SortEntity;
import com.mitario.gxgq.model.SubjectEntity;
import com.mitario.gxgq.model.TeacherSelectEntity;
import com.mitario.gxgq.presenter.CourseListPresenter;
import com.mitario.gxgq.presenter.view.CourseListView;
import com.mitario.gxgq.ui.adapter.PopWindRankAdapter;
import com.mitario.gxgq.ui.adapter.PopWindSortAdapter;
import com.mitario.gxgq.ui.adapter.PopWindSubjectsAdapter;
import com.mitario.gxgq.weight.ListPopWind;
import com.mitario.gxgq.weight.SearchTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoursesListActivity extends BaseActivity<CourseListPresenter> implements CourseListView {

    private LinearLayout ll_xxkm, ll_xxcd, ll_px;
    private LinearLayout ll_select;
    private TextView tv_xxkm, tv_xxcd, tv_px;
    private ImageView iv_xxkm, iv_xxcd, iv_px;
    private List<SubjectEntity> subjectEntityList;
    private List<RankEntity> rankEntityList;
    private List<CourseEntity> courseEntityList;
    private String teachid = "1"; //类型
    private String sortid = "1"; //排序
    private String studyid = "1"; //学习方式
    /**
     * skid holds the subject key id and srid the level key id, both as strings; they stay null
     * until the subject and rank callbacks run.
     */
    private String skid;
    private String srid;
    private ListPopWind mPop;
    private PopWindSubjectsAdapter mPopWindSubjectsAdapter;
    private PopWindRankAdapter mPopWindRankAdapter;
    private PopWindSortAdapter mPopWindSortAdapter;
    private List<SortEntity> mListSort;
    /**
     * Collects the chosen subject, level and study way, plus the teacher id and price once a
     * course is picked; it is the object passed to TeacherInfoActivity.
     */
    private TeacherSelectEntity select;

    private String typeName;
    private SearchTitleBar stb_title;
    protected XRecyclerView recyclerView;
    protected ImageView ivNotData;
    protected TextView tvNotData;
    protected TextView btNotData;
    private boolean isFrist;
    protected LinearLayout layoutNotData;

    @Override
    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter();
    }

    @Override
    protected void initView() {

        ll_xxkm = findViewById(R.id.ll_xxkm);
        ll_xxcd = findViewById(R.id.ll_xxcd);
        ll_px = findViewById(R.id.ll_px);
        ll_select = findViewById(R.id.ll_select);

        tv_xxkm = findViewById(R.id.tv_xxkm);
        tv_xxcd = findViewById(R.id.tv_xxcd);
        tv_px = findViewById(R.id.tv_px);

        iv_xxkm = findViewById(R.id.iv_xxkm);
        iv_xxcd = findViewById(R.id.iv_xxcd);
        iv_px = findViewById(R.id.iv_px);

        stb_title = findViewById(R.id.stb_title);
        stb_title.setTitleBarOnClickListener(new SearchTitleBar.OnTitleBarOnClickListener() {
            @Override
            public void onSearchClick() {
                startActivity(new Intent(mContext, MainSearchActivity.class));
            }

            @Override
            public void onTitleClick(int id) {
                // The tab id becomes the teacher-type filter. Id 1 turns the presenter's PBL flag
                // off and any other id turns it on, e.g. id 2 gives teachid "2" and setPBL(true).
                teachid = id + "";
                if (id == 1) {
                    mPresenter.setPBL(false);
                } else {
                    mPresenter.setPBL(true);
                }

                select.setTeacher_type(id);
                getData();
            }

            @Override
            public void onRightClick() {
                // Returns without opening the release screen when isOutLogin reports true.
                if (ComElement.getInstance().isOutLogin(mContext)) return;
                Intent intent = new Intent(CoursesListActivity.this, ReleaseRequirementsActivity.class);
                intent.putExtra("teacher_zc", teachid);
                intent.putExtra("study_way", studyid);
                startActivity(intent);
            }
        });
        subjectEntityList = new ArrayList<>();
        rankEntityList = new ArrayList<>();
        courseEntityList = new ArrayList<>();
        // The study way comes from the "type" int extra with a default of 1, so a launch without
        // that extra gives studyid "1".
        studyid = getIntent().getIntExtra("type", 1) + "";
        typeName = getIntent().getStringExtra("typeName");
        mPop = new ListPopWind(this);
        select = new TeacherSelectEntity();
        select.setStudy_way(studyid);
        select.setStudy_name(typeName);
        // initSort must run before initAdapter because the sort adapter is built from mListSort.
        // The other two adapters wrap the still-empty subject and rank lists, which the callbacks
        // later refill in place.
        initSort();
        initAdapter();

        recyclerView = findViewById(R.id.recycler_view);
        ivNotData = findViewById(R.id.iv_not_data);
        tvNotData = findViewById(R.id.tv_not_data);
        btNotData = findViewById(R.id.bt_not_data);

        layoutNotData = findViewById(R.id.layout_not_data);
    }

    private void initAdapter() {

        mPopWindSubjectsAdapter = new PopWindSubjectsAdapter(this, subjectEntityList);
        mPopWindSubjectsAdapter.setOnViewClickListener(new PopWindSubjectsAdapter.OnViewClickListener() {
            @Override
            public void onClickView(SubjectEntity item, View v, int pos) {
                // The new subject's levels come back through onRankSuccess, which resets the level
                // to that subject's first entry and queries again. The getData call below queries
                // at once with the previous level id.
                mPresenter.getRank(item.getKey_id() + "");
                skid = item.getKey_id() + "";
                setView(tv_xxkm, iv_xxkm, true, item.getName());
                mPop.dismiss();

                select.setTid(item.getKey_id() + "");
                select.setTname(item.getName());

                getData();
            }
        });
        mPopWindRankAdapter = new PopWindRankAdapter(this, rankEntityList);
        mPopWindRankAdapter.setOnViewClickListener(new PopWindRankAdapter.OnViewClickListener() {
            @Override
            public void onClickView(RankEntity item, View v, int pos) {
                srid = item.getKey_id() + "";
                setView(tv_xxcd, iv_xxcd, true, item.getLevel_name());
                mPop.dismiss();

                select.setLid(item.getKey_id() + "");
                select.setLname(item.getLevel_name());

                getData();
            }
        });
        mPopWindSortAdapter = new PopWindSortAdapter(this, mListSort);
        mPopWindSortAdapter.setOnViewClickListener(new PopWindSortAdapter.OnViewClickListener() {
            @Override
            public void onClickView(SortEntity item, View v, int pos) {
                // sortid takes the option's id, one of "1" to "5" from initSort.
                sortid = item.getSortId();
                setView(tv_px, iv_px, true, item.getSortName());
                mPop.dismiss();
                getData();
            }
        });
    }

    /**
     * When select is true, the chosen text is shown in the primary colour with the up arrow. When
     * it is false, the text uses the normal colour with the down arrow.
     */
    private void setView(TextView textView, ImageView imageView, boolean select, String text) {
        if (select) {
            textView.setText(text);
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            imageView.setImageResource(R.mipmap.ic_up);
        } else {
            textView.setText(text);
            textView.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
            imageView.setImageResource(R.mipmap.ic_down);
        }
    }

    @Override
    protected void initListener() {
        ll_xxkm.setOnClickListener(this);
        ll_xxcd.setOnClickListener(this);
        ll_px.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_xxkm:
                // Each header row loads its own adapter into the shared ListPopWind, anchored on
                // ll_select.
                mPop.setAdapter(mPopWindSubjectsAdapter, ll_select);
                break;
            case R.id.ll_xxcd:
                mPop.setAdapter(mPopWindRankAdapter, ll_select);
                break;
            case R.id.ll_px:
                mPop.setAdapter(mPopWindSortAdapter, ll_select);
                break;
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_courses_list_layout;
    }

    @Override
    protected void initData() {
        // init receives the study way before getSubject starts the chain that ends in the first
        // course query.
        mPresenter.init(studyid);
        mPresenter.getSubject();
    }

    @Override
    public void onSubjectSuccess(List<SubjectEntity> list) {
        // Expects at least one subject, because the first entry becomes the default filter and is
        // marked checked in the pop-up list.
        list.get(0).setCheck(true);
        skid = list.get(0).getKey_id() + "";
        select.setTid(skid);
        select.setTname(list.get(0).getName());
        mPresenter.getRank(skid);
        subjectEntityList.clear();
        subjectEntityList.addAll(list);
    }

    @Override
    public void onRankSuccess(List<RankEntity> list) {
        // Levels follow the same first-entry default rule; with both skid and srid set, the first
        // query runs here.
        list.get(0).setCheck(true);
        rankEntityList.clear();
        rankEntityList.addAll(list);
        srid = list.get(0).getKey_id() + "";
        select.setLid(srid);
        select.setLname(list.get(0).getLevel_name());
        getData();
    }

    private void getData() {
        // Passes the five current filters in a fixed order: subject, level, teacher type, sort,
        // study way.
        mPresenter.updateParamsMap(skid, srid, teachid, sortid, studyid);
    }

    @Override
    public void onCourseSuccess(List<CourseEntity> list) {
        courseEntityList.clear();
        // A null or empty result leaves the list cleared.
        if (list != null && list.size() > 0) {
            courseEntityList.addAll(list);
        }

    }

    @Override
    public void onError(String msg) {
        // Closes the filter pop-up when a request fails.
        mPop.dismiss();
    }

    private void initSort() {
        mListSort = new ArrayList<>();
        SortEntity sort1 = new SortEntity("1", "空余时间由多到少");
        SortEntity sort2 = new SortEntity("2", "注册时间由先到后");
        SortEntity sort3 = new SortEntity("3", "注册时间由后到先");
        SortEntity sort4 = new SortEntity("4", "课时销量由多到少");
        SortEntity sort5 = new SortEntity("5", "课时销量由少到多");
        // Only the first option starts checked, which matches sortid's default of "1". The labels
        // order by free time, by registration time or by lessons sold.
        sort1.setCheck(true);
        mListSort.add(sort1);
        mListSort.add(sort2);
        mListSort.add(sort3);
        mListSort.add(sort4);
        mListSort.add(sort5);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setNoDataTipViewVisibility(int visibility) {
        layoutNotData.setVisibility(visibility);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy, so finish and course-selection events stop arriving
        // once the activity is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // CALL_FINISH closes this screen. A CALL_Select_CourseEntity event carrying a CourseEntity
        // opens the teacher page; null or other data is ignored.
        if (entity.getType() == MyEventEntity.CALL_FINISH) {
            finish();
        } else if (entity.getType() == MyEventEntity.CALL_Select_CourseEntity) {
            if (entity.getData() == null) {
                return;
            }
            if (entity.getData() instanceof CourseEntity) {
                CourseEntity data = (CourseEntity) entity.getData();
                // The picked course's teacher id and price complete the selection entity, which
                // then travels as a Serializable extra together with the study way.
                select.setKey_id(data.getTeacher_id());
                select.setMoney(data.getMoney());
                Intent intent = new Intent(this, TeacherInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("select", select);
                bundle.putSerializable("study_way", studyid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
