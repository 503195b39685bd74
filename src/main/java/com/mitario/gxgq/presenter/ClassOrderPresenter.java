/*
 * Lists class packages for a city_name, tid, lid and class_type, then places an order for a chosen
 * teacher, start time and package. Both methods post form fields behind a loading dialog. On code
 * 200 they pass the server's list or order to ClassOrderView. Otherwise they show the server's
 * msg, or the transport error, as a toast.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.ClassPackageEntity;
import com.mitario.gxgq.model.OrderEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.ClassOrderView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassOrderPresenter extends BasePresenter<ClassOrderView> {
	public void getClassList( String cityName, String tid, String lid, String classType ) {
		ParamsMap paramsMap = new ParamsMap();
		Map< String, String > map = new HashMap<>();
		map.put( "city_name", cityName );
		map.put( "tid", tid );
		map.put( "lid", lid );
		map.put( "class_type", classType );
		paramsMap.putAll( map );
		X.http().post( context, paramsMap, BaseUrl.CLASSPACKAGE_URL, MyDialogUtils.getLoad( context ), new XCallback.XCallbackEntityList< ClassPackageEntity >() {
			@Override
			public void onSuccess( int code, String msg, List< ClassPackageEntity > data ) {
				if( getView() != null ) {
					if( code == 200 ) {
						getView().onSuccess(data);
					} else {
						XToastUtil.showToast( msg);
					}
				}
			}
			
			@Override
			public void onFail( String error ) {
				if( getView() != null ) {
					XToastUtil.showToast( error);
				}
			}
			
			@Override
			public void onFinished() {
			}
			
			@Override
			public Class< ClassPackageEntity > getTClass() {
				return ClassPackageEntity.class;
			}
		} );
	}
	public void getOrder( String teacherId, String tid, String lid, String startTime,String cityName,String pid,String num,String studyWay,String uid ,String token) {
		ParamsMap paramsMap = new ParamsMap();
		Map< String, String > map = new HashMap<>();
		map.put( "teacher_id", teacherId );
		map.put( "tid", tid );
		map.put( "lid", lid );
		map.put( "start_time", startTime );
		map.put( "pid", pid);
		// num is sent only when pid is empty. With pid "12" and num "3" the field goes out as "";
		// with pid "" it goes out as "3".
		map.put( "num", !TextUtils.isEmpty(pid)?"":num);
		map.put( "study_way", studyWay);
		// study_way and class_type both carry studyWay, so the two fields are always equal in this
		// request.
		map.put( "class_type", studyWay);
		map.put( "uid",  uid);
		map.put( "token",  token);
		map.put( "city_name",  cityName);
		paramsMap.putAll( map );
		X.http().post( context, paramsMap, BaseUrl.GETORDER_URL, MyDialogUtils.getLoad( context ), new XCallback.XCallbackEntity< OrderEntity >() {
			@Override
			public void onSuccess( int code, String msg, OrderEntity data ) {
				if( getView() != null ) {
					// Only code 200 reaches onOrderSuccess; every other code surfaces as the
					// server's msg.
					if( code == 200 ) {
						getView().onOrderSuccess(data);
					} else {
						XToastUtil.showToast( msg);
					}
				}
			}
			
			@Override
			public void onFail( String error ) {
				if( getView() != null ) {
					XToastUtil.showToast( error);
				}
			}
			
			@Override
			public void onFinished() {
			}
			
			@Override
			public Class< OrderEntity > getTClass() {
				return OrderEntity.class;
			}
		} );
	}
	@Override
	protected void init(Intent intent) {
		
	}
}
