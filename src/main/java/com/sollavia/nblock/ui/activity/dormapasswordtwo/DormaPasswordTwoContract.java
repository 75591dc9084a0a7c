/*
 * Declares empty view and presenter interfaces linking DormaPasswordTwoActivity to
 * DormaPasswordTwoPresenter.
 */
package com.sollavia.nblock.ui.activity.dormapasswordtwo;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaPasswordTwoContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
