/*
 * Requests the work time list with a loading dialog. The list goes to the view when ComElement's
 * isValidCode accepts the code and message. A failure shows the failure text as a toast.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.WorkTimeEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.WorkTimeView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkTimePresenter extends BasePresenter<WorkTimeView> {

    public void getTime() {
        final ParamsMap map = new ParamsMap();
        Map<String, String> hashmap = new HashMap<>();
        // The hashmap stays empty, so the post carries no parameters.
        map.putAll(hashmap);
        X.http().post(context, map, (BaseUrl.WORKTIME_LIST_URL), MyDialogUtils.getLoad(context), new XCallback.XCallbackEntityList<WorkTimeEntity>() {
            @Override
            public void onSuccess(int code, String msg, List<WorkTimeEntity> list) {
                // Both the attached-view check and isValidCode must pass; otherwise the list is
                // dropped.
                if (getView() != null && ComElement.getInstance().isValidCode(code, msg)) {
                    getView().onSuccess(list);

                }
            }

            @Override
            public void onFail(String result) {
                // Unlike onSuccess, this path does not check whether a view is attached before
                // showing the toast.
                XToastUtil.showToast(result);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public Class<WorkTimeEntity> getTClass() {
                return WorkTimeEntity.class;
            }
        });
    }

    @Override
    protected void init(Intent intent) {

    }
}
