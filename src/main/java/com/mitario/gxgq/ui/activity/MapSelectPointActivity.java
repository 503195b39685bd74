/*
 * Shows a map centred on the user's position and searches for points near it or matching typed
 * text. A LocationSource given to the map starts a high-accuracy location client the first time
 * the map activates it; the first successful fix draws the location dot, stops the client and
 * calls mPresenter.BoundSearch with its coordinates. Typing into the query box calls PoiSearch on
 * every change, and clearing the box recentres on the location cached by LocationUtils and
 * searches around it again. The MapView's lifecycle calls are forwarded from the activity's own,
 * with the creation bundle kept from onCreate for the MapView. The screen closes when an
 * address-selection event arrives on EventBus.
 */
package com.mitario.gxgq.ui.activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.view.base.BaseUiEditText;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.SharePianoEntity;
import com.mitario.gxgq.presenter.MapSelectPointPresenter;
import com.mitario.gxgq.presenter.view.MapSelectPointView;
import com.mitario.gxgq.utils.LocationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapSelectPointActivity extends BaseActivity<MapSelectPointPresenter> implements MapSelectPointView, View.OnClickListener {
    protected ImageView ivBack;
    protected BaseUiEditText editQuery;
    protected RelativeLayout rlSearch;
    protected MapView mvMap;
    protected XRecyclerView recyclerView;
    protected ImageView ivNotData;
    protected TextView tvNotData;
    protected TextView btNotData;
    protected LinearLayout layoutNotData;
    protected LinearLayout LinearLayoutList;
    /**
     * Taken from mvMap in initListener, so it relies on initView having found the MapView first.
     */
    private AMap aMap;
    /**
     * 定位当前位置
     */
    private AMapLocationClientOption mLocationOption;
    /**
     * Created lazily in activate and released in deactivate or onDestroy; null means no client is
     * running.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Set by activate and cleared by deactivate; the location callback checks it, so a fix
     * arriving after deactivation is dropped.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Kept from onCreate so the MapView can be given the same bundle when its own onCreate is
     * called.
     */
    private Bundle mSavedInstanceState;


    @Override
    protected MapSelectPointPresenter createPresenter() {
        return new MapSelectPointPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_map_select_point;
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        editQuery = (BaseUiEditText) findViewById(R.id.edit_query);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        mvMap = (MapView) findViewById(R.id.mv_map);
        // Views are bound when the screen first resumes, so the MapView gets its onCreate here.
        mvMap.onCreate(mSavedInstanceState);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        ivNotData = (ImageView) findViewById(R.id.iv_not_data);
        tvNotData = (TextView) findViewById(R.id.tv_not_data);
        btNotData = (TextView) findViewById(R.id.bt_not_data);
        layoutNotData = (LinearLayout) findViewById(R.id.layout_not_data);
        LinearLayoutList = (LinearLayout) findViewById(R.id.LinearLayout_list);
    }

    @Override
    protected void initListener() {
        aMap = mvMap.getMap();
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(1);
        myLocationStyle.strokeColor(Color.TRANSPARENT);//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的填充颜色的方法。
        // With the transparent stroke and fill set above, the accuracy circle around the dot draws
        // nothing visible.
        myLocationStyle.strokeWidth(1.0f);//设置定位蓝点精度圆圈的边框宽度的方法。
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        UiSettings uiSettings = aMap.getUiSettings();
        {
            uiSettings.setMyLocationButtonEnabled(true);
            // 是否显示缩放按钮，默认显示
            uiSettings.setZoomControlsEnabled(false);
            // 隐藏amap的logo
            uiSettings.setLogoBottomMargin(-50);
        }

        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 矢量地图模式
        // 点击覆盖物
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                YLogUtils.e(marker);
                // Returning true for markers that carry a SharePianoEntity tells the map the click
                // is handled, so its default marker behaviour is skipped; other markers return
                // false and keep it.
                if (marker.getObject() != null && marker.getObject() instanceof SharePianoEntity) {
                    return true;
                }
                return false;
            }
        });

        // Sets the zoom level before any fix arrives, so the later recentring keeps this scale.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));//设置地图显示的比例尺大小

        aMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener listener) {
                mListener = listener;
                // The null check keeps repeated activate calls from starting a second client,
                // while mListener is still refreshed each time.
                if (mlocationClient == null) {
                    //初始化定位
                    mlocationClient = new AMapLocationClient(mContext);
                    //初始化定位参数
                    mLocationOption = new AMapLocationClientOption();
                    //设置定位回调监听
                    mlocationClient.setLocationListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation amapLocation) {
                            // An error code of 0 means a usable fix; a failure is only logged and
                            // starts no search.
                            if (mListener != null && amapLocation != null) {
                                if (amapLocation != null
                                        && amapLocation.getErrorCode() == 0) {
                                    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                                    // Stopping after the first good fix makes the location
                                    // one-shot, so the nearby search runs once per activation.
                                    mlocationClient.stopLocation();
                                    mPresenter.BoundSearch(amapLocation.getLatitude(), amapLocation.getLongitude());
                                } else {
                                    String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                                    Log.e("定位AmapErr", errText);
                                }
                            }
                        }
                    });
                    //设置为高精度定位模式
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    //设置定位参数
                    mlocationClient.setLocationOption(mLocationOption);
                    mlocationClient.startLocation();
                }
            }

            @Override
            public void deactivate() {
                // Clearing both fields lets a later activate build a fresh client.
                mListener = null;
                if (mlocationClient != null) {
                    mlocationClient.stopLocation();
                    mlocationClient.onDestroy();
                }
                mlocationClient = null;
            }
        });

        // 是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(false);
        // The type is set while the location layer is off, and enabling it afterwards makes the
        // map call activate on the source above.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//设置定位模式
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        //显示位置对应的回调
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                YLogUtils.e(location);
            }
        });

        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box returns to the cached location and its nearby search; if
                // LocationUtils holds no location yet, nothing happens.
                if (editable.length() <= 0) {
                    AMapLocation mapLocation = LocationUtils.getInstance().getaMapLocation();
                    if (mapLocation != null) {
                        LatLng latLng = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        mPresenter.BoundSearch(mapLocation.getLatitude(), mapLocation.getLongitude());
                    }
                } else {
                    // Any non-empty text is searched in full on each change.
                    mPresenter.PoiSearch(editable.toString());
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.init();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so the bundle is already set when the views are bound.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Guarded because onResume also registers, and EventBus refuses to register the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the client here too, for the case where the map never called deactivate.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        mvMap.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // The MapView needs the activity's resume, pause, save and destroy calls passed on to it
        // to run its own lifecycle.
        mvMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mvMap.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvMap.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // Only the address-selection event closes this screen; other types are ignored.
        if (event.getType() == MyEventEntity.CALL_Select_PublishPiano_Address) {
            finish();
        }
    }

    @Override
    public String getEditQueryKey() {
        // Returns the raw box text, which may be empty.
        return editQuery.getText().toString();
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return this.recyclerView;
    }
}
