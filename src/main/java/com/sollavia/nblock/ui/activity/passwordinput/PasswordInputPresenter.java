/*
 * Implements the password input presenter contract solely through the inherited base presenter.
 */
package com.sollavia.nblock.ui.activity.passwordinput;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class PasswordInputPresenter extends BasePresenterImpl<PasswordInputContract.View>
        implements PasswordInputContract.Presenter {}
