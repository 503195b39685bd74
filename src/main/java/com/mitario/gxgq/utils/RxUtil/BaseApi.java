/*
 * Builds Retrofit service proxies for the host URL with a Jackson converter and the RxJava2 call
 * adapter, all sharing one lazily built OkHttp client. It also runs request observables on an IO
 * thread and delivers their results on the Android main thread. Callers get a service from
 * createApi or createApiThird, call a service method to get an Observable, and pass that to
 * request. Each emitted value goes to the listener's onSuccess; an error is logged and then sent
 * to onFail. The dialog overload shows the dialog before subscribing and dismisses it on each
 * value or on error; a stream that completes without emitting leaves it shown and calls neither
 * listener method.
 */
package com.mitario.gxgq.utils.RxUtil;

import android.app.Dialog;

import com.elvatra.mvpframework.XMeatUrl;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.utils.RxUtil.gson.JacksonConverterFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 基础Retrofit网络请求文件，接口形式请求
 */
public class BaseApi {

    /**
     * Read once when the class is initialised, so a later change to the host URL is not seen by
     * either factory method.
     */
    private final static String LOCAL_SERVER_URL = XMeatUrl.getHostUrl(); // 服务器地址
    /**
     * Both timeouts are in seconds and are applied in genericClient.
     */
    private static final int TIMEOUT_CONNECTION = 120;
    private static final int TIMEOUT_READ = 120;

    /**
     * 请求基础
     */
    public static <T> T createApi(Class<T> service) {
        // Each call builds a new Retrofit instance, but all of them reuse the single OkHttp client
        // from genericClient.
        return new Retrofit.Builder().baseUrl(LOCAL_SERVER_URL)
                .addConverterFactory(JacksonConverterFactory.create())
                .client(genericClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //配置RxJava
                .build().create(service);
    }
    /**
     * 请求基础-第三方
     */
    public static <T> T createApiThird(Class<T> service) {
        // Same configuration as createApi: same base URL, converter, client and call adapter.
        return new Retrofit.Builder().baseUrl(LOCAL_SERVER_URL)
                .addConverterFactory(JacksonConverterFactory.create())
                .client(genericClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //配置RxJava
                .build().create(service);
    }



    /**
     * 请求网络,不带等待框
     */
    public static <T> void request(Observable<T> observable, final IResponseListener<T> listener) {
        // subscribeOn moves the network call off the caller's thread, and observeOn makes sure the
        // listener callbacks run on the main thread, so they can touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T object) {
                        if (listener != null) {
                            listener.onSuccess(object);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        YLogUtils.e(e);
                        if (listener != null) {
                            listener.onFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 请求网络
     */
    public static <T> void request(Observable<T> observable, final IResponseListener<T> listener, final Dialog dialog) {
        // The dialog is shown on the calling thread before subscribing, so this overload must be
        // called from the main thread when a dialog is passed.
        if (dialog != null) {
            dialog.show();
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T object) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (listener != null) {
                            listener.onSuccess(object);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        YLogUtils.e(e);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (listener != null) {
                            listener.onFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 请求网络时的回调方法
     */
    public interface IResponseListener<T> {
        void onFail();

        void onSuccess(T response);
    }

    /**
     * Created on the first genericClient call and returned by every later call.
     */
    private static OkHttpClient mOkHttpClient;

    private static OkHttpClient genericClient() {

        if (mOkHttpClient != null)
            return mOkHttpClient;
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor log nothing, even though it stays in the chain.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request before MyInterceptor does.
        mOkHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(httpLoggingInterceptor)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .addInterceptor(new MyInterceptor())
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .build();

        return mOkHttpClient;
    }

}
