/*
 * Contract between the voice-mode screen and its presenter. The presenter sends one set-property
 * request built from four strings, and the view receives either the raw reply string or a failure
 * message.
 */
package com.sollavia.nblock.ui.activity.dormavoicemode;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaVoiceModeContract {

    interface Presenter extends BasePresenter<View> {

        void setDevBeep(String req, String dev_mac, String type, String type_one);
    }

    interface View extends BaseView {

        void setDevBeepOK(String data);

        void setDevBeepError(String message);

    }

}
