/*
 * Drives a course list screen. getSubject and getRank fetch the filter options, and a paged
 * two-column grid is fed from the teacher list endpoint. init must run first: it puts class type
 * and location into the shared map, binds the recycler view and holder, and registers the page
 * data listener. Later, updateParamsMap overwrites the filter keys in that same map, clears the
 * shown rows and refreshes. The getUrl, getParamsMap and getTypeReference overrides give the
 * PagePresenter base the endpoint, this map and the entity class, and getCourseList is a separate
 * one-shot first-page request delivered straight to the view.
 */
package com.mitario.gxgq.presenter;

import android.app.Dialog;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.common.PageController;
import com.elvatra.mvpframework.presenter.PagePresenter;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.model.CourseEntity;
import com.mitario.gxgq.model.RankEntity;
import com.mitario.gxgq.model.SubjectEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.CourseListView;
import com.mitario.gxgq.ui.holder.CourseListHolder;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseListPresenter extends PagePresenter<CourseListView> {

    /**
     * Query parameters shared across every paged request: init sets class type and location,
     * updateParamsMap overwrites the filter keys, and getParamsMap returns this same instance, so
     * keys persist from one refresh to the next.
     */
    private ParamsMap map = new ParamsMap();

    /**
     * Created in init and null until then, which is why setPBL checks it.
     */
    private CourseListHolder courseListHolder;

    /**
     * 获取科目列表
     */
    public void getSubject() {
        ParamsMap paramsMap = new ParamsMap();
        // Nothing is put into dataMap, so the subject request carries no filter arguments.
        Map<String, String> dataMap = new HashMap<>();
        paramsMap.putAll(dataMap);
        X.http().post(context, paramsMap, BaseUrl.SUBJECT_URL, new XCallback.XCallbackEntityList<SubjectEntity>() {
            @Override
            public Class getTClass() {
                return SubjectEntity.class;
            }

            @Override
            public void onSuccess(int code, String msg, List<SubjectEntity> l) {
                // Only code 200 counts as success; any other code hands the server message to
                // onError.
                if (code == 200) {
                    mViewRef.onSubjectSuccess(l);
                } else {
                    mViewRef.onError(msg);
                }
            }

            @Override
            public void onFail(String e) {
                if (mViewRef != null) {
                    mViewRef.onError(e);
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 获取筛选排序
     */
    public void getRank(String keyId) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> dataMap = new HashMap<>();
        // key_id selects which set of sort options the server returns.
        dataMap.put("key_id", keyId);
        paramsMap.putAll(dataMap);
        X.http().post(context, paramsMap, BaseUrl.RANK_URL, new XCallback.XCallbackEntityList<RankEntity>() {
            @Override
            public Class getTClass() {
                return RankEntity.class;
            }

            @Override
            public void onSuccess(int code, String msg, List<RankEntity> l) {
                if (code == 200) {
                    mViewRef.onRankSuccess(l);
                } else {
                    mViewRef.onError(msg);
                }
            }

            @Override
            public void onFail(String e) {
                if (mViewRef != null) {
                    mViewRef.onError(e);
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }

    public void getCourseList(String tid, String lid, String teacherZc, String sort, String studyway) {
        // Always asks for page 1 with 10 items; this request does not go through mPageController,
        // so it does not move the paging position.
        String page = "1";
        String pagesize = "10";
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("tid", tid);
        dataMap.put("lid", lid);
        dataMap.put("teacher_zc", teacherZc);
        dataMap.put("sort", sort);
        dataMap.put("study_way", studyway);
        dataMap.put("page", page);
        dataMap.put("pageSize", pagesize);
        // City and coordinates are read from the LocationUtils singleton when the request is
        // built, not cached.
        dataMap.put("city_name", LocationUtils.getInstance().getCity());
        dataMap.put("lng", LocationUtils.getInstance().getLongitude());
        dataMap.put("lat", LocationUtils.getInstance().getLatitude());
        paramsMap.putAll(dataMap);
        X.http().post(context, paramsMap, BaseUrl.TEACHER_LIST_URL, new XCallback.XCallbackEntityPage<CourseEntity>() {
            @Override
            public Class getTClass() {
                return CourseEntity.class;
            }

            @Override
            public void onSuccess(int code, String msg, XPage<CourseEntity> p) {
                if (code == 200) {
                    // Only the page's data list reaches the view; the paging fields of XPage are
                    // dropped.
                    mViewRef.onCourseSuccess(p.getData());
                } else {
                    mViewRef.onError(msg);
                }
            }

            @Override
            public void onFail(String e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Does nothing when no view is attached, in which case mRecyclerView, the data listener and
     * courseListHolder all stay unset.
     */
    public void init(String classType) {
        if (getView() != null) {
            // class_type is set once here; the filter keys arrive later through updateParamsMap.
            map.put("class_type", classType);
            map.put("city_name", LocationUtils.getInstance().getCity());
            map.put("lng", LocationUtils.getInstance().getLongitude());
            map.put("lat", LocationUtils.getInstance().getLatitude());
            // Must come before the mRecyclerView uses below, since this is where the recycler view
            // is handed to the base class.
            setRecyclerView(getView().getRecyclerView());
            // 加载对话框
            final Dialog loadDialog = MyDialogUtils.getLoad(context);
            // Shown once per init; the data and finish callbacks dismiss it.
            loadDialog.show();

            mPageController.setDataListener(new PageController.DataListener() {
                @Override
                public void data(int code, String msg, XPage p) {
                    loadDialog.dismiss();
                    setData(p.getData());
                }

                @Override
                public void noData() {
                    // No data and failure are both treated as an empty list, so the tip shows and
                    // any old rows are cleared.
                    setData(null);
                }

                @Override
                public void fail(String s) {
                    setData(null);
                }

                @Override
                public void finish() {
                    loadDialog.dismiss();
                }
            });

            // Two columns laid out vertically.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.getRecyclerView().setLayoutManager(layoutManager);
            courseListHolder = new CourseListHolder(mRecyclerView);
            mRecyclerView.getAdapter().bindHolder(courseListHolder);
        }

    }

    /**
     * 设置数据 控制无数据显示
     */
    private void setData(List list) {
        // Any exception here is printed and swallowed, so setData never throws to the listener.
        try {
            // Null or zero size shows the tip and clears the list of every item type from 0 up to
            // getTypeCount minus one before notifying; a non-empty list only hides the tip.
            if (list==null || list.size() == 0) {
                getView().setNoDataTipViewVisibility(View.VISIBLE);
                for (int i = 0; i < mRecyclerView.getAdapter().getTypeCount(); i++) {
                    mRecyclerView.getAdapter().getData(i).clear();
                }
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } else {
                getView().setNoDataTipViewVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Class getTypeReference() {
        return CourseEntity.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl.TEACHER_LIST_URL;
    }

    @Override
    public ParamsMap getParamsMap() {
        return map;
    }

    /**
     * Requires init to have run, since it uses mRecyclerView. Only the five filter keys are
     * replaced; class type and location stay as init set them.
     */
    public void updateParamsMap(String tid, String lid, String teacherZc, String sort, String study_way) {
        map.put("tid", tid);
        map.put("lid", lid);
        map.put("teacher_zc", teacherZc);
        map.put("sort", sort);
        map.put("study_way", study_way);
        // Type 0 rows are cleared and the adapter notified before refresh, so old results do not
        // stay on screen while the new query loads.
        mRecyclerView.getAdapter().getData(0).clear();
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mPageController.refresh();
    }

    /**
     * Forwards the flag to the holder; it has no effect before init creates the holder.
     */
    public void setPBL(boolean pbl){
        if(courseListHolder!=null){
            courseListHolder.setPBL(pbl);
        }
    }

}
