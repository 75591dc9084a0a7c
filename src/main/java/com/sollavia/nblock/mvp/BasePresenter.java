package com.sollavia.nblock.mvp;

/**
 * MVP 的 Presenter 基类
 */
public interface BasePresenter<V extends BaseView> {

    /**
     * Called from the base classes' onCreate, before the subclass runs initView.
     */
    void attachView(V view);

    void detachView();
}
