/*
 * Base Activity that builds its presenter by reflection in onCreate, attaches itself as that
 * presenter's view, and detaches it in onDestroy. It also offers intent helpers for starting
 * screens; openToActivity adds "type" and "text" extras.
 */
package com.sollavia.nblock.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;

/**
 * MVP 的 Activity 基类：按第二个泛型参数创建 Presenter 并绑定
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends AppCompatActivity implements BaseView {

    public T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is null until this line, so subclasses must call super.onCreate before they
        // use it.
        mPresenter = createPresenter(this);
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.detachView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openToActivity(Class<?> cls, String type, String text) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("type", type);
        intent.putExtra("text", text);
        startActivity(intent);
    }

    /**
     * 用子类声明的第二个泛型参数（Presenter 类）创建实例
     */
    static <P> P createPresenter(Object o) {
        try {
            ParameterizedType type = (ParameterizedType) o.getClass().getGenericSuperclass();
            // Index 1 is the presenter type argument. This works only when the concrete class
            // directly extends this class or MVPBaseFragment with real type arguments, and the
            // presenter needs a no-arg constructor. Otherwise the cast or newInstance fails and
            // the RuntimeException below is thrown.
            return ((Class<P>) type.getActualTypeArguments()[1]).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create presenter of " + o.getClass().getName(), e);
        }
    }
}
