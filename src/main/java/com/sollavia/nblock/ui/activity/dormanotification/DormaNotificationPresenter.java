/*
 * Presenter for the notification screen; everything besides setSound comes from BasePresenterImpl,
 * typed to DormaNotificationContract.View.
 */
package com.sollavia.nblock.ui.activity.dormanotification;

import com.sollavia.nblock.mvp.BasePresenterImpl;

/**
 * setSound is implemented as an empty body.
 */
public class DormaNotificationPresenter extends BasePresenterImpl<DormaNotificationContract.View> implements DormaNotificationContract.Presenter {
    @Override
    public void setSound(String req, String dev_mac, String type, String type_one) {

    }
}
