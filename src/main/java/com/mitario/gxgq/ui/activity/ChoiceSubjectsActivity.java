/*
 * Lists the subjects held in the static TeacherActivity.subjectEntityList and opens RankActivity
 * with the tapped position. A subject counts as selected when any of its ranks is checked, and at
 * most three subjects may be selected. While fewer than three are selected, any subject can be
 * opened; at three, only the already-selected ones can be reopened and the others show a toast.
 * onResume refreshes the adapter so changes to the shared list made while another screen was on
 * top appear.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.RankEntity;
import com.mitario.gxgq.model.SubjectEntity;
import com.mitario.gxgq.presenter.SubjectPresenter;
import com.mitario.gxgq.presenter.view.SubjectsView;
import com.mitario.gxgq.ui.adapter.ChoiceSubjectsAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSubjectsActivity extends BaseActivity<SubjectPresenter> implements SubjectsView {

    private RecyclerView rv_sub;
    private ChoiceSubjectsAdapter mChoiceSubjectsAdapter;
    /**
     * Rebuilt on every tap by checkSlectNum, so it reflects only the latest scan.
     */
    private List<SubjectEntity> mSelectList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_choice_subjects_layout;
    }

    @Override
    protected void initView() {
        rv_sub = (RecyclerView) findViewById(R.id.rv_sub);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mChoiceSubjectsAdapter = new ChoiceSubjectsAdapter(ChoiceSubjectsActivity.this, TeacherActivity.subjectEntityList);
        mChoiceSubjectsAdapter.setOnViewClickListener(new ChoiceSubjectsAdapter.OnViewClickListener() {
            @Override
            public void onClickView(SubjectEntity subjectEntity, View mView, int position) {

                // With two subjects selected this returns true and any subject opens, allowing a
                // third. With three it returns false and the check below decides.
                if (checkSlectNum()){
                    Intent mIntent = new Intent(ChoiceSubjectsActivity.this, RankActivity.class);
                    mIntent.putExtra("index", position);
                    startActivity(mIntent);
                }else {
                    // mSelectList holds the same objects taken from the shared list, so a tapped
                    // subject that is already selected is found here and can still be edited.
                    if (mSelectList.contains(subjectEntity)){
                        Intent mIntent = new Intent(ChoiceSubjectsActivity.this, RankActivity.class);
                        mIntent.putExtra("index", position);
                        startActivity(mIntent);
                    }else {
                        XToastUtil.showToast("只能选择三个科目");

                    }
                }
            }
        });
        rv_sub.setLayoutManager(new LinearLayoutManager(ChoiceSubjectsActivity.this));
        rv_sub.addItemDecoration(new DividerItemDecoration(ChoiceSubjectsActivity.this,DividerItemDecoration.VERTICAL));
        rv_sub.setAdapter(mChoiceSubjectsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared list may have been changed by another screen, so the whole list is redrawn on
        // return.
        mChoiceSubjectsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    // Collects subjects with at least one checked rank; true while fewer than three are selected
    private boolean checkSlectNum(){

        // If the shared list is null, mSelectList is not cleared and the previous scan's result is
        // used.
        if (TeacherActivity.subjectEntityList != null){
            mSelectList.clear();
            for (int i = 0; i < TeacherActivity.subjectEntityList.size(); i++){
                List<RankEntity> mList = TeacherActivity.subjectEntityList.get(i).getItem();

                boolean checkResult = false;
                if (!EmptyUtils.isEmpty(mList)){
                    for (RankEntity rankEntity : mList){
                        // OR-accumulates the flags, so one checked rank is enough to mark the
                        // subject selected.
                        checkResult |= rankEntity.isCheck();
                    }
                }
                if (checkResult){
                    mSelectList.add(TeacherActivity.subjectEntityList.get(i));
                }
            }
        }

        // The limit is three: sizes 0 to 2 give true and 3 or more give false.
        if (mSelectList.size() < 3){
            return true;
        }else {
            return false;
        }

    }

    @Override
    protected SubjectPresenter createPresenter() {
        return new SubjectPresenter();
    }
}
