/*
 * Implements the gesture login presenter contract solely through the inherited base presenter.
 */
package com.sollavia.nblock.ui.activity.gesturelogin;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class GestureLoginPresenter  extends BasePresenterImpl<GestureLoginContract.View>
        implements GestureLoginContract.Presenter {}
