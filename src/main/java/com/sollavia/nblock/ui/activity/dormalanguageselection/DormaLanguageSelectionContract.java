/*
 * Pairs the language screen with its presenter: the presenter's setLocale sends a request for one
 * device, and the view gets back either a success string or an error text.
 */
package com.sollavia.nblock.ui.activity.dormalanguageselection;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaLanguageSelectionContract {
    interface View extends BaseView {
        void setLocaleOk(String data);

        void setLocaleError(String message);
    }
    interface Presenter extends BasePresenter<View> {

        void setLocale(String req, String dev_mac, String type, String type_two);
    }
}
