/*
 * Presenter of the user settings screen, with no behaviour beyond BasePresenterImpl.
 */
package com.sollavia.nblock.ui.v2_activity.v2dormauserset;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class V2DormaUserSetPresenter extends BasePresenterImpl<V2DormaUserSetContract.View> implements V2DormaUserSetContract.Presenter {
}
