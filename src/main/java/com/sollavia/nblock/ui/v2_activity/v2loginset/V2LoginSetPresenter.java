/*
 * Presenter typed to the contract's view; it declares no members beyond those inherited from
 * BasePresenterImpl.
 */
package com.sollavia.nblock.ui.v2_activity.v2loginset;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class V2LoginSetPresenter
        extends BasePresenterImpl<V2LoginSetContract.View>
        implements V2LoginSetContract.Presenter {

}
