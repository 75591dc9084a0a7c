/*
 * Packs the request type, MAC and new name into a RequestMsgPackage and sends it through the
 * MinaClient singleton, expecting a String reply. It then forwards the outcome to the view.
 */
package com.sollavia.nblock.ui.v2_activity.v2setname;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class V2SetNamePresenter extends BasePresenterImpl<V2SetNameContract.View>
        implements V2SetNameContract.Presenter {

    @Override
    public void setDevName(String req, String dev_mac, String dev_name) {
        MinaClient minaClient = MinaClient.getInstance();//获取客户端实例
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, dev_name);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                // An exception thrown by the view while it handles success is caught and printed
                // here, so it does not propagate out of the response callback.
                try {
                    mView.setDevNameOk(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Throwable.getMessage may return null, and that value is passed to the view
                // unchanged.
                mView.setDevError(t.getMessage());
            }
        });
    }
}
