/*
 * Adds the logged-in user's uid and token to each outgoing request. It first collects them in
 * params, then removes every key the request already carries in its query or form, so the request
 * is rebuilt only when something is still missing.
 */
package com.mitario.gxgq.utils.RxUtil;

import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.bean.UserInfoEntity;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求带上已登录用户的 uid 和 token（请求里已有的不覆盖），与 XHttp 的公共参数一致：
 * 表单请求加在表单里，其它加在地址参数里，token 同时放在请求头
 */
public class MyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        UserInfoEntity user = X.user().getUserInfo();
        Map<String, String> params = new LinkedHashMap<>();
        if (user != null && !TextUtils.isEmpty(user.getUid())) params.put("uid", user.getUid());
        if (user != null && !TextUtils.isEmpty(user.getToken())) params.put("token", user.getToken());
        params.keySet().removeAll(request.url().queryParameterNames());
        FormBody form = request.body() instanceof FormBody ? (FormBody) request.body() : null;
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (int i = 0; form != null && i < form.size(); i++) {
            // addEncoded copies the existing fields as they are, so they are not encoded a second
            // time.
            formBuilder.addEncoded(form.encodedName(i), form.encodedValue(i));
            params.remove(form.name(i));
        }
        // If nothing is left to add, or no user is logged in, the original request goes through
        // untouched.
        if (params.isEmpty()) return chain.proceed(request);
        Request.Builder builder = request.newBuilder();
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form != null) formBuilder.add(entry.getKey(), entry.getValue());
            else url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        if (form != null) builder.method(request.method(), formBuilder.build());
        else builder.url(url.build());
        // The header is set only when token was missing from both the query and the form. For
        // example, GET /list?token=x gets uid appended but no token header.
        if (params.containsKey("token")) builder.header("token", params.get("token"));
        return chain.proceed(builder.build());
    }
}
