package com.sollavia.nblock.ui.v2_activity.v2binddevstep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollavia.nblock.R;

/**
 * Binds the activity's view fields and routes clicks on rl_back and rl_bind_dev to the activity's
 * onClick.
 */
public class V2BindDevStepActivity_ViewBinding<T extends V2BindDevStepActivity> implements Unbinder {
  protected T target;

  private View rlBackView;

  private View rlBindDevView;

  @UiThread
  public V2BindDevStepActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // Kept so unbind can clear the listener; the other views need no stored reference.
    rlBackView = view;
    // Debouncing ignores rapid repeat taps, so one tap cannot trigger two finishes or two retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDormaTitle = Utils.findRequiredViewAsType(source, R.id.tv_dorma_title, "field 'tvDormaTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.tvBindMessage = Utils.findRequiredViewAsType(source, R.id.tv_bind_message, "field 'tvBindMessage'", TextView.class);
    target.progressBind = Utils.findRequiredViewAsType(source, R.id.progress_bind, "field 'progressBind'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_bind_dev, "field 'rlBindDev' and method 'onClick'");
    target.rlBindDev = Utils.castView(view, R.id.rl_bind_dev, "field 'rlBindDev'", RelativeLayout.class);
    rlBindDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBindProgress = Utils.findRequiredViewAsType(source, R.id.rl_bind_progress, "field 'rlBindProgress'", RelativeLayout.class);
    target.tvBindOk = Utils.findRequiredViewAsType(source, R.id.tv_bind_ok, "field 'tvBindOk'", TextView.class);
    target.rlBindOk = Utils.findRequiredViewAsType(source, R.id.rl_bind_ok, "field 'rlBindOk'", RelativeLayout.class);
    target.rlMessageShow = Utils.findRequiredViewAsType(source, R.id.rl_message_show, "field 'rlMessageShow'", RelativeLayout.class);
    target.tvBindTime = Utils.findRequiredViewAsType(source, R.id.tv_bind_time, "field 'tvBindTime'", TextView.class);
    target.rlBindTime = Utils.findRequiredViewAsType(source, R.id.rl_bind_time, "field 'rlBindTime'", RelativeLayout.class);
  }

  /**
   * Must run only once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the activity's views can be collected after unbinding.
    target.rlBack = null;
    target.tvDormaTitle = null;
    target.tvRight = null;
    target.tvBtn = null;
    target.tvBindMessage = null;
    target.progressBind = null;
    target.rlBindDev = null;
    target.rlBindProgress = null;
    target.tvBindOk = null;
    target.rlBindOk = null;
    target.rlMessageShow = null;
    target.tvBindTime = null;
    target.rlBindTime = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlBindDevView.setOnClickListener(null);
    rlBindDevView = null;

    this.target = null;
  }
}
