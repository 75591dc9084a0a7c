/*
 * Presenter of the home screen, adding nothing to BasePresenterImpl.
 */
package com.sollavia.nblock.ui.v2_activity.v2home;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class V2HomePresenter extends BasePresenterImpl<V2HomeContract.View> implements V2HomeContract.Presenter {
}
