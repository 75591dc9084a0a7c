/*
 * Sends bind and add requests for a device through the shared MinaClient and forwards each reply
 * to the attached view. Non-null responses go to the view's success callback. Only MyThrowable
 * failures reach the view, and each request handles error code 302 in its own way.
 */
package com.sollavia.nblock.ui.v2_activity.v2binddevstep;

import android.util.Log;

import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.BasePresenterImpl;
import com.sollavia.nblock.utils.MyThrowable;
import com.sollavia.nblock.utils.RequestMsgPackage;

public class V2BindDevStepPresenter extends BasePresenterImpl<V2BindDevStepContract.View> implements V2BindDevStepContract.Presenter {

    final MinaClient minaClient = MinaClient.getInstance();

    @Override
    public void bindLock(String req, String dev_im, String phone, String dev_id) {

        // Argument order is fixed by RequestMsgPackage: request type, device, phone, device id.
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, dev_im, phone, dev_id);
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String s) {
                if (s != null) {

                    // Exceptions thrown inside the view callback are printed here instead of
                    // propagating back into MinaClient's listener.
                    try {

                        mView.bindLockOk(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                if (t instanceof MyThrowable) {
                    // Error code 302 is ignored for binding, while addLock turns it into an
                    // already-added message. Failures that are not MyThrowable are dropped without
                    // telling the view.
                    if (((MyThrowable) t).getErrorCode() == 302) {
                    } else {
                        mView.bindLockError(t.getMessage());
                    }
                }
            }
        });

    }

    @Override
    public void addLock(String req, String lock) {

        // The last two fields are fixed literal strings, unlike bindLock, which passes the device,
        // phone and id supplied by the caller.
        RequestMsgPackage requestMsgPackage = new RequestMsgPackage(req, lock, "lock", "smartLock");
        minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
            @Override
            public void onResponse(String s) {
                if (s != null) {
                    // As in bindLock, an exception from the view callback is printed and not
                    // passed back to the client.
                    try {
                        Log.e("cdhskhdkj",s);
                        mView.addLockOK(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                if (t instanceof MyThrowable) {
                    if (((MyThrowable) t).getErrorCode() == 302) {
                        mView.addLockError("门锁已经添加了");

                    } else {
                        mView.addLockError(t.getMessage());
                    }

                }
            }
        });
    }
}
