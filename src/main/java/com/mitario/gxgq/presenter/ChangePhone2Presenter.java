/*
 * Runs the requests for changing the account's mobile number: getCode and getRandCode fetch
 * verification data from two endpoints, and setPhone submits the new number with its code. Each
 * method posts form fields through X.http() while a dialog is shown, then reports to PhoneView.
 * Every callback checks getView() first, because the reply can arrive after the view is gone. On a
 * successful bind, the locally stored user record is updated, so the new number is kept without
 * reloading the profile.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.google.gson.Gson;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.CodeEntity;
import com.mitario.gxgq.model.CodeRandBean;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.PhoneView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePhone2Presenter extends BasePresenter<PhoneView> {

	public void setPhone(final String phone, String code){
		ParamsMap paramsMap = new ParamsMap();
		Map<String,String> map =new HashMap<String,String>();
		map.put("mobile",phone);
		map.put("code",code);
		paramsMap.putAll(map);
		X.http().post(context, paramsMap, BaseUrl.BIND_MOBILE3, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
			@Override
			public void onSuccess(int code, String msg, String data) {
				if(getView()!=null){
					// Success is decided by ComElement.isValidCode from both code and msg, not by
					// a bare 200 check; when it returns false the view is not told.
					if(ComElement.getInstance().isValidCode(code,msg)){
						// The cached user is changed in place and written back with keepUserInfo
						// before the view is notified, so anything reading ComElement afterwards
						// already sees the new number. phone is declared final so this callback
						// can capture it.
						UserEntity userEntity = ComElement.getInstance().getUserInfo();
						userEntity.setMobile(phone);
						ComElement.getInstance().keepUserInfo(userEntity,false);
						getView().onSuccess(msg);
					}
				}
				
			}

			@Override
			public void onFail(String error) {
				if(getView()!=null){
					XToastUtil.showToast(error);
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public Class<?> getTClass() {
				return String.class;
			}
		});
	}


	public void getCode(String mobile,String token ,String devid){
		ParamsMap paramsMap = new ParamsMap();
		Map<String,String> map =new HashMap<String,String>();
		map.put("mobile",mobile);
		map.put("type","6");
		map.put("token",token);
		map.put("devid",devid);
		paramsMap.putAll(map);
		X.http().post(context, paramsMap, BaseUrl.REGISTER_CODE_URL, MyDialogUtils.getVcode(context), new XCallback.XCallbackEntity<CodeEntity>() {
			@Override
			public void onSuccess(int code, String msg, CodeEntity data) {
				if(getView()!=null){
					// Only code 200 counts as success here; any other code shows the server's msg
					// as a toast.
					if(code==200){
						getView().onCodeSuccess(data);
					}else{
						XToastUtil.showToast(msg);
					}
				}
			}

			@Override
			public void onFail(String error) {
				if(getView()!=null){
					XToastUtil.showToast(error);
				}
			}

			@Override
			public void onFinished() {
			}
			@Override
			public Class<?> getTClass() {
				return CodeEntity.class;
			}
		});
	}
    public void getRandCode( String mobile, String devid ) {
        ParamsMap paramsMap = new ParamsMap();
        Map< String, String > map = new HashMap< String, String >();
        map.put( "mobile", mobile );
        map.put( "devid", devid );
        paramsMap.putAll( map );

        // The raw-string callback has no getTClass, so the JSON is parsed by hand with Gson below.
        X.http().post( context, paramsMap, BaseUrl.REGISTER_CODE_Rand, MyDialogUtils.getVcode( context ), new XCallback.XCallbackString() {

            @Override
            public void onSuccess( String data ) {
                if( getView() != null ) {
                    // An empty body is dropped without a toast or any view call.
                    if( !TextUtils.isEmpty( data ) ) {
                        CodeRandBean randBean =new Gson().fromJson( data, CodeRandBean.class );
                        // The envelope code is checked after parsing; only 200 passes randBean's
                        // data to the view.
                        if( randBean.getCode() == 200) {
                            getView().onCodeRandSuccess( randBean.getData() );
                        } else {
                            XToastUtil.showToast( randBean.getMsg() );
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onFail( String error ) {
                if( getView() != null ) {
                    XToastUtil.showToast(error);
                }
            }
        } );
    }
	@Override
	protected void init(Intent intent) {

	}
}
