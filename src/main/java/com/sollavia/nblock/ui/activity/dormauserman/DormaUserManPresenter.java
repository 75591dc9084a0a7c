/*
 * Sends the user list and rename requests over the MinaClient instance, each wrapped in a
 * RequestMsgPackage, and routes each reply or failure to the matching view method. The two
 * requests share only the client. Their order comes from the activity, which fetches the list
 * again after a rename succeeds. A view exception while handling a reply is caught and printed,
 * but the failure callbacks have no such guard.
 */
package com.sollavia.nblock.ui.activity.dormauserman;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class DormaUserManPresenter extends BasePresenterImpl<DormaUserManContract.View> implements DormaUserManContract.Presenter {

    MinaClient minaClient = MinaClient.getInstance();

    @Override
    public void getUserMan(String req, String dev_mac, String type) {
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, type);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                try {
                    // Every reply reaches the view, which parses only a JSON list.
                    mView.getUserManOk(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The message may be null, since Throwable allows it; the activity shows it in a
                // toast.
                mView.getUserManError(t.getMessage());
            }
        });
    }

    @Override
    public void setUserName(String req, String mac, int user_id, String name) {
        // The four-argument constructor carries the user id and the new name along with the MAC.
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, mac, user_id, name);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                try {
                    // Any reply is a successful rename; failures arrive in onFailure.
                    mView.setUserNameOk(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Receives the throwable's message, which may be null.
                mView.setUserNameError(t.getMessage());
            }
        });
    }
}
