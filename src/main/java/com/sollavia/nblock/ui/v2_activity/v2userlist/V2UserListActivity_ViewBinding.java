package com.sollavia.nblock.ui.v2_activity.v2userlist;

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
 * Binds the views of V2UserListActivity and routes the back row and the five credential rows to
 * its onClick.
 */
public class V2UserListActivity_ViewBinding<T extends V2UserListActivity> implements Unbinder {
  protected T target;

  private View view2131689660;

  private View view2131689830;

  private View view2131689832;

  private View view2131689835;

  private View view2131689758;

  private View view2131689839;

  @UiThread
  public V2UserListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required views: binding fails if the layout lacks any of these ids.
    target.ivTo = Utils.findRequiredViewAsType(source, R.id.iv_to, "field 'ivTo'", ImageView.class);
    target.tvPasswordCount = Utils.findRequiredViewAsType(source, R.id.tv_password_count, "field 'tvPasswordCount'", TextView.class);
    target.ivToTwo = Utils.findRequiredViewAsType(source, R.id.iv_to_two, "field 'ivToTwo'", ImageView.class);
    target.tvFingerCount = Utils.findRequiredViewAsType(source, R.id.tv_finger_count, "field 'tvFingerCount'", TextView.class);
    target.ivToThree = Utils.findRequiredViewAsType(source, R.id.iv_to_three, "field 'ivToThree'", ImageView.class);
    target.tvCardCount = Utils.findRequiredViewAsType(source, R.id.tv_card_count, "field 'tvCardCount'", TextView.class);
    target.ivToFour = Utils.findRequiredViewAsType(source, R.id.iv_to_four, "field 'ivToFour'", ImageView.class);
    target.tvCombinationsCount = Utils.findRequiredViewAsType(source, R.id.tv_combinations_count, "field 'tvCombinationsCount'", TextView.class);
    target.ivToFive = Utils.findRequiredViewAsType(source, R.id.iv_to_five, "field 'ivToFive'", ImageView.class);
    target.tvWirelessCount = Utils.findRequiredViewAsType(source, R.id.tv_wireless_count, "field 'tvWirelessCount'", TextView.class);
    // The back row gets a debouncing listener, so a fast double tap calls finish once.
    target.rlBack = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'"), R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view2131689660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDormaTitle = Utils.findRequiredViewAsType(source, R.id.tv_dorma_title, "field 'tvDormaTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Credential rows also debounce, which keeps a double tap from starting two management
    // screens.
    target.rlPassword = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_password, "field 'rlPassword' and method 'onClick'"), R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    view2131689830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlFinger = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_finger, "field 'rlFinger' and method 'onClick'"), R.id.rl_finger, "field 'rlFinger'", RelativeLayout.class);
    view2131689832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCard = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_card, "field 'rlCard' and method 'onClick'"), R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    view2131689835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCombinations = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_combinations, "field 'rlCombinations' and method 'onClick'"), R.id.rl_combinations, "field 'rlCombinations'", RelativeLayout.class);
    view2131689758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The wireless row is wired to onClick, but onClick has no case for its id, so a tap does
    // nothing.
    target.rlWireless = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_wireless, "field 'rlWireless' and method 'onClick'"), R.id.rl_wireless, "field 'rlWireless'", RelativeLayout.class);
    view2131689839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases all bound views and listeners; may run once only.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTo = null;
    target.tvPasswordCount = null;
    target.ivToTwo = null;
    target.tvFingerCount = null;
    target.ivToThree = null;
    target.tvCardCount = null;
    target.ivToFour = null;
    target.tvCombinationsCount = null;
    target.ivToFive = null;
    target.tvWirelessCount = null;
    target.rlBack = null;
    target.tvDormaTitle = null;
    target.tvRight = null;
    target.rlPassword = null;
    target.rlFinger = null;
    target.rlCard = null;
    target.rlCombinations = null;
    target.rlWireless = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    view2131689660.setOnClickListener(null);
    view2131689660 = null;
    view2131689830.setOnClickListener(null);
    view2131689830 = null;
    view2131689832.setOnClickListener(null);
    view2131689832 = null;
    view2131689835.setOnClickListener(null);
    view2131689835 = null;
    view2131689758.setOnClickListener(null);
    view2131689758 = null;
    view2131689839.setOnClickListener(null);
    view2131689839 = null;

    this.target = null;
  }
}
