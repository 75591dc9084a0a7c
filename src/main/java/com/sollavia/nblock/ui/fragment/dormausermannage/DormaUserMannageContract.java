/*
 * Declares the empty view and presenter interfaces for the user-management screen's MVP wiring.
 */
package com.sollavia.nblock.ui.fragment.dormausermannage;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaUserMannageContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }

}
