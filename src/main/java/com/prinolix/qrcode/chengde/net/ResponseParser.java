/*
 * Turns raw server reply text into values. parseResponse reads a JSON object and collects its
 * respCode, respMsg and data strings in that order, and parseBean uses Gson to build an object of
 * the same class as a sample instance.
 */
package com.prinolix.qrcode.chengde.net;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {


    /**
     * 解析result数据，依次取出respCode、respMsg、data；解析失败返回null
     */
    public static ArrayList<String> parseResponse(String result) {
        ArrayList<String> retData = new ArrayList<>();
        try {
            JSONObject body_obj = new JSONObject(result);
            retData.add(body_obj.getString("respCode"));
            retData.add(body_obj.getString("respMsg"));
            retData.add(body_obj.getString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing key or bad JSON discards any partial list, so callers see either all three
            // values or null.
            retData = null;
        }
        return retData;
    }

    /**
     * 将string数据解析成实体bean，类型取自传入的bean；解析失败返回null
     */
    public static Object parseBean(String result, Object bean) {
        Object ret = null;
        Gson gson =  new Gson();
        try{
            // Only the runtime class of bean is used, not its field values; any Gson failure
            // leaves ret as null.
            ret = gson.fromJson(result, bean.getClass());
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
