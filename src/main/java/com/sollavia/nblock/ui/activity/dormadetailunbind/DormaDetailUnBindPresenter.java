/*
 * Presenter for the unbind detail screen that adds nothing beyond the base implementation.
 */
package com.sollavia.nblock.ui.activity.dormadetailunbind;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class DormaDetailUnBindPresenter extends BasePresenterImpl<DormaDetailUnBindContract.View> implements DormaDetailUnBindContract.Presenter {
}
