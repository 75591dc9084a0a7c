package com.sollavia.nblock.ui.v2_activity.v2timeformat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollavia.nblock.R;

/**
 * Binds the views of V2TimeFormatActivity and routes row and back clicks to its onClick.
 */
public class V2TimeFormatActivity_ViewBinding<T extends V2TimeFormatActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131689822;

  private View view2131689824;

  private View view2131689826;

  private View view2131689828;

  private View view2131689660;

  @UiThread
  public V2TimeFormatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this id, so the layout must keep every bound
    // view.
    target.rlBack = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'"), R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view2131689660 = view;
    // A debouncing listener drops a second click that comes in quick succession, so one tap
    // triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast.
    target.tvDormaTitle = Utils.findRequiredViewAsType(source, R.id.tv_dorma_title, "field 'tvDormaTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivTime1 = Utils.findRequiredViewAsType(source, R.id.iv_time_1, "field 'ivTime1'", ImageView.class);
    target.rlTime1 = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_time_1, "field 'rlTime1' and method 'onClick'"), R.id.rl_time_1, "field 'rlTime1'", RelativeLayout.class);
    view2131689822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTime2 = Utils.findRequiredViewAsType(source, R.id.iv_time_2, "field 'ivTime2'", ImageView.class);
    target.rlTime2 = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_time_2, "field 'rlTime2' and method 'onClick'"), R.id.rl_time_2, "field 'rlTime2'", RelativeLayout.class);
    view2131689824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTime3 = Utils.findRequiredViewAsType(source, R.id.iv_time_3, "field 'ivTime3'", ImageView.class);
    target.rlTime3 = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_time_3, "field 'rlTime3' and method 'onClick'"), R.id.rl_time_3, "field 'rlTime3'", RelativeLayout.class);
    view2131689826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTime4 = Utils.findRequiredViewAsType(source, R.id.iv_time_4, "field 'ivTime4'", ImageView.class);
    target.rlTime4 = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_time_4, "field 'rlTime4' and method 'onClick'"), R.id.rl_time_4, "field 'rlTime4'", RelativeLayout.class);
    view2131689828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all view references and listeners so the activity is not held after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBack = null;
    target.tvDormaTitle = null;
    target.tvRight = null;
    target.ivTime1 = null;
    target.rlTime1 = null;
    target.ivTime2 = null;
    target.rlTime2 = null;
    target.ivTime3 = null;
    target.rlTime3 = null;
    target.ivTime4 = null;
    target.rlTime4 = null;

    // Listeners are removed before the reference is dropped so the views stop calling into the
    // activity.
    view2131689660.setOnClickListener(null);
    view2131689660 = null;
    view2131689822.setOnClickListener(null);
    view2131689822 = null;
    view2131689824.setOnClickListener(null);
    view2131689824 = null;
    view2131689826.setOnClickListener(null);
    view2131689826 = null;
    view2131689828.setOnClickListener(null);
    view2131689828 = null;

    this.target = null;
  }
}
