/*
 * Implements the DormaWebView presenter contract solely through the inherited base presenter, with
 * no members of its own.
 */
package com.sollavia.nblock.ui.activity.dormawebview;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class DormaWebViewPresenter extends BasePresenterImpl<DormaWebViewContract.View>
        implements DormaWebViewContract.Presenter {}
