/*
 * Declares empty view and presenter interfaces for the detail screen, and neither adds methods.
 */
package com.sollavia.nblock.ui.activity.dormadetail;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaDetailContract {
   interface View extends BaseView {

    }
    interface Presenter extends BasePresenter<View> {

    }
}
