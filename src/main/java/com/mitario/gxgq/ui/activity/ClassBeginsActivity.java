/*
 * Hosts two fragments in a non-swiping pager: page 0 is the piano music fragment and page 1 is the
 * teacher class fragment. The title bar's right button toggles isOpen; opening calls startVoide,
 * and closing returns to page 0 and calls stopPublish. Tab taps switch pages only while the
 * teacher fragment reports isLinkMic. setClose lets other code force the closed state. No
 * presenter is created.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.ui.adapter.MyFragmentPagerAdapter;
import com.mitario.gxgq.ui.fragment.ShowPianoMusicFragment;
import com.mitario.gxgq.ui.fragment.TeacherClassFragment;
import com.mitario.gxgq.weight.NoScrollViewPager;
import com.mitario.gxgq.weight.TitlebarView;

import java.util.ArrayList;
import java.util.List;

public class ClassBeginsActivity extends BaseActivity {
    private TitlebarView tbv_title;
    private TextView tv_all;
    private View v_all;
    private TextView tv_go;
    private View v_go;
    private NoScrollViewPager vp_fragment;
    private LinearLayout ll_all;
    private LinearLayout ll_go;
    private List<Fragment> frags;
    private TeacherClassFragment myTeacherFragment;
    /**
     * Starts false and is kept in step with the right title text: false shows the open label and
     * true the close label.
     */
    private boolean isOpen;
    MyFragmentPagerAdapter myFragmentPagerAdapter;
    private ShowPianoMusicFragment musicFragment;
    @Override
    protected int getLayout() {
        return R.layout.activity_class_begins_layout;
    }

    @Override
    protected void initView() {
        tbv_title = (TitlebarView) findViewById(R.id.tbv_title);
        vp_fragment = (NoScrollViewPager) findViewById(R.id.vp_fragment);

        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_go = (TextView) findViewById(R.id.tv_go);
        v_all = findViewById(R.id.v_all);
        v_go = findViewById(R.id.v_go);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        ll_go = (LinearLayout) findViewById(R.id.ll_go);
        frags = new ArrayList<>();
        myTeacherFragment = new TeacherClassFragment();
        musicFragment = new ShowPianoMusicFragment();
        tbv_title.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Closing also moves back to page 0 and highlights its tab. Opening leaves the
                // current page and tab unchanged.
                if (isOpen){
                    isOpen = !isOpen;
                    tbv_title.setRightText("开启视频");
                    clearView();
                    setViewStyle(tv_all,v_all);
                    vp_fragment.setCurrentItem(0);
                    myTeacherFragment.stopPublish();
                }else {
                    isOpen = !isOpen;
                    tbv_title.setRightText("关闭视频");
                    myTeacherFragment.startVoide();

                }
            }
        });
        // Insertion order sets the page indices that setCurrentItem uses: 0 is the music fragment
        // and 1 is the teacher fragment.
        frags.add(musicFragment);
        frags.add(myTeacherFragment);
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),frags);
        vp_fragment.setAdapter(myFragmentPagerAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ll_all.setOnClickListener(this);
        ll_go.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // When isLinkMic is false, taps on both tabs are ignored and the current page stays.
        if (myTeacherFragment.isLinkMic()){
            switch (v.getId()){
                case R.id.ll_go:
                    clearView();
                    setViewStyle(tv_go,v_go);
                    vp_fragment.setCurrentItem(1);
                    break;
                case R.id.ll_all:
                    clearView();
                    setViewStyle(tv_all,v_all);
                    vp_fragment.setCurrentItem(0);
                    break;
            }
        }

    }
    /**
     * Always called right after clearView, so exactly one tab ends up highlighted with its
     * indicator shown.
     */
    private void setViewStyle(TextView tv,View v){
        tv.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Resets both tabs to the normal color and hides both indicators.
     */
    private void clearView(){
        tv_all.setTextColor(ContextCompat.getColor(this,R.color.main_normal));
        v_all.setVisibility(View.GONE);
        tv_go.setTextColor(ContextCompat.getColor(this,R.color.main_normal));
        v_go.setVisibility(View.GONE);
    }

    /**
     * Returns null, so this screen has no presenter to call.
     */
    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }
    /**
     * Resets the tab to index 0 and stops publishing like closing from the title bar. Like
     * rightClick, it also clears isOpen and resets the right title text.
     */
    public void setClose(){
        // Assigns false instead of toggling, so stopPublish still runs when the state is already
        // closed.
        isOpen = false;
        tbv_title.setRightText("开启视频");
        clearView();
        setViewStyle(tv_all,v_all);
        vp_fragment.setCurrentItem(0);
        myTeacherFragment.stopPublish();
    }
}
