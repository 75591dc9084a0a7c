/*
 * Presenter with no members beyond those inherited from BasePresenterImpl.
 */
package com.sollavia.nblock.ui.activity.dormasafeset;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class DormaSafeSetPresenter extends BasePresenterImpl<DormaSafeSetContract.View> implements DormaSafeSetContract.Presenter {
}
