/*
 * Contract for the volume screen. The presenter sends a set-property request made from a request
 * type, MAC, property name and value. The view gets either the reply string on success or an error
 * message on failure.
 */
package com.sollavia.nblock.ui.activity.dormavolumeselect;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaVolumeSelectContract {

    interface Presenter extends BasePresenter<View> {

        void setVolumeSelect(String req, String dev_mac, String type, String type_one);
    }

    interface View extends BaseView {

        void setVolumeSelectOk(String data);

        void setVolumeSelectError(String message);
    }

}
