/*
 * Declares the empty view and presenter interfaces that pair the about screen with its presenter.
 */
package com.sollavia.nblock.ui.activity.dormaabout;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaAboutContract {
   interface View extends BaseView {

    }
    interface Presenter extends BasePresenter<View> {

    }
}
