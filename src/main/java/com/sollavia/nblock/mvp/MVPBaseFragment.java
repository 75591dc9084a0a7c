/*
 * Fragment version of MVPBaseActivity. It reuses that class's reflective createPresenter, so the
 * concrete fragment must directly declare both type arguments in the same way.
 */
package com.sollavia.nblock.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * MVP 的 Fragment 基类：Presenter 在 onCreate 里创建，onActivityCreated 时已可用
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends Fragment implements BaseView {

    public T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = MVPBaseActivity.createPresenter(this);
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.detachView();
    }

    public void openToActivity(Class<?> cls, String type, String text) {
        // getActivity is null while the fragment is not attached, so call this only while it is
        // attached.
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("type", type);
        intent.putExtra("text", text);
        startActivity(intent);
    }
}
