/*
 * Shows a map of shared pianos near the user, a place search box and a button to start publishing
 * a piano. When the map turns on its location layer it calls activate, which starts a
 * high-accuracy location client. A good fix is stored in LocationUtils, posted on EventBus and
 * used to ask the presenter for pianos, which come back through onSharePianoSuccess as markers.
 * The field list keeps every piano already drawn, so repeat results are filtered and marker taps
 * get the full set. Markers are told apart only by the object attached to them, which clearMarkers
 * uses to remove one group at a time.
 */
package com.mitario.gxgq.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.InputMethodManagerUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.view.base.BaseUiEditText;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseV4Fragment;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.SharePianoEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.SharePianoPresenter;
import com.mitario.gxgq.presenter.view.SharePianoView;
import com.mitario.gxgq.ui.activity.CertificationActivity;
import com.mitario.gxgq.ui.activity.PhoneActivity;
import com.mitario.gxgq.ui.activity.PublishPianoActivity;
import com.mitario.gxgq.ui.activity.SharePianoAuthenticationActivity;
import com.mitario.gxgq.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 共享钢琴
 */
public class SharePianoFragment extends BaseV4Fragment<SharePianoPresenter> implements SharePianoView, LocationSource, AMapLocationListener, View.OnClickListener {
    /**
     * Set in initViewed, so it stays null until onViewCreated has run; clearMarkers catches the
     * exception that a null map would raise.
     */
    private AMap aMap;
    protected LinearLayout LinearLayoutList;//点击弹出搜索列表
    protected LinearLayout LinearLayoutBottom;//透明背景底
    private TextView tv_address;
    private TextView tvPublish;
    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;
    protected TextView tvMore;
    private RelativeLayout rlSearch;
    private BaseUiEditText editQuery;//搜索
    private MapView mv_map;//地图
    /**
     * Set by activate and cleared by deactivate; onLocationChanged drops any fix that arrives
     * while this is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Pianos already drawn as markers; onResume clears it together with the piano markers so that
     * the two stay in step, and marker titles come from an item's index here.
     */
    private List<SharePianoEntity> list = new ArrayList<>();

    @Override
    protected SharePianoPresenter createPresenter() {
        return new SharePianoPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mv_map is assigned in initViews, which must already have run; the MapView needs onCreate
        // before getMap is called in initViewed.
        mv_map.onCreate(savedInstanceState);
        initViewed();
    }

    protected int getLayout() {
        return R.layout.fragment_share_piano_layout;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        mv_map = view.findViewById(R.id.mv_map);
        tv_address = view.findViewById(R.id.tv_address);
        tvPublish = view.findViewById(R.id.tv_publish_share);
        rlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        layoutNotData = (LinearLayout) view.findViewById(R.id.layout_not_data);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        LinearLayoutBottom = (LinearLayout) view.findViewById(R.id.LinearLayout_bottom);
        LinearLayoutList = (LinearLayout) view.findViewById(R.id.LinearLayout_list);
        editQuery = (BaseUiEditText) view.findViewById(R.id.edit_query);
    }

    private void initViewed() {
        list.clear();
        // 初始化地图控制器对象
        aMap = mv_map.getMap();
        // Type 0 removes only markers tagged with a SharePianoEntity.
        clearMarkers(0);

//        初始化定位蓝点样式类
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.strokeWidth(1);//设置定位蓝点精度圈的边框宽度的方法。

        myLocationStyle.showMyLocation(true);//设置是否显示定位小蓝点
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true); //显示默认的定位按钮
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-50);//隐藏logo
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        // Only piano markers consume the tap (return true) and open the detail with the whole
        // list; search and location markers fall through to the map's default handling.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                YLogUtils.i(marker);
                if (marker.getObject() != null && marker.getObject() instanceof SharePianoEntity) {
                    SharePianoEntity poiItem = (SharePianoEntity) marker.getObject();
                    mPresenter.jumpPianoDetail(poiItem, list);
                    return true;
                }
                return false;
            }
        });


        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        // Registering this class as the location source and then enabling the location layer is
        // what makes the map call activate and so start the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                YLogUtils.e(location);
            }
        });
    }

    @Override
    protected void initListener() {
        tvPublish.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        LinearLayoutBottom.setOnClickListener(this);

        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit removes the searched-place and located-position markers (type 1),
                // while piano markers stay.
                clearMarkers(1);
                // An empty query hides the result list and its backdrop and moves the camera back
                // to the stored location, if there is one; otherwise both are shown, the toggle
                // label is reset and the presenter searches places for the text.
                if (s.length() <= 0) {
                    LinearLayoutList.setVisibility(View.GONE);
                    LinearLayoutBottom.setVisibility(View.GONE);
                    AMapLocation aMapLocation = LocationUtils.getInstance().getaMapLocation();
                    if (aMapLocation != null) {
                        LatLng mapLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(mapLatLng));
                    }
                } else {
                    LinearLayoutList.setVisibility(View.VISIBLE);
                    LinearLayoutBottom.setVisibility(View.VISIBLE);
                    tvMore.setText("查看更多");
                    mPresenter.PoiSearch(s.toString());
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.init();
    }

    /**
     * Type 0 removes markers whose object is a SharePianoEntity, type 1 removes those holding a
     * PoiItem or an AMapLocation, and any other value removes nothing. Only markers returned by
     * getMapScreenMarkers are examined, and exceptions are logged, not thrown.
     */
    private void clearMarkers(int type) {
        try {
            List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
            Marker mMarker;
            for (int i = 0; i < mapScreenMarkers.size(); i++) {
                mMarker = mapScreenMarkers.get(i);
                if (type == 0) {
                    if ((mMarker.getObject() instanceof SharePianoEntity)) {//清理钢琴位置的气泡

                        mMarker.remove();
                    }
                } else if (type == 1) {
                    if ((mMarker.getObject() instanceof PoiItem)) {//清理带跳转位置的气泡

                        mMarker.remove();
                    } else if ((mMarker.getObject() instanceof AMapLocation)) {//清理定位位置的气泡

                        mMarker.remove();
                    }
                }
            }
            mv_map.invalidate();
        } catch (Exception e) {
            YLogUtils.e(e);
        }
    }

    /**
     * Inflates a new view, with a fixed image, for every piano marker;
     * BitmapDescriptorFactory.fromView turns it into the icon, and it is inflated with no parent.
     */
    protected View getMyView() {
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.item_marker_layout, null);
        ImageView iv_pic = inflate.findViewById(R.id.iv_pic);
        iv_pic.setImageResource(R.mipmap.pic_gqtx);
        return inflate;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The address label is refreshed when the fragment is shown again.
        if (!hidden) {
            if (tv_address != null) {
                tv_address.setText(MyString.getSubString(LocationUtils.getInstance().getCity(), 5));
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that arrive after deactivate, or null fixes, are ignored.
        if (mListener != null && aMapLocation != null) {
            // Error code 0 is the success case. The fix is handed to the map's blue dot, used to
            // fetch pianos and stored in both LocationUtils slots, and CALL_Refresh_Location is
            // posted so that this fragment's handler refreshes the city label.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                // Latitude and longitude are sent as strings, built by concatenating them with "".
                mPresenter.getSharePiano("" + aMapLocation.getLatitude(), "" + aMapLocation.getLongitude(), aMapLocation.getCity());
                LocationUtils.getInstance().setaMapLocation(aMapLocation);
                // Both slots now hold the same object, so the reference check in the
                // city-selection handler adds no marker until one slot is replaced.
                LocationUtils.getInstance().setaMapLocation2(aMapLocation);
                MyEventEntity myEventEntity = new MyEventEntity(MyEventEntity.CALL_Refresh_Location);
                EventBus.getDefault().post(myEventEntity);
                // Stopping after the first good fix gives one fix per activation; the client stays
                // non-null, so activate will not start it again until deactivate clears it.
                mlocationClient.stopLocation();
            } else {
                // A failed fix is only logged; the client keeps running, so a later fix can still
                // succeed.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("定位AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(getContext());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onSharePianoSuccess(List<SharePianoEntity> list) {
        if (!EmptyUtils.isEmpty(list)) {
            List<SharePianoEntity> sharePianoEntities = mPresenter.filterExist(this.list, list);
            this.list.addAll(sharePianoEntities);
            for (int i = 0; i < sharePianoEntities.size(); i++) {
                SharePianoEntity item = sharePianoEntities.get(i);
                MarkerOptions markerOptions = new MarkerOptions();// 标志点
                markerOptions.position(new LatLng(Double.valueOf(item.getLat()), Double.valueOf(item.getLng())));
                markerOptions.draggable(false);// 不可拖动
                markerOptions.title(mPresenter.getIndex(this.list, item) + "");
                markerOptions.icon(BitmapDescriptorFactory
                        .fromView(getMyView()));
                Marker marker = aMap.addMarker(markerOptions);// 标志点
                if (marker != null) {
                    // Attaching the entity lets a tap open its detail and lets clearMarkers(0)
                    // remove it.
                    marker.setObject(item);
                }
            }
        }
    }

    @Override
    public String getEditQueryKey() {
        return editQuery.getText().toString();
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless isOutLogin is false. is_qz "4" opens the publish screen at once;
        // any other value shows a confirm dialog. On confirm, a missing mobile number shows a
        // toast and opens PhoneActivity. Otherwise "1" opens the authentication screen, "2" and
        // "3" open CertificationActivity with from 3 and type 1 or 2, and any other value does
        // nothing.
        if (v.getId() == R.id.tv_publish_share) {
            if (!ComElement.getInstance().isOutLogin(mContext)) {
                UserEntity userEntity = ComElement.getInstance().getUserInfo();
                if (TextUtils.equals(userEntity.getIs_qz(), "4")) { //已经是琴主
                    startActivity(new Intent(mContext, PublishPianoActivity.class));
                } else {
                    BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false, null, "\n\n未认证琴主信息，是否前往认证？\n\n", 0, R.color.BaseUi_colorCommonText, "取消", "去认证", R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                        @Override
                        public void OnClickCallBack() {
                            if (TextUtils.isEmpty(userEntity.getMobile())) {
                                XToastUtil.showToast("请先绑定手机号");
                                startActivity(new Intent(mContext, PhoneActivity.class));
                            } else {
                                if (TextUtils.equals(userEntity.getIs_qz(), "1")) { //未认证
                                    startActivity(new Intent(mContext, SharePianoAuthenticationActivity.class));
                                } else if (TextUtils.equals(userEntity.getIs_qz(), "2")) {//认证中
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, CertificationActivity.class);
                                    intent.putExtra("from", 3);
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                } else if (TextUtils.equals(userEntity.getIs_qz(), "3")) {//未通过
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, CertificationActivity.class);
                                    intent.putExtra("from", 3);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                }
                            }
                        }
                    }).show();
                }
            }
        } else if (v.getId() == R.id.tv_more) {
            // Toggles only the backdrop; its label is set to "收起" when hidden and back to "查看更多"
            // when shown.
            InputMethodManagerUtils.hideKeyboard(editQuery);
            if (LinearLayoutBottom.getVisibility() == View.VISIBLE) {
                LinearLayoutBottom.setVisibility(View.GONE);
                tvMore.setText("收起");
            } else {
                LinearLayoutBottom.setVisibility(View.VISIBLE);
                tvMore.setText("查看更多");
            }
        } else if (v.getId() == R.id.LinearLayout_bottom) {
            // Tapping the backdrop closes both the list and the backdrop.
            InputMethodManagerUtils.hideKeyboard(editQuery);
            LinearLayoutList.setVisibility(View.GONE);
            LinearLayoutBottom.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The guard is needed because onResume also registers, and EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 销毁fragment时调用
     */
    @Override
    public void onDestroy() {
        // Unregisters, stops and destroys the location client, then releases the map.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        deactivate();
        // 执行mMapView.onDestroy()，实现地图生命周期管理
        mv_map.onDestroy();
    }

    /**
     * 执行mMapView.onResume ()，实现地图生命周期管理
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registers again here only if no registration is active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mv_map.onResume();
        // Piano markers and list are cleared together before the refetch, so onSharePianoSuccess
        // redraws from an empty list; with no stored location nothing is fetched until a fix
        // arrives.
        clearMarkers(0);
        list.clear();
        if (LocationUtils.getInstance().getaMapLocation() != null) {
            mPresenter.getSharePiano(LocationUtils.getInstance().getLatitude(), LocationUtils.getInstance().getLongitude(), LocationUtils.getInstance().getCity());
        }
    }

    /**
     * 执行mMapView.onPause ()，实现地图生命周期管理
     */
    @Override
    public void onPause() {
        super.onPause();
        mv_map.onPause();
    }

    /**
     * 执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mv_map.onSaveInstanceState(outState);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity myEventEntity) {
        if (myEventEntity.getType() == MyEventEntity.CALL_Refresh_Location) {
            if (tv_address != null) {
                tv_address.setText(MyString.getSubString(LocationUtils.getInstance().getCity(), 5));
            }
        } else if (myEventEntity.getType() == MyEventEntity.CALL_Move_Map_Location) {
            // Moves the camera to the chosen place, fetches pianos there and closes the keyboard
            // and the list. It then adds a plain marker tagged with the PoiItem, so that the next
            // edit of the search box (clearMarkers(1)) removes it. Any exception is logged.
            if (myEventEntity.getData() != null && myEventEntity.getData() instanceof PoiItem) {
                try {
                    PoiItem poiItem = (PoiItem) myEventEntity.getData();
                    LatLng myStore = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(myStore));

                    mPresenter.getSharePiano("" + myStore.latitude, "" + myStore.longitude, poiItem.getCityName());
                    InputMethodManagerUtils.hideKeyboard(editQuery);

                    LinearLayoutList.setVisibility(View.GONE);
                    LinearLayoutBottom.setVisibility(View.GONE);

                    MarkerOptions markerOptions = new MarkerOptions();// 标志点
                    markerOptions.position(myStore);
                    markerOptions.draggable(false);// 不可拖动
                    markerOptions.title(poiItem.getTitle());
                    Marker marker = aMap.addMarker(markerOptions);// 标志点
                    if (marker != null) {
                        marker.setObject(poiItem);
                    }
                } catch (Exception e) {
                    YLogUtils.e(e);
                }
            }
        } else if (myEventEntity.getType() == MyEventEntity.CALL_Select_City_Location) {
            if (tv_address != null) {
                tv_address.setText(MyString.getSubString(LocationUtils.getInstance().getCity(), 5));
            }
            mPresenter.getSharePiano(LocationUtils.getInstance().getLatitude(), LocationUtils.getInstance().getLongitude(), LocationUtils.getInstance().getCity());
            // The stored coordinates are strings, so they are parsed with NumberUtils before the
            // camera moves.
            LatLng mapLatLng = new LatLng(NumberUtils.getDoubleFromString(LocationUtils.getInstance().getLatitude()), NumberUtils.getDoubleFromString(LocationUtils.getInstance().getLongitude()));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(mapLatLng));
            // This compares references: a "定位" marker is added only when the two stored locations
            // are different objects. It is tagged with the AMapLocation, so clearMarkers(1)
            // removes it later.
            if (LocationUtils.getInstance().getaMapLocation() != LocationUtils.getInstance().getaMapLocation2()) {
                MarkerOptions markerOptions = new MarkerOptions();// 标志点
                markerOptions.position(mapLatLng);
                markerOptions.draggable(false);// 不可拖动
                markerOptions.title("定位");
                Marker marker = aMap.addMarker(markerOptions);// 标志点
                if (marker != null) {
                    marker.setObject(LocationUtils.getInstance().getaMapLocation());
                }
            }
        }
    }
}
