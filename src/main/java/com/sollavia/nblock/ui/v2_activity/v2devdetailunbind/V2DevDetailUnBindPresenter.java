/*
 * Uses the shared MinaClient: deleteDev sends one request built from the given request name and
 * mac. The String reply goes to delOk and a failure message goes to delerror.
 */
package com.sollavia.nblock.ui.v2_activity.v2devdetailunbind;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class V2DevDetailUnBindPresenter extends BasePresenterImpl<V2DevDetailUnBindContract.View>
        implements V2DevDetailUnBindContract.Presenter {
    MinaClient minaClient = MinaClient.getInstance();

    /**
     * Sends a remove-device request for the mac, as V2DevDetailPresenter does.
     */
    @Override
    public void deleteDev(String req, String mac) {
        // The caller supplies the request name, so this method sends whatever command the view
        // passes along with the mac.
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, mac);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                // An exception thrown inside delOk is printed and dropped, so it never reaches
                // MinaClient.
                try {
                    mView.delOk(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Failures get the same guard: errors raised inside delerror are printed here
                // rather than passed back to the client.
                try {
                    mView.delerror(t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
