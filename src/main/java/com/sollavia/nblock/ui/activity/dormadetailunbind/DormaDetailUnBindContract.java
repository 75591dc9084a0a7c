/*
 * Declares empty view and presenter interfaces for the unbind detail screen, with no methods.
 */
package com.sollavia.nblock.ui.activity.dormadetailunbind;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaDetailUnBindContract {
    interface View extends BaseView {

    }
    interface Presenter extends BasePresenter<View> {

    }
}
