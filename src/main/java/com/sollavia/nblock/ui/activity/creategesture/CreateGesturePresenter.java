/*
 * Empty presenter that exists only so MVPBaseActivity can create one by reflection.
 */
package com.sollavia.nblock.ui.activity.creategesture;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class CreateGesturePresenter extends BasePresenterImpl<CreateGestureContract.View>
        implements CreateGestureContract.Presenter {}
