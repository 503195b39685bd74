/*
 * Books a piano appointment for a PianoCreateOrderView by posting the piano key, the start time
 * and the current city to APPOINTMENT_PIANO with a loading dialog. When ComElement accepts the
 * result code, the parsed OrderEntity is passed to the view.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.OrderEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.PianoCreateOrderView;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class PianoCreateOrderPresenter extends BasePresenter<PianoCreateOrderView> {
    @Override
    protected void init(Intent intent) {

    }

    public void createOrder(String keyId, String startTime) {
        ParamsMap map = new ParamsMap();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("key_id", keyId);
        stringMap.put("start_time", startTime);
        // The city is read from LocationUtils at the moment of the call, so the request carries
        // whatever value that singleton holds then.
        stringMap.put("city_name", LocationUtils.getInstance().getCity());
        map.putAll(stringMap);
        X.http().post(context, map, BaseUrl.APPOINTMENT_PIANO, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<OrderEntity>() {
            @Override
            public void onFail(String msg) {
                if (getView() == null) return;
                XToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(int resultCode, String msg, OrderEntity OrderEntity) {
                // Drops the reply if the view was detached while the request was in flight.
                if (getView() == null) return;
                // A rejected code adds no toast in this callback, while a transport failure is
                // shown as a toast.
                if(ComElement.getInstance().isValidCode(resultCode, msg)){
                    getView().onOrderSuccess(OrderEntity);
                }
            }

            @Override
            public Class getTClass() {
                return OrderEntity.class;
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
