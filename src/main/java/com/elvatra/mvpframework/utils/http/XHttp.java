/*
 * Wraps xUtils HTTP calls so that each request carries the shared parameters, the shared headers
 * and the stored user's uid and token, and then turns the raw response into whatever the caller's
 * callback type expects. post, get and upload build a RequestParams through initParams and pass it
 * to x.http(). Results are posted on the handler after DELAY_TIME, and onSuccess then picks
 * string, JSON or entity parsing from the callback's runtime type. The two public maps are shared
 * state read by every later request. Multi-file uploads go through XUploadController, which sends
 * the files one at a time and compresses JPG and PNG images first.
 */
package com.elvatra.mvpframework.utils.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XAppConfig;
import com.elvatra.mvpframework.bean.UserInfoEntity;
import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.bean.XResult;
import com.elvatra.mvpframework.common.UserController;
import com.elvatra.mvpframework.utils.CustomDialogUtil;
import com.elvatra.mvpframework.utils.XJsonUtil;
import com.elvatra.mvpframework.utils.XLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XHttp {
	/**
	 * 请求成功
	 */
	public static final int REQUEST_OK = 200;

	/**
	 * 回调UI的延迟时间
	 */
	private int DELAY_TIME = 500;

	/**
	 * Headers added to every request by initParams. Each setter, getter or clear call creates the
	 * map if needed. Values are cast to String when they are added, so anything put through
	 * getPublicHeadParamsMap should be a string.
	 */
	private ParamsMap publicHeadParamsMap;
	/**
	 * Parameters added to every request before the per-call map, so a per-call entry with the same
	 * key is added after the shared one.
	 */
	private ParamsMap publicParamsMap;

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs
	 * this XHttp. Every delayed runnable below runs on that thread, 500 ms (DELAY_TIME) after
	 * xUtils reports.
	 */
	private Handler handler = new Handler() {
	};

	private Context context;

	public XHttp(Context context) {
		this.context = context;
	}

	/* 设置公共请求头参数，每次请求都会带上去 */
	public void setPublicHeadParamsMap(String key, String value) {
		if (publicHeadParamsMap == null) {
			publicHeadParamsMap = new ParamsMap();
		}
		publicHeadParamsMap.put(key, value);
	}

	/* 获取公共请求头表单 */
	public ParamsMap getPublicHeadParamsMap() {
		if (publicHeadParamsMap == null) {
			publicHeadParamsMap = new ParamsMap();
		}
		return publicHeadParamsMap;
	}

	/**
	 * Leaves an empty map instead of null, so later requests carry no shared headers.
	 */
	public void clearnPublicHeadParams() {
		if (publicHeadParamsMap == null) {
			publicHeadParamsMap = new ParamsMap();
		} else {
			publicHeadParamsMap.clear();
		}
	}

	/* 设置公共请求参数，每次请求都会带上去 */
	public void setPublicParamsMap(String key, String value) {
		if (publicParamsMap == null) {
			publicParamsMap = new ParamsMap();
		}
		publicParamsMap.put(key, value);
	}

	/**
	 * Leaves an empty map, so later requests carry no shared parameters.
	 */
	public void clearnPublicParams() {
		if (publicParamsMap == null) {
			publicParamsMap = new ParamsMap();
		} else {
			publicParamsMap.clear();
		}
	}

	/* 获取公共请求表单 */
	public ParamsMap getPublicParamsMap() {
		if (publicParamsMap == null) {
			publicParamsMap = new ParamsMap();
		}
		return publicParamsMap;
	}

	/* POST请求数据 */
	public void post(final Context context, ParamsMap map, final String url,
			final Dialog dialog, final XCallback xCallback) {
		// The dialog is shown before the request and is dismissed only by the delayed onError or
		// onFinished runnables built in getCallback.
		if (dialog != null) {
			dialog.show();
		}
		RequestParams requestParams = initParams(url, map, false);
		org.xutils.common.Callback.CommonCallback<String> callback = getCallback(
				context, url, requestParams, dialog, xCallback);
		x.http().post(requestParams, callback);
	}

	/* POST请求数据 */
	public void post(final Context context, ParamsMap map, final String url,
			final boolean asJsonContent, final Dialog dialog,
			final XCallback xCallback) {
		if (dialog != null) {
			dialog.show();
		}
		// With asJsonContent true, xUtils sends the parameters as a JSON body, and getCallback
		// then logs getBodyContent instead of key=value pairs.
		RequestParams requestParams = initParams(url, map, asJsonContent);
		org.xutils.common.Callback.CommonCallback<String> callback = getCallback(
				context, url, requestParams, dialog, xCallback);
		x.http().post(requestParams, callback);
	}

	/* POST请求数据(不显示弹窗) */
	public void post(final Context context, ParamsMap map, final String url,
			final XCallback xCallback) {
		RequestParams requestParams = initParams(url, map, false);
		org.xutils.common.Callback.CommonCallback<String> callback = getCallback(
				context, url, requestParams, null, xCallback);
		// Passes a null dialog, so getCallback's runnables skip dismissal. The HttpMethod argument
		// selects the method here, not the POST default set in initParams.
		x.http().request(HttpMethod.POST, requestParams, callback);
	}

	/* GET请求数据 */
	public void get(final Context context, ParamsMap map, final String url,
			final Dialog dialog, final XCallback xCallback) {
		if (dialog != null) {
			dialog.show();
		}
		RequestParams requestParams = initParams(url, map, false);
		org.xutils.common.Callback.CommonCallback<String> callback = getCallback(
				context, url, requestParams, dialog, xCallback);
		x.http().get(requestParams, callback);
	}

	/* GET请求数据(不显示弹窗) */
	public void get(final Context context, ParamsMap map, final String url,
			final XCallback xCallback) {
		RequestParams requestParams = initParams(url, map, false);
		org.xutils.common.Callback.CommonCallback<String> callback = getCallback(
				context, url, requestParams, null, xCallback);
		// The GET method comes from the request argument, even though initParams set POST as the
		// default.
		x.http().request(HttpMethod.GET, requestParams, callback);
	}

	/* 上传文件 */
	public void upload(Context context, ParamsMap map, final String url,
			final File file, final XCallback.XCallbackUpload xCallbackUpload) {
		// Delegates with a null dialog, so nothing is shown or dismissed.
		upload(context, map, url, null, file, xCallbackUpload);
	}

	/* 上传多个文件 */
	public void upload(Context context, ParamsMap map, final String url,
			final List<File> files, final XCallback.XCallbackUploads xCallbackUploads) {
		upload(context, map, url, null, files, xCallbackUploads);
	}

	/**
	 * 上传多个文件
	 */
	public void upload(Context context, ParamsMap map, final String url,
			final Dialog dialog, final List<File> files,
			final XCallback.XCallbackUploads xCallbackUploads) {
		// Each call gets its own controller with its own file counter, so two multi-file uploads
		// running at once do not share progress.
		XUploadController xUploadController = new XUploadController(context,
				map, url, dialog, files, xCallbackUploads);
		xUploadController.startUpload();
	}

	/* 上传文件 */
	public void upload(final Context context, ParamsMap map, final String url,
			final Dialog dialog, final File file,
			final XCallback.XCallbackUpload xCallbackUpload) {
		if (dialog != null) {
			dialog.show();
		}
		// The file goes in the multipart part named files, alongside the shared and per-call
		// parameters.
		final RequestParams requestParams = initParams(url, map, false);
		requestParams.setMultipart(true);
		requestParams.addBodyParameter("files", file);
		x.http().request(HttpMethod.POST, requestParams,
				new org.xutils.common.Callback.ProgressCallback<String>() {
					@Override
					public void onStarted() {
					}

					@Override
					public void onWaiting() {
					}

					@Override
					public void onCancelled(
							org.xutils.common.Callback.CancelledException arg0) {
					}

					@Override
					public void onSuccess(final String result) {
						if (X.DEBUG) {
							String log = "请求地址:" + url + "\n";
							String params = "";
							List<KeyValue> keyValues = requestParams
									.getBodyParams();
							for (int i = 0; i < keyValues.size(); i++) {
								params += keyValues.get(i).key + "="
										+ keyValues.get(i).value;
							}
							log += "请求参数:" + params + "\n";
							try {
								JSONObject jsonObject = new JSONObject(result);
								log += "请求结果:" + jsonObject.toString();
							} catch (JSONException e) {
								e.printStackTrace();
								log += "请求结果:" + result;
							}
							XLogUtil.i(log);
						}
						// After the delay, the result is parsed by onSuccess. The dialog is
						// dismissed in onFinished's runnable instead, which xUtils queues after
						// this one with the same delay, so it runs second.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								XHttp.this.onSuccess(context, result, xCallbackUpload);
							}
						}, DELAY_TIME);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isDownloading) {
						// Progress is forwarded straight away, without the handler delay.
						xCallbackUpload.onLoading(total, current,
								isDownloading);
					}

					@Override
					public void onError(final Throwable arg0, boolean arg1) {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (dialog != null) {
									dialog.dismiss();
								}
								// The caller gets only the exception message, which can be null.
								xCallbackUpload.onFail(arg0.getMessage());
							}
						}, DELAY_TIME);
					}

					@Override
					public void onFinished() {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (dialog != null) {
									dialog.dismiss();
								}
								xCallbackUpload.onFinished();
							}
						}, DELAY_TIME);
					}
				});
	}

	public void download(Context context, final String url, String fileSavePath,
			final Dialog dialog, final XCallback.XCallbackDownload xCallbackDownload) {
		if (dialog != null) {
			dialog.show();
		}
		final RequestParams requestParams = new RequestParams(url);
		// A null or empty path falls back to a download folder under external storage.
		if (TextUtils.isEmpty(fileSavePath)) {
			requestParams.setSaveFilePath(Environment
					.getExternalStorageDirectory() + "/download/");
		} else {
			requestParams.setSaveFilePath(fileSavePath);
		}
		// 自动为文件命名
		requestParams.setAutoRename(true);
		// 断点下载
		requestParams.setAutoResume(true);
		x.http().get(requestParams, new org.xutils.common.Callback.ProgressCallback<File>() {
			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
			}

			@Override
			public void onError(final Throwable arg0, boolean arg1) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						xCallbackDownload.onFail(arg0.getMessage());
					}
				}, DELAY_TIME);
			}

			@Override
			public void onFinished() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						xCallbackDownload.onFinished();
					}
				}, DELAY_TIME);
			}

			@Override
			public void onSuccess(final File file) {
				if (X.DEBUG) {
					String urlLog = "请求地址:" + url + "\n";
					String params = "";
					// No body parameters are added for downloads, so the logged parameter list is
					// normally empty.
					List<KeyValue> keyValues = requestParams.getBodyParams();
					for (int i = 0; i < keyValues.size(); i++) {
						params += keyValues.get(i).key + "="
								+ keyValues.get(i).value;
					}
					urlLog += "请求参数:" + params + "\n";
					urlLog += "请求结果:" + file.getAbsolutePath();
					XLogUtil.i(urlLog);
				}
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						// The saved file's absolute path is the result string, dispatched by
						// onSuccess according to the callback's runtime type, as for a response
						// body.
						XHttp.this.onSuccess(context, file.getAbsolutePath(),
								xCallbackDownload);
					}
				}, DELAY_TIME);

			}

			@Override
			public void onLoading(long total, long current,
					boolean isDownloading) {
				// Only total and current bytes are forwarded; the isDownloading flag is dropped.
				xCallbackDownload.onLoading(total, current);
			}

			@Override
			public void onStarted() {
			}

			@Override
			public void onWaiting() {
			}
		});
	}

	private org.xutils.common.Callback.CommonCallback<String> getCallback(
			final Context context, final String url,
			final RequestParams requestParams, final Dialog dialog,
			final XCallback xCallback) {
		// Built as a CacheCallback so onCache can be overridden. Returning false there leaves the
		// network response as the result.
		org.xutils.common.Callback.CommonCallback<String> callback = new org.xutils.common.Callback.CacheCallback<String>() {
			@Override
			public void onSuccess(final String result) {
				if (X.DEBUG) {
					String log = "请求地址:" + url + "\n";
					String params = "";
					// A JSON body is logged as one string. Otherwise the pairs are joined with a
					// trailing ampersand, for example page=1&uid=42&.
					if (requestParams.isAsJsonContent()) {
						log += "请求参数:" + requestParams.getBodyContent() + "\n";
					} else {
						List<KeyValue> keyValues = requestParams
								.getBodyParams();
						for (int i = 0; i < keyValues.size(); i++) {
							params += keyValues.get(i).key + "="
									+ keyValues.get(i).value + "&";
						}
						log += "请求参数:" + params + "\n";
					}
					// The parse here only formats the log. A non-JSON body is logged raw, and the
					// original string is still passed on unchanged.
					try {
						JSONObject jsonObject = new JSONObject(result);
						log += "请求结果:" + jsonObject.toString();
					} catch (JSONException e) {
						e.printStackTrace();
						log += "请求结果:" + result;
					}
					XLogUtil.i(log);
				}
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						XHttp.this.onSuccess(context, result, xCallback);
					}
				}, DELAY_TIME);
			}

			@Override
			public void onCancelled(
					org.xutils.common.Callback.CancelledException arg0) {
			}

			@Override
			public void onError(final Throwable arg0, boolean arg1) {
				if (X.DEBUG) {
					String log = "请求地址:" + url + "\n";
					String params = "";
					if (requestParams.isAsJsonContent()) {
						log += "请求参数:" + requestParams.getBodyContent() + "\n";
					} else {
						List<KeyValue> keyValues = requestParams
								.getBodyParams();
						for (int i = 0; i < keyValues.size(); i++) {
							params += keyValues.get(i).key + "="
									+ keyValues.get(i).value + "&";
						}
						log += "请求参数:" + params + "\n";
					}
					XLogUtil.e(log + "错误信息:" + arg0.getMessage());
				}
				// On the handler thread, the dialog is dismissed, then the caller's onFail runs,
				// and then the network dialog is shown.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						xCallback.onFail(arg0.getMessage());
						CustomDialogUtil.showNetworkDialog(context);
					}
				}, DELAY_TIME);
			}

			@Override
			public void onFinished() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The isShowing check covers a dialog already dismissed by the onError
						// runnable, since xUtils reports the error before onFinished.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						xCallback.onFinished();
					}
				}, DELAY_TIME);
			}

			@Override
			public boolean onCache(String arg0) {
				return false;
			}
		};
		return callback;
	}

	private RequestParams initParams(String url, ParamsMap map,
			boolean asJsonContent) {
		// User info is read each time a request is built, so a login or logout applies to the next
		// request.
		UserInfoEntity userInfoEntity = UserController.getInstance()
				.getUserInfo();
		RequestParams requestParams = new RequestParams(url);
		// 默认编码为utf-8
		requestParams.setCharset("utf-8");
		// 请求方式
		requestParams.setMethod(HttpMethod.POST);
		if (asJsonContent) {
			requestParams.setAsJsonContent(true);
		}
		// Connect timeout of 2 * 60 * 1000 = 120000 ms, which is two minutes.
		requestParams.setConnectTimeout(2 * 60 * 1000);
		// 设置通用请求参数
		if (publicParamsMap != null) {
			// The order is shared parameters, then shared headers, then the call's own map. A
			// failing entry is logged and skipped, so one bad value does not stop the request.
			Set<Map.Entry<String, Object>> sets = publicParamsMap.entrySet();
			for (Map.Entry<String, Object> entry : sets) {
				try {
					requestParams.addParameter(entry.getKey(), entry.getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// 设置通用的请求头
		if (publicHeadParamsMap != null) {
			Set<Map.Entry<String, Object>> sets = publicHeadParamsMap.entrySet();
			for (Map.Entry<String, Object> entry : sets) {
				try {
					// A non-String value throws ClassCastException here; the catch below swallows
					// it, so that header is left out.
					requestParams.addHeader(entry.getKey(),
							(String) entry.getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// 设置请求参数
		if (map != null) {
			Set<Map.Entry<String, Object>> sets = map.entrySet();
			for (Map.Entry<String, Object> entry : sets) {
				try {
					requestParams.addParameter(entry.getKey(), entry.getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// uid is added only when the caller's map lacks it and the stored uid is non-empty.
			// For example, map {page=1} with stored uid "42" sends page=1 and uid=42.
			if (!map.containsKey("uid") && userInfoEntity != null
					&& !TextUtils.isEmpty(userInfoEntity.getUid())) {
				requestParams.addBodyParameter("uid", userInfoEntity.getUid());
			}
			// token goes into both the body and a token header, under the same conditions as uid.
			if (!map.containsKey("token") && userInfoEntity != null
					&& !TextUtils.isEmpty(userInfoEntity.getToken())) {
				requestParams
						.addBodyParameter("token", userInfoEntity.getToken());
				requestParams.addHeader("token", userInfoEntity.getToken());
			}
		} else {
			// With no map, both values are added whenever user info exists, even if they are
			// empty.
			if (userInfoEntity != null) {
				requestParams.addBodyParameter("uid", userInfoEntity.getUid());
				requestParams
						.addBodyParameter("token", userInfoEntity.getToken());
				requestParams.addHeader("token", userInfoEntity.getToken());
			}
		}
		return requestParams;
	}

	private void onSuccess(final Context context, final String result,
			final XCallback xCallback) {
		// Only an Activity context lets delivery move to its UI thread. Any other context, or
		// null, gets the callback on the thread that called this method.
		Activity activity = null;
		if (context != null && (context instanceof Activity)) {
			activity = (Activity) context;
		}
		// Dispatch depends on the callback's runtime type. A callback that matches none of the
		// branches receives nothing.
		if (xCallback instanceof XCallback.XCallbackString) {
			final XCallback.XCallbackString xCallbackString = (XCallback.XCallbackString) xCallback;
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						xCallbackString.onSuccess(result);
					}
				});
			} else {
				xCallbackString.onSuccess(result);
			}
		} else if (xCallback instanceof XCallback.XCallbackJson) {
			final XCallback.XCallbackJson xCallbackJson = (XCallback.XCallbackJson) xCallback;
			try {
				final JSONObject jsonObject = new JSONObject(result);
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							xCallbackJson.onSuccess(jsonObject);
						}
					});
				} else {
					xCallbackJson.onSuccess(jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A body that is not a JSON object is reported through onFail, with the raw body
				// text as the message.
				onFail(activity, xCallback, result);
			}
		} else if (xCallback instanceof XCallback.XCallbackEntity
				|| xCallback instanceof XCallback.XCallbackUpload
				|| xCallback instanceof XCallback.XCallbackEntityPage
				|| xCallback instanceof XCallback.XCallbackEntityList) {
			try {
				// Any exception thrown while parsing into entities also ends in onFail, with the
				// raw body.
				onSuccessEntity(context, result, xCallback);
			} catch (Exception e) {
				e.printStackTrace();
				onFail(activity, xCallback, result);
			}
		}
	}

	/**
	 * Follows the same thread rule as onSuccess: the UI thread when an Activity is known,
	 * otherwise the current thread.
	 */
	private void onFail(Activity activity, final XCallback xCallback,
			final String result) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					xCallback.onFail(result);
				}
			});
		} else {
			xCallback.onFail(result);
		}
	}

	@SuppressWarnings("rawtypes")
	private void onSuccessEntity(final Context context, final String json, final XCallback xCallback)
			throws JSONException, IOException {
		Activity activity = null;
		if (context != null && (context instanceof Activity)) {
			activity = (Activity) context;
		}
		XResult xResponse = null;
		Class tClass = null;
		int type = 0;// 1为XPage 2为List
		// XCallbackUpload takes its class through XCallbackEntity's getTClass, and with type 0 it
		// receives the XCallbackEntity onSuccess below.
		if (xCallback instanceof XCallback.XCallbackEntity
				|| xCallback instanceof XCallback.XCallbackUpload) {
			tClass = ((XCallback.XCallbackEntity) xCallback).getTClass();
		} else if (xCallback instanceof XCallback.XCallbackEntityPage) {
			tClass = ((XCallback.XCallbackEntityPage) xCallback).getTClass();
			type = 1;
		} else if (xCallback instanceof XCallback.XCallbackEntityList) {
			tClass = ((XCallback.XCallbackEntityList) xCallback).getTClass();
			type = 2;
		}
		// Without a target class, only code and msg are read, and no data is set. optInt and
		// optString give 0 and an empty string when the keys are missing.
		if (tClass == null) {
			xResponse = new XResult();
			JSONObject jsonObject = new JSONObject(json);
			xResponse.setCode(jsonObject.optInt("code"));
			xResponse.setMsg(jsonObject.optString("msg"));
		} else {
			// type selects the XJsonUtil parser: 1 for a page, 2 for a list, and anything else for
			// a single object.
			switch (type) {
			case 1:
				xResponse = XJsonUtil.getObjectResultPage(tClass, json);
				break;
			case 2:
				xResponse = XJsonUtil.getObjectResultList(tClass, json);
				break;
			default:
				xResponse = XJsonUtil.getObjectResult(tClass, json);
				break;
			}
		}
		if (xResponse != null) {
			// A code of 5 shows the login dialog instead of calling onSuccess, and only when the
			// context is an Activity. With any other context, nothing is delivered for that code.
			if (xResponse.getCode() == 5) {
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CustomDialogUtil.showLoginDialog(context);
						}
					});
				}
			} else {
				// Copies into final locals so the UI-thread runnable can capture them.
				final int resultType = type;
				final XResult xResult = xResponse;
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							switch (resultType) {
							case 1:
								((XCallback.XCallbackEntityPage) xCallback).onSuccess(xResult.getCode(),
										xResult.getMsg(), (XPage) xResult.getData());
								break;
							case 2:
								((XCallback.XCallbackEntityList) xCallback).onSuccess(xResult.getCode(),
										xResult.getMsg(), (List) xResult.getData());
								break;
							default:
								((XCallback.XCallbackEntity) xCallback).onSuccess(xResult.getCode(),
										xResult.getMsg(), xResult.getData());
								break;
							}
						}
					});
				} else {
					// The non-Activity path runs the same switch directly on the current thread.
					switch (type) {
					case 1:
						((XCallback.XCallbackEntityPage) xCallback).onSuccess(xResult.getCode(),
								xResult.getMsg(), (XPage) xResult.getData());
						break;
					case 2:
						((XCallback.XCallbackEntityList) xCallback).onSuccess(xResult.getCode(),
								xResult.getMsg(), (List) xResult.getData());
						break;
					default:
						((XCallback.XCallbackEntity) xCallback).onSuccess(xResponse.getCode(),
								xResult.getMsg(), xResult.getData());
						break;
					}
				}
			}
		}
	}

	/**
	 * Writes a JPEG copy of the image into XAppConfig.CACHE_DIR, named by the current time in
	 * milliseconds. The image is downsampled by getSmallBitmap and rotated upright from EXIF, and
	 * the copy's path is returned. On an IOException, any partial copy is deleted and the original
	 * path is returned.
	 */
	private String compressBitmap(String path) {// 自定义图片的最大值大小,并按质量比压缩
		X.config();
		String compressPath = XAppConfig.CACHE_DIR + System.currentTimeMillis()
				+ ".jpg";
		File destfile = new File(compressPath);
		FileOutputStream fos = null;
		try {
			Bitmap bitmap = getSmallBitmap(path);
			// 读取图片旋转角度
			int degree = readPictureDegree(path);
			if (degree != 0) {
				// 旋转图片
				bitmap = rotateBitmap(bitmap, degree);
			}
			// 删除旧的文件
			if (!destfile.exists()) {
				// A new file needs its parent directory to exist; an existing file with the same
				// name is deleted before it is rewritten.
				destfile.getParentFile().mkdirs();
			} else {
				destfile.delete();
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			fos = new FileOutputStream(destfile);
			// Encoding starts at full quality. While the JPEG is over 800 * 1024 = 819200 bytes,
			// it re-encodes 10 points lower each time (100, 90, … 0). That is at most ten retries,
			// and at 0 the loop stops whatever the size.
			int quality = 100;
			// 把压缩后的数据存放到baos中
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			long l1 = baos.toByteArray().length;
			while (l1 > 800 * 1024) {
				baos.reset();
				quality -= 10;
				quality = Math.max(0, quality);
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				l1 = baos.toByteArray().length;
				if (quality == 0) {
					break;
				}
			}
			// Only the last encoding is written. fos is closed here and closed again in finally,
			// which also covers the exception path.
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
			compressPath = destfile.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			if (destfile != null && destfile.exists()) {
				destfile.delete();
			}
			return path;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return compressPath;
	}

	/**
	 * Returns the smaller of the rounded width and height ratios to the target. For example,
	 * 4000x3000 against 1080x1920 gives round(3.70)=4 and round(1.56)=2, so 2. An image within
	 * both bounds gives 1. A result of 0 (such as 1500x500) is treated like 1 by BitmapFactory.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的宽度和高度
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;
		if (width > reqWidth || height > reqHeight) {
			// 计算出实际宽度和目标宽度的比率
			int widthRatio = Math.round((float) width / (float) reqWidth);
			int heightRatio = Math.round((float) height / (float) reqHeight);
			inSampleSize = Math.min(widthRatio, heightRatio);
		}
		return inSampleSize;
	}

	/**
	 * Decodes twice: the first pass with inJustDecodeBounds reads only the dimensions, and the
	 * second decodes at the sample size computed against 1080x1920. An undecodable path gives
	 * null.
	 */
	public static Bitmap getSmallBitmap(String filePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// 调用上面定义的方法计算inSampleSize值
		options.inSampleSize = calculateInSampleSize(options, 1080, 1920);
		// 使用获取到的inSampleSize值再次解析图片
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/*** 读取照片旋转角度 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/** 旋转图片 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
		if (bitmap == null)
			return bitmap;
		// createBitmap with a rotation matrix sizes the result to the rotated bounds, so 90 or 270
		// degrees swap width and height. A null bitmap is returned unchanged above.
		Matrix m = new Matrix();
		m.postRotate(rotate);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), m, true);
	}

	/**
	 * Uploads a list of files one after another. currentFile is the 1-based number of the file in
	 * flight, and the wrapper callback built in the constructor advances it after each success.
	 * The controller relies on the outer instance's handler, initParams and compressBitmap.
	 */
	public class XUploadController {

		private Context context;
		private ParamsMap paramsMap;
		private String url;
		private List<File> files;
		private int currentFile;
		private int totalFile;
		private Dialog dialog;
		private XCallback.XCallbackUpload xCallbackUpload;
		private XCallback.XCallbackUploads xCallbackUploads;

		@SuppressWarnings({ "rawtypes", "unchecked" })
		public XUploadController(Context context, ParamsMap paramsMap,
				String url, final Dialog dialog, List<File> files,
				final XCallback.XCallbackUploads xCallbackUploads) {
			this.context = context;
			this.paramsMap = paramsMap;
			this.url = url;
			this.dialog = dialog;
			this.files = files;
			// currentFile starts at 1 and totalFile is fixed at the list size. The list must hold
			// at least one file, because startUpload reads index 0.
			currentFile = 1;
			totalFile = files.size();
			this.xCallbackUploads = xCallbackUploads;
			// Wraps the caller's multi-file callback: progress also reports the file number and
			// total, and each success starts the next upload.
			xCallbackUpload = new XCallback.XCallbackUpload() {
				@Override
				public void onLoading(long total, long current,
						boolean isDownloading) {
					xCallbackUploads.onLoading(total, current, isDownloading,
							currentFile, totalFile);
				}

				@Override
				public void onSuccess(int code, String msg, Object obj) {
					xCallbackUploads.onSuccess(code, msg, obj);
					// Trace with three files: success on file 1 moves to 2 and uploads index 1,
					// and success on 2 moves to 3 and uploads index 2. Success on 3 fails the
					// test, so onAllFinish is posted after the delay. A failure on any file ends
					// the chain, so later files are not sent.
					if (currentFile < files.size()) {
						currentFile++;
						upload(files.get(currentFile - 1));
					} else {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
								xCallbackUploads.onAllFinish();
							}
						}, DELAY_TIME);
					}
				}

				@Override
				public void onFinished() {
					// Forwarded once per file, not once for the whole list.
					xCallbackUploads.onFinished();
				}

				@SuppressWarnings({ "rawtypes", "unchecked" })
				@Override
				public void onFail(final String error) {
					// This onFail is called from the xUtils error callback with no delay of its
					// own, so the dialog handling is deferred here by DELAY_TIME on the handler's
					// thread.
					handler.postDelayed(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							xCallbackUploads.onFail(error);
							CustomDialogUtil.showNetworkDialog(context);
						}
					}, DELAY_TIME);
				}

				@Override
				public Class getTClass() {
					// The element class comes from the caller's callback, so onSuccessEntity
					// parses each file's response into that type.
					return xCallbackUploads.getTClass();
				}
			};
		}

		public void startUpload() {
			if (dialog != null) {
				dialog.show();
			}
			// currentFile is 1 here, so the first file sent is index 0.
			upload(files.get(currentFile - 1));
		}

		private void upload(final File file) {
			// A new thread per file keeps image decoding and compression off the calling thread;
			// the request is then handed to xUtils from that thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Parameters are rebuilt for every file, so the shared maps and user info are
					// read again each time.
					final RequestParams requestParams = initParams(url,
							paramsMap, false);
					requestParams.setMultipart(true);
					try {
						// Only paths ending exactly in .png or .jpg are compressed, and the match
						// is case-sensitive, so .JPG or .jpeg files are sent unchanged. PNG inputs
						// are re-encoded as JPEG.
						if (file.getAbsolutePath().endsWith(".png")
								|| file.getAbsolutePath().endsWith(".jpg")) {
							String compressPath = compressBitmap(file
									.getAbsolutePath());
							requestParams.addBodyParameter("files", new File(
									compressPath));
						} else {
							requestParams.addBodyParameter("files", file);
						}
					} catch (Exception e) {
						e.printStackTrace();
						requestParams.addBodyParameter("files", file);
					}
					x.http().request(HttpMethod.POST, requestParams,
							new org.xutils.common.Callback.ProgressCallback<String>() {
								@Override
								public void onStarted() {
								}

								@Override
								public void onWaiting() {
								}

								@Override
								public void onCancelled(
										org.xutils.common.Callback.CancelledException arg0) {
								}

								@Override
								public void onSuccess(final String result) {
									if (X.DEBUG) {
										String log = "请求地址:" + url + "\n";
										String params = "";
										List<KeyValue> keyValues = requestParams
												.getBodyParams();
										for (int i = 0; i < keyValues.size(); i++) {
											params += keyValues.get(i).key
													+ "="
													+ keyValues.get(i).value;
										}
										log += "请求参数:" + params + "\n";
										try {
											JSONObject jsonObject = new JSONObject(
													result);
											log += "请求结果:"
													+ jsonObject.toString();
										} catch (JSONException e) {
											e.printStackTrace();
											log += "请求结果:" + result;
										}
										XLogUtil.i(log);
									}
									// Unlike the single-file upload, the result is parsed at once
									// with no handler delay. onSuccess moves to the UI thread
									// itself when the context is an Activity.
									XHttp.this.onSuccess(context, result, xCallbackUpload);
								}

								@Override
								public void onLoading(long total,
										long current, boolean isDownloading) {
									xCallbackUpload.onLoading(total, current,
											isDownloading);
								}

								@Override
								public void onError(Throwable arg0,
										boolean arg1) {
									// Errors go to the wrapper's onFail, which adds the delay, the
									// dismissal and the network dialog.
									xCallbackUpload.onFail(arg0.getMessage());
								}

								@Override
								public void onFinished() {
									xCallbackUpload.onFinished();
								}
							});
				}
			}).start();
		}

	}

}
