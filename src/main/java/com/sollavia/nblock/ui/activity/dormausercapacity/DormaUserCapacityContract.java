/*
 * Declares the capacity query: the presenter sends one request, and the view gets either the raw
 * reply string or an error message.
 */
package com.sollavia.nblock.ui.activity.dormausercapacity;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaUserCapacityContract {

    interface Presenter extends BasePresenter<View> {

        void getCapacity(String req, String dev_mac, String type);
    }

    interface View extends BaseView {

        void getCapacityOk(String data);

        void getCapacityError(String error);
    }
}
