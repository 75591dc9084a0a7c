/*
 * Declares the empty view and presenter interfaces for the country-selection screen's MVP wiring.
 */
package com.sollavia.nblock.ui.v2_activity.selectcountry;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class SelectCountryContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }

}
