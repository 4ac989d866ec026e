/*
 * Packs a method name, a callback id and an argument array into JSON text describing one call. The
 * constructor serializes the arguments once; toString wraps all three fields.
 */
package com.syvovik.parent.webview.webview;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法调用信息：方法名、回调 id 与参数
 */
public class CallInfo {
    private int callbackId;
    private String data;
    private String method;

    CallInfo(String handlerName, int id, Object[] args) {
        // Null args become an empty array, so data is "[]".
        Object[] arr = (args == null) ? new Object[]{} : args;
        List<Object> list = Arrays.asList(arr);
        JSONArray jsonArray = new JSONArray(list);
        data = String.valueOf(jsonArray);
        callbackId = id;
        method = handlerName;
    }


    @Override
    public String toString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("method", method);
            jo.put("callbackId", callbackId);
            // data is put as a string, so the array arrives escaped as text: args {1, "a"} yield
            // "data":"[1,\"a\"]".
            jo.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
