/*
 * Presenter for the about screen that adds nothing to the base implementation.
 */
package com.sollavia.nblock.ui.activity.dormaabout;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class DormaAboutPresenter extends BasePresenterImpl<DormaAboutContract.View> implements DormaAboutContract.Presenter {
}
