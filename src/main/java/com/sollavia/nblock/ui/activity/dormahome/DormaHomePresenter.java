/*
 * Presenter for the home screen that adds nothing beyond its base implementation.
 */
package com.sollavia.nblock.ui.activity.dormahome;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class DormaHomePresenter extends BasePresenterImpl<DormaHomeContract.View> implements DormaHomeContract.Presenter {
}
