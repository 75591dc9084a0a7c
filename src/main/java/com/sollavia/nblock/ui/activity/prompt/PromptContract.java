package com.sollavia.nblock.ui.activity.prompt;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

/**
 * Contract of the prompt screen; it makes no server call.
 */
public class PromptContract {
    /**
     * No methods: the view only shows text passed in the intent.
     */
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
