/*
 * Sends the volume change through the shared MinaClient instance. setVolumeSelect builds a
 * RequestMsgPackage from its four arguments and asks for a String reply. The listener hands that
 * reply to setVolumeSelectOk, or passes the Throwable's message to setVolumeSelectError on
 * failure.
 */
package com.sollavia.nblock.ui.activity.dormavolumeselect;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class DormaVolumeSelectPresenter extends BasePresenterImpl<DormaVolumeSelectContract.View> implements DormaVolumeSelectContract.Presenter {
    MinaClient minaClient = MinaClient.getInstance();

    @Override
    public void setVolumeSelect(String req, String dev_mac, String type, String type_one) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, type, type_one);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {

                // Exceptions from the view's success handler are caught and printed so they do not
                // reach the client callback; onFailure calls the view unguarded.
                try {
                    mView.setVolumeSelectOk(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.setVolumeSelectError(t.getMessage());
            }
        });
    }

}
