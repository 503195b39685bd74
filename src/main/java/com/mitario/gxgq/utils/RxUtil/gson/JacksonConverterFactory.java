/*
 * Retrofit converter factory that turns response bodies into any requested type with a single Gson
 * instance, reading straight from the body's character stream.
 */
package com.mitario.gxgq.utils.RxUtil.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用 Gson 把返回的 JSON 按字段名填进实体（实体里没有的字段忽略）
 */
public class JacksonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static JacksonConverterFactory create() {
        return new JacksonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The type adapter is looked up once per declared response type and reused for every
        // response of that type.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    return adapter.read(gson.newJsonReader(value.charStream()));
                } finally {
                    // Closing in finally releases the response body even when parsing throws.
                    value.close();
                }
            }
        };
    }
}
