/*
 * Arguments are appended after the leading "id" in order: (1, "a") gives ["id",1,"a"].
 */
package com.sollavia.nblock.utils;

import org.json.JSONArray;

/**
 * 请求参数包：以 "id" 开头，后接全部参数
 */
public class RequestMsgPackage {
    public JSONArray array = new JSONArray();
    public RequestMsgPackage(Object... obj){
        array.put("id");

        for (int i = 0;i<obj.length;i++){
            array.put(obj[i]);
        }
    }
}
