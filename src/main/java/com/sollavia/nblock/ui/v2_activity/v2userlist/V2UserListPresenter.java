/*
 * Builds a RequestMsgPackage from the request type, device and content and sends it through the
 * shared MinaClient, passing the reply text to the view or the failure message to its error
 * callback.
 */
package com.sollavia.nblock.ui.v2_activity.v2userlist;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class V2UserListPresenter extends BasePresenterImpl<V2UserListContract.View>
        implements V2UserListContract.Presenter {
    MinaClient minaClient = MinaClient.getInstance();

    @Override
    public void getUserMan(String req, String dev_mac, String content) {

        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_mac, content);

        // The reply is requested as a String and handed to the view unparsed, because the activity
        // does the JSON parsing.
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                try {
                    // Every non-empty answer goes to the view, a short or empty user list too.
                    if (!data.isEmpty()) {

                        mView.getUserManOk(data);
                    }
                } catch (Exception e) {
                    // Exceptions thrown while the view handles the reply, such as a parse error in
                    // getUserManOk, are printed here and not passed on.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable e) {
                mView.getUserManError(e.getMessage());
            }
        });

    }
}
