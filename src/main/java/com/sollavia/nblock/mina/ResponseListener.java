package com.sollavia.nblock.mina;

/**
 * Mina与服务器交互监听，交互成功调用<br>
 * onResponse接口
 * @param <T>
 */
public interface ResponseListener<T> {
    /**
     * 服务器回传信息成功后的回调接口
     * @param response 泛型，服务器回传数据
     */
    void onResponse(T response);

    /**
     * 服务回传失败信息
     * @param e 失败原因
     */
    void onFailure(Throwable e);
}
