package com.sollavia.nblock.ui.v2_fragment.v2devsetting;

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
 * Finds each view by id, assigns the fragment's fields, and sends clicks on the setting rows to
 * target.onClick.
 */
public class V2DevSettingFragment_ViewBinding<T extends V2DevSettingFragment> implements Unbinder {
  protected T target;

  private View rlSynchronizationView;

  private View rlTimeFormatView;

  private View rlNotificationView;

  private View rlAboutView;

  private View dormaSafeSettingView;

  private View dormaUserSettingView;

  @UiThread
  public V2DevSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated view, so every bound id must
    // exist in the layout.
    view = Utils.findRequiredView(source, R.id.rl_synchronization, "field 'rlSynchronization' and method 'onClick'");
    target.rlSynchronization = Utils.castView(view, R.id.rl_synchronization, "field 'rlSynchronization'", RelativeLayout.class);
    // The view is kept so unbind can remove its listener.
    rlSynchronizationView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap opens one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivToLook = Utils.findRequiredViewAsType(source, R.id.iv_to_look, "field 'ivToLook'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_time_format, "field 'rlTimeFormat' and method 'onClick'");
    target.rlTimeFormat = Utils.castView(view, R.id.rl_time_format, "field 'rlTimeFormat'", RelativeLayout.class);
    rlTimeFormatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivToNotification = Utils.findRequiredViewAsType(source, R.id.iv_to_notification, "field 'ivToNotification'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_notification, "field 'rlNotification' and method 'onClick'");
    target.rlNotification = Utils.castView(view, R.id.rl_notification, "field 'rlNotification'", RelativeLayout.class);
    rlNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onClick'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dorma_safe_setting, "field 'dormaSafeSetting' and method 'onClick'");
    target.dormaSafeSetting = Utils.castView(view, R.id.dorma_safe_setting, "field 'dormaSafeSetting'", RelativeLayout.class);
    dormaSafeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dorma_user_setting, "field 'dormaUserSetting' and method 'onClick'");
    target.dormaUserSetting = Utils.castView(view, R.id.dorma_user_setting, "field 'dormaUserSetting'", RelativeLayout.class);
    dormaUserSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDormaTime = Utils.findRequiredViewAsType(source, R.id.tv_dorma_time, "field 'tvDormaTime'", TextView.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextView.class);
    target.tvDormaSafe = Utils.findRequiredViewAsType(source, R.id.tv_dorma_safe, "field 'tvDormaSafe'", TextView.class);
    target.ivSafe = Utils.findRequiredViewAsType(source, R.id.iv_safe, "field 'ivSafe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each bind must be matched by exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the fragment holding no views once its view is destroyed.
    target.rlSynchronization = null;
    target.ivToLook = null;
    target.rlTimeFormat = null;
    target.ivToNotification = null;
    target.rlNotification = null;
    target.rlAbout = null;
    target.dormaSafeSetting = null;
    target.dormaUserSetting = null;
    target.tvDormaTime = null;
    target.tvNotification = null;
    target.tvDormaSafe = null;
    target.ivSafe = null;

    // Removing the listeners drops the views' references to the target fragment.
    rlSynchronizationView.setOnClickListener(null);
    rlSynchronizationView = null;
    rlTimeFormatView.setOnClickListener(null);
    rlTimeFormatView = null;
    rlNotificationView.setOnClickListener(null);
    rlNotificationView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    dormaSafeSettingView.setOnClickListener(null);
    dormaSafeSettingView = null;
    dormaUserSettingView.setOnClickListener(null);
    dormaUserSettingView = null;

    this.target = null;
  }
}
