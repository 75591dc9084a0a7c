/*
 * Sends the add-lock request for V2BindDevActivity through MinaClient and routes the reply to the
 * view's callbacks. A non-null response calls addLockOK, and any exception thrown by that call is
 * caught and printed.
 */
package com.sollavia.nblock.ui.v2_activity.v2binddev;

import android.util.Log;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.MyThrowable;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class V2BindDevPresenter extends BasePresenterImpl<V2BindDevContract.View> implements V2BindDevContract.Presenter {
    final MinaClient minaClient = MinaClient.getInstance();
    @Override
    public void addLock(String req, String lock) {
        // req is the request type (the activity passes Server.DEVICE_ADD) and lock is the scanned
        // im value. The last two fields are the same for every call.
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, lock, "lock",  "smartLock");
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // A null response calls no view method.
                if (response != null) {
                    try {
                        Log.e("cdhskhdkj",response);
                        mView.addLockOK(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Throwable t) {


                // Only MyThrowable failures reach the view; any other Throwable, such as a network
                // error, is dropped without a message. Code 302 goes to addLockAlreadyAdded, and every other
                // code shows its message.
                if (t instanceof MyThrowable) {
                    if (((MyThrowable) t).getErrorCode() == 302) {

                        mView.addLockAlreadyAdded();
                    } else {

                        mView.addLockError(t.getMessage());

                    }
                }
            }
        });
    }
}
