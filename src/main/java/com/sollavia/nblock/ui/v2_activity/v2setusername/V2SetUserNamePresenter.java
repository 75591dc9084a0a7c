/*
 * Builds a RequestMsgPackage from the request type, MAC and name and sends it through the
 * MinaClient singleton, expecting a String reply. It reports success through setNameOk and failure
 * through setError.
 */
package com.sollavia.nblock.ui.v2_activity.v2setusername;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class V2SetUserNamePresenter extends BasePresenterImpl<V2SetUserNameContract.View>
        implements V2SetUserNameContract.Presenter {

    @Override
    public void setDevName(String req, String dev_mac, String dev_name) {
        MinaClient minaClient = MinaClient.getInstance();//获取客户端实例
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, dev_name);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                // An exception thrown by the view's success handler is printed and swallowed, so
                // it stays inside this callback.
                try {
                    mView.setNameOk(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Throwable.getMessage may return null, and that value is handed to the view
                // unchanged.
                mView.setError(t.getMessage());
            }
        });
    }
}
