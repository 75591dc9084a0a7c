/*
 * Builds a RequestMsgPackage from the request name, device id and new name, then sends it through
 * the shared MinaClient. The listener forwards success to the view's setDevNameOk and a failure's
 * message to setDevError.
 */
package com.sollavia.nblock.ui.activity.dormasetname;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class DormaSetNamePresenter extends BasePresenterImpl<DormaSetNameContract.View> implements
        DormaSetNameContract.Presenter {
    @Override
    public void setDevName(String req, String dev_mac,String dev_name) {
        MinaClient minaClient=MinaClient.getInstance();
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req,dev_mac,dev_name);
        ResponseListener listener = new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                // Any exception thrown by the view while handling success is printed and
                // swallowed.
                try {
                    mView.setDevNameOk(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.setDevError(t.getMessage());
            }
        };
        minaClient.request(requestMsgPackage, String.class, listener);
    }
}
