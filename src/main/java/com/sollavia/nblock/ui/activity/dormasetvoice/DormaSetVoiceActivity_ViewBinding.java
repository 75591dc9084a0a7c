package com.sollavia.nblock.ui.activity.dormasetvoice;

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

public class DormaSetVoiceActivity_ViewBinding<T extends DormaSetVoiceActivity> implements Unbinder {
  protected T target;

  private View view2131689660;

  private View view2131689692;

  private View view2131689695;

  private View view2131689698;

  private View view2131689704;

  private View view2131689912;

  @UiThread
  public DormaSetVoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view2131689660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDormaTitle = Utils.findRequiredViewAsType(source, R.id.tv_dorma_title, "field 'tvDormaTitle'", TextView.class);
    target.ivLanguageSelection = Utils.findRequiredViewAsType(source, R.id.iv_language_selection, "field 'ivLanguageSelection'", ImageView.class);
    target.tvLanguageSelection = Utils.findRequiredViewAsType(source, R.id.tv_language_selection, "field 'tvLanguageSelection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_language_selection, "field 'rlLanguageSelection' and method 'onClick'");
    target.rlLanguageSelection = Utils.castView(view, R.id.rl_language_selection, "field 'rlLanguageSelection'", RelativeLayout.class);
    view2131689692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVoiceMode = Utils.findRequiredViewAsType(source, R.id.iv_voice_mode, "field 'ivVoiceMode'", ImageView.class);
    target.tvVoiceMode = Utils.findRequiredViewAsType(source, R.id.tv_voice_mode, "field 'tvVoiceMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_voice_mode, "field 'rlVoiceMode' and method 'onClick'");
    target.rlVoiceMode = Utils.castView(view, R.id.rl_voice_mode, "field 'rlVoiceMode'", RelativeLayout.class);
    view2131689695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVolumeSelect = Utils.findRequiredViewAsType(source, R.id.iv_volume_select, "field 'ivVolumeSelect'", ImageView.class);
    target.tvVolumeSelect = Utils.findRequiredViewAsType(source, R.id.tv_volume_select, "field 'tvVolumeSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_volume_select, "field 'rlVolumeSelect' and method 'onClick'");
    target.rlVolumeSelect = Utils.castView(view, R.id.rl_volume_select, "field 'rlVolumeSelect'", RelativeLayout.class);
    view2131689698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMessegeNotification = Utils.findRequiredViewAsType(source, R.id.iv_messege_notification, "field 'ivMessegeNotification'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_messege_notification, "field 'rlMessegeNotification' and method 'onClick'");
    target.rlMessegeNotification = Utils.castView(view, R.id.rl_messege_notification, "field 'rlMessegeNotification'", RelativeLayout.class);
    view2131689704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131689912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAlwaysOn = Utils.findRequiredViewAsType(source, R.id.iv_alwaysOn, "field 'ivAlwaysOn'", ImageView.class);
    target.tvAlwaysOn = Utils.findRequiredViewAsType(source, R.id.tv_alwaysOn, "field 'tvAlwaysOn'", TextView.class);
    target.rlAlwaysOn = Utils.findRequiredViewAsType(source, R.id.rl_alwaysOn, "field 'rlAlwaysOn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBack = null;
    target.tvDormaTitle = null;
    target.ivLanguageSelection = null;
    target.tvLanguageSelection = null;
    target.rlLanguageSelection = null;
    target.ivVoiceMode = null;
    target.tvVoiceMode = null;
    target.rlVoiceMode = null;
    target.ivVolumeSelect = null;
    target.tvVolumeSelect = null;
    target.rlVolumeSelect = null;
    target.ivMessegeNotification = null;
    target.rlMessegeNotification = null;
    target.tvRight = null;
    target.ivAlwaysOn = null;
    target.tvAlwaysOn = null;
    target.rlAlwaysOn = null;

    view2131689660.setOnClickListener(null);
    view2131689660 = null;
    view2131689692.setOnClickListener(null);
    view2131689692 = null;
    view2131689695.setOnClickListener(null);
    view2131689695 = null;
    view2131689698.setOnClickListener(null);
    view2131689698 = null;
    view2131689704.setOnClickListener(null);
    view2131689704 = null;
    view2131689912.setOnClickListener(null);
    view2131689912 = null;

    this.target = null;
  }
}
