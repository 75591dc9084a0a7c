package com.sollavia.nblock.ui.activity.dormausercapacity;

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
 * Binds the activity's views and click handlers from the inflated layout, and unbind() releases
 * them again. Every id used here must exist in the layout, or the constructor throws while
 * binding.
 */
public class DormaUserCapacityActivity_ViewBinding<T extends DormaUserCapacityActivity> implements Unbinder {
  protected T target;

  private View rlBackView;

  private View rlDormaFingerprintStorageView;

  private View rlDormaPasswordStorageView;

  private View rlCardStorageView;

  private View tvRightView;

  private View combinationsView;

  /**
   * Each findRequired call fails fast with the quoted field description if the id is missing or
   * the view has the wrong type, so a layout rename surfaces at bind time, not as a null later.
   */
  @UiThread
  public DormaUserCapacityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // The raw view is kept in a field so that unbind() can detach its click listener; the six
    // clickable views are the only ones kept this way.
    rlBackView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDormaTitle = Utils.findRequiredViewAsType(source, R.id.tv_dorma_title, "field 'tvDormaTitle'", TextView.class);
    target.tvDormaCategory = Utils.findRequiredViewAsType(source, R.id.tv_dorma_category, "field 'tvDormaCategory'", TextView.class);
    target.rlDormaCategory = Utils.findRequiredViewAsType(source, R.id.rl_dorma_category, "field 'rlDormaCategory'", RelativeLayout.class);
    target.ivDormaFingerprintStorage = Utils.findRequiredViewAsType(source, R.id.iv_dorma_fingerprint_storage, "field 'ivDormaFingerprintStorage'", ImageView.class);
    target.tvDormaFingerprintStorage = Utils.findRequiredViewAsType(source, R.id.tv_dorma_fingerprint_storage, "field 'tvDormaFingerprintStorage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dorma_fingerprint_storage, "field 'rlDormaFingerprintStorage' and method 'onClick'");
    target.rlDormaFingerprintStorage = Utils.castView(view, R.id.rl_dorma_fingerprint_storage, "field 'rlDormaFingerprintStorage'", RelativeLayout.class);
    rlDormaFingerprintStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDormaPasswordStorage = Utils.findRequiredViewAsType(source, R.id.iv_dorma_password_storage, "field 'ivDormaPasswordStorage'", ImageView.class);
    target.tvDormaPasswordStorage = Utils.findRequiredViewAsType(source, R.id.tv_dorma_password_storage, "field 'tvDormaPasswordStorage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dorma_password_storage, "field 'rlDormaPasswordStorage' and method 'onClick'");
    target.rlDormaPasswordStorage = Utils.castView(view, R.id.rl_dorma_password_storage, "field 'rlDormaPasswordStorage'", RelativeLayout.class);
    rlDormaPasswordStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCardStorage = Utils.findRequiredViewAsType(source, R.id.iv_card_storage, "field 'ivCardStorage'", ImageView.class);
    target.tvCardStorage = Utils.findRequiredViewAsType(source, R.id.tv_card_storage, "field 'tvCardStorage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_card_storage, "field 'rlCardStorage' and method 'onClick'");
    target.rlCardStorage = Utils.castView(view, R.id.rl_card_storage, "field 'rlCardStorage'", RelativeLayout.class);
    rlCardStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCombinations = Utils.findRequiredViewAsType(source, R.id.iv_combinations, "field 'ivCombinations'", ImageView.class);
    target.tvCombinations = Utils.findRequiredViewAsType(source, R.id.tv_combinations, "field 'tvCombinations'", TextView.class);
    view = Utils.findRequiredView(source, R.id.combinations, "field 'combinations' and method 'onClick'");
    target.combinations = Utils.castView(view, R.id.combinations, "field 'combinations'", RelativeLayout.class);
    combinationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivWireless = Utils.findRequiredViewAsType(source, R.id.iv_wireless, "field 'ivWireless'", ImageView.class);
    target.tvWireless = Utils.findRequiredViewAsType(source, R.id.tv_wireless, "field 'tvWireless'", TextView.class);
    target.rlCombinations = Utils.findRequiredViewAsType(source, R.id.rl_combinations, "field 'rlCombinations'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBack = null;
    target.tvDormaTitle = null;
    target.tvDormaCategory = null;
    target.rlDormaCategory = null;
    target.ivDormaFingerprintStorage = null;
    target.tvDormaFingerprintStorage = null;
    target.rlDormaFingerprintStorage = null;
    target.ivDormaPasswordStorage = null;
    target.tvDormaPasswordStorage = null;
    target.rlDormaPasswordStorage = null;
    target.ivCardStorage = null;
    target.tvCardStorage = null;
    target.rlCardStorage = null;
    target.tvRight = null;
    target.ivCombinations = null;
    target.tvCombinations = null;
    target.combinations = null;
    target.ivWireless = null;
    target.tvWireless = null;
    target.rlCombinations = null;

    // Listeners are removed before the view references are dropped, so no anonymous listener keeps
    // the activity reachable through a view that lives on.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlDormaFingerprintStorageView.setOnClickListener(null);
    rlDormaFingerprintStorageView = null;
    rlDormaPasswordStorageView.setOnClickListener(null);
    rlDormaPasswordStorageView = null;
    rlCardStorageView.setOnClickListener(null);
    rlCardStorageView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    combinationsView.setOnClickListener(null);
    combinationsView = null;

    // Clearing target last is what turns any later unbind() call into the IllegalStateException.
    this.target = null;
  }
}
