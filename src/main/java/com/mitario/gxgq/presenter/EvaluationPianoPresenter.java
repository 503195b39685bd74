/*
 * Posts a piano review to the piano comment endpoint behind a wait dialog. The overall star level,
 * three level ratings, the text content, key_id and a type value are all sent as given, with no
 * local checks. A failure shows its message in a toast, and the view's onSuccess runs only while
 * the view is attached and ComElement accepts the response code.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.EvaluationPianoView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 钢琴评价
 */
public class EvaluationPianoPresenter extends BasePresenter<EvaluationPianoView> {

    @Override
    protected void init(Intent intent) {

    }

    /**
     * 评论
     *
     * @param starts
     * @param hjLabel
     * @param yzLabel
     * @param tdLabel
     * @param content
     * @param keyId
     * @param type
     */
    public void setCommont(String starts, String hjLabel, String yzLabel, String tdLabel, String content, String keyId, String type) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> dataMap = new HashMap<>();
        // The overall star count is sent under comment_level, apart from the three rating levels
        // below.
        dataMap.put("comment_level", starts);
        dataMap.put("hj_level", hjLabel);// 环境
        dataMap.put("yz_level", yzLabel);// 乐器音质
        dataMap.put("td_level", tdLabel);// 陪练态度
        dataMap.put("content", content);
        dataMap.put("key_id", keyId);
        // type is forwarded unchanged to the server.
        dataMap.put("type", type);
        paramsMap.putAll(dataMap);
        X.http().post(context, paramsMap, BaseUrl.COMMENT_PIANO, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public void onFail(String e) {
                // The failure text is shown exactly as the HTTP layer returns it.
                XToastUtil.showToast(e);
            }

            @Override
            public Class getTClass() {
                return String.class;
            }

            @Override
            public void onSuccess(int code, String msg, String p) {
                if (getView() != null) {
                    // The view is told of success only after isValidCode accepts both code and
                    // message.
                    if (ComElement.getInstance().isValidCode(code, msg)) {
                        getView().onSuccess();
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
