/*
 * Declares empty view and presenter interfaces for the home screen, with no methods.
 */
package com.sollavia.nblock.ui.activity.dormahome;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaHomeContract {
    interface View extends BaseView {

    }
    interface Presenter extends BasePresenter<View> {

    }
}
