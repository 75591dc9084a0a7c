package com.sollavia.nblock.mvp;

import android.content.Context;

/**
 * MVP 的 View 基类
 */
public interface BaseView {

    /**
     * MVPBaseActivity returns itself; fragments satisfy this with Fragment.getContext.
     */
    Context getContext();

    /**
     * 子类在 setContentView/绑定之后自己调用（Fragment 在 onActivityCreated 里）
     */
    void initView();
}
