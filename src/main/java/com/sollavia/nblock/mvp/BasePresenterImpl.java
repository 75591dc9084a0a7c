package com.sollavia.nblock.mvp;

/**
 * Presenter 的默认实现，持有 View
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    /**
     * Set by attachView and never cleared, so it stays non-null once attached.
     */
    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // mView is kept: replies that arrive after the screen closed still call it.
    }
}
