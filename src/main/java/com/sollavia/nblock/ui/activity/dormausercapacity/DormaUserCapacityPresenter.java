/*
 * Sends a capacity query over the MinaClient instance and hands the outcome to the attached view.
 * The three strings go unchanged into a RequestMsgPackage, and the reply is delivered as a String.
 */
package com.sollavia.nblock.ui.activity.dormausercapacity;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class DormaUserCapacityPresenter extends BasePresenterImpl<DormaUserCapacityContract.View>
        implements DormaUserCapacityContract.Presenter{

    MinaClient minaClient = MinaClient.getInstance();

    @Override
    public void getCapacity(String req, String dev_mac, String type) {
        RequestMsgPackage requestMsgPackage=new RequestMsgPackage(req,dev_mac,type);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                // An exception thrown by the view while handling the reply is caught and printed,
                // so it does not leave onResponse; the failure path below has no such guard.
                try {
                        mView.getCapacityOk(data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The view gets the throwable's message, which Java allows to be null.
                mView.getCapacityError(t.getMessage());
            }
        });
    }
}
