/*
 * Converts between JSON text and objects with fastjson, including XResult envelopes whose data
 * type is given only at runtime by a Class. The result parsers first parse the envelope loosely,
 * then serialize its data back to JSON and parse that again as clazz. If that second step throws,
 * the stack trace is printed and data is replaced by a fallback value.
 */
package com.elvatra.mvpframework.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.bean.XResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： json解析工具类
 **/

public class XJsonUtil {
    public static <T> T getObject(Class<T> clazz, String text) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> List<T> getArray(Class<T> clazz, String text) {
        return JSON.parseArray(text, clazz);
    }

    public static String getJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> XResult<T> getObjectResult(Class<T> clazz, String text) {
        // T cannot be resolved at runtime here, so data comes out as a generic JSON structure
        // rather than clazz; the try block converts it.
        XResult<T> xResult = JSON.parseObject(text, new TypeReference<XResult<T>>() {
        });
        try {
            String json = getJSONString(xResult.getData());
            T data = getObject(clazz, json);
            xResult.setData(data);
        } catch (Exception e) {
            e.printStackTrace();
            xResult.setData(getObject(clazz, getJSONString("")));
        }
        return xResult;
    }

    public static <T> XResult<XPage<T>> getObjectResultPage(Class<T> clazz, String text) {
        XResult<XPage<T>> xResult = JSON.parseObject(text, XResult.class);
        try {
            String json1 = getJSONString(xResult.getData());
            XPage<T> data = JSON.parseObject(json1, XPage.class);
            // The page's inner list is also untyped after this parse, so it goes through the same
            // serialize-and-reparse into clazz elements.
            List<T> data1 = data.getData();
            String json = getJSONString(data1);
            List<T> array = getArray(clazz, json);
            data.setData(array);
            xResult.setData(data);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure leaves the result holding a new XPage instead of partial data.
            xResult.setData(new XPage<T>());
        }
        return xResult;
    }

    public static <T> XResult<List<T>> getObjectResultList(Class<T> clazz, String text) {
        XResult<List<T>> xResult = JSON.parseObject(text, XResult.class);
        try {
            String json = getJSONString(xResult.getData());
            List<T> data = getArray(clazz, json);
            xResult.setData(data);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure data becomes an empty list, so callers always get a list there.
            xResult.setData(new ArrayList<T>());
        }
        return xResult;
    }
}
