/*
 * The host's live screen reuses the viewer layout with the gift button hidden and close relabelled
 * as ending the live. A close tap sends the inherited room id to the end-live API and finishes
 * only when the server reports success; other taps go to LivePlayerActivity.
 */
package com.mitario.gxgq.ui.activity.live;

import android.view.View;
import android.widget.Button;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.R;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

/**
 * 主播开播：没有推流，显示直播标题和在看的人；结束直播调 over_live 后关闭
 */
public class LivePublisherActivity extends LivePlayerActivity {

    @Override
    protected void initView() {
        // The parent's initView runs first so the layout views exist before being hidden or
        // relabelled.
        super.initView();
        findViewById(R.id.btn_gift).setVisibility(View.GONE);
        ((Button) findViewById(R.id.btn_close)).setText("结束直播");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_close) {
            super.onClick(v);
            return;
        }
        // cid is set by the inherited initData.
        ParamsMap map = new ParamsMap();
        map.put("key_id", cid);
        BaseApi.request(BaseApi.createApi(Api.class).stopLive(map), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData data) {
                // On failure the server message is shown and the screen stays open; onFail shows a
                // fixed message and also stays.
                XToastUtil.showToast(data.isSuccess() ? "直播已结束" : data.getMsg());
                if (data.isSuccess()) finish();
            }

            @Override
            public void onFail() {
                XToastUtil.showToast("结束直播失败");
            }
        });
    }
}
