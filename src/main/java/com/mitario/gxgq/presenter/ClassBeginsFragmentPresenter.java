/*
 * Presenter for ClassBeginsFragmentView. Its one request posts uid and token to GETMEINFO_URL, and
 * getTClass makes the reply parse as a UserEntity.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.ClassBeginsFragmentView;

import java.util.HashMap;
import java.util.Map;

public class ClassBeginsFragmentPresenter extends BasePresenter<ClassBeginsFragmentView> {
	
	public void getMeInfo(String uid , String token) {
		ParamsMap paramsMap = new ParamsMap();
		Map< String, String > map = new HashMap<>();
		map.put( "uid", uid );
		map.put( "token", token );
		paramsMap.putAll( map );
		// No dialog is passed, so this request runs without a loading indicator.
		X.http().post( context, paramsMap, BaseUrl.GETMEINFO_URL, new XCallback.XCallbackEntity< UserEntity >() {
			@Override
			public void onSuccess( int code, String msg, UserEntity data ) {
			}
			
			@Override
			public void onFail( String error ) {
			}
			
			@Override
			public void onFinished() {
			}
			
			@Override
			public Class< ? > getTClass() {
				return UserEntity.class;
			}
		} );
	}
	
	@Override
	protected void init(Intent intent) {
	
	}
}
