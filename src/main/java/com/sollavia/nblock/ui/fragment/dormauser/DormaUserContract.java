/*
 * Declares the empty view and presenter interfaces that pair up the user screen's MVP classes.
 */
package com.sollavia.nblock.ui.fragment.dormauser;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class DormaUserContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }

}
