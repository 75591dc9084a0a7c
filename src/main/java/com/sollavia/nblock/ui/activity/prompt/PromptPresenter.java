/*
 * Empty presenter needed only for MVPBaseActivity's reflective creation.
 */
package com.sollavia.nblock.ui.activity.prompt;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class PromptPresenter extends BasePresenterImpl<PromptContract.View> implements PromptContract.Presenter {
}
