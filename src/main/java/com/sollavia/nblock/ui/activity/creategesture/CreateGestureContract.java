/*
 * Empty view and presenter contracts; the gesture screen uses only the base MVP calls.
 */
package com.sollavia.nblock.ui.activity.creategesture;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class CreateGestureContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
