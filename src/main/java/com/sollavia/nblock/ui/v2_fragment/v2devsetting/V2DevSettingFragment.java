/*
 * Shows a settings screen for one device: on every resume it fills three summary rows from saved
 * preferences, and it opens a separate activity when one of the setting rows is tapped. Device MAC
 * and alias arrive as fragment arguments from newInstance and are read in onCreate. The preference
 * helpers are created in initView during onActivityCreated, which the lifecycle runs before
 * onResume, so the summaries can read them. The ButterKnife binding made in onCreateView is
 * released in onDestroyView.
 */
package com.sollavia.nblock.ui.v2_fragment.v2devsetting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseFragment;
import com.sollavia.nblock.ui.activity.dormaabout.DormaAboutActivity;
import com.sollavia.nblock.ui.activity.dormanotification.DormaNotificationActivity;
import com.sollavia.nblock.ui.activity.dormasafeset.DormaSafeSetActivity;
import com.sollavia.nblock.ui.v2_activity.v2dormauserset.V2DormaUserSetActivity;
import com.sollavia.nblock.ui.v2_activity.v2timeformat.V2TimeFormatActivity;
import com.sollavia.nblock.utils.ACache;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ViewTools;

public class V2DevSettingFragment extends MVPBaseFragment<V2DevSettingContract.View, V2DevSettingPresenter> implements V2DevSettingContract.View, View.OnClickListener {
    /**
     * Filled from the arguments in onCreate; they stay null if the fragment was created without
     * arguments.
     */
    private String dev_mac;
    private String dev_alias;
    /**
     * These preference stores are read in onResume; both are null until initView runs.
     */
    SPUtils spUtils;
    private ACache aCache;
    @BindView(R.id.rl_synchronization)
    RelativeLayout rlSynchronization;
    @BindView(R.id.iv_to_look)
    ImageView ivToLook;
    @BindView(R.id.rl_time_format)
    RelativeLayout rlTimeFormat;
    @BindView(R.id.iv_to_notification)
    ImageView ivToNotification;
    @BindView(R.id.rl_notification)
    RelativeLayout rlNotification;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.dorma_safe_setting)
    RelativeLayout dormaSafeSetting;
    @BindView(R.id.dorma_user_setting)
    RelativeLayout dormaUserSetting;
    @BindView(R.id.tv_dorma_time)
    TextView tvDormaTime;
    @BindView(R.id.tv_notification)
    TextView tvNotification;
    @BindView(R.id.tv_dorma_safe)
    TextView tvDormaSafe;
    @BindView(R.id.iv_safe)
    ImageView ivSafe;
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            dev_mac = bundle.getString("dev_mac");
            dev_alias = bundle.getString("dev_alias");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_v2_dev_setting, container, false);
        // The Unbinder is kept so onDestroyView can clear the view references when the view is
        // torn down while the fragment object lives on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Defaults to "1" when nothing is saved; the switch maps codes 1 to 4 to the pattern text
        // shown in the row, and any other stored value leaves the row's text unchanged.
        String timeFormat = spUtils.getString("time_format", "1");
        switch (timeFormat) {
            case "1":
                ViewTools.setTextViewText(tvDormaTime, "yyyy-MM-dd HH:mm:ss");
                break;
            case "2":
                ViewTools.setTextViewText(tvDormaTime, "yyyy-MM-dd hh:mm:ss a");
                break;
            case "3":
                ViewTools.setTextViewText(tvDormaTime, "MM-dd-yyyy HH:mm:ss");
                break;
            case "4":
                ViewTools.setTextViewText(tvDormaTime, "MM-dd-yyyy hh:mm:ss a");
                break;
        }
        // Builds the notification summary from two independent flags: a flag counts as on only
        // when it holds exactly "shock" or "sound", and null or any other value counts as off. For
        // example, app_shock "shock" with app_sound null shows vibration only, both on shows sound
        // and vibration, and neither on leaves the row empty.
        String app_sound = spUtils.getString("app_sound");
        String app_shock = spUtils.getString("app_shock");
        if (app_shock != null && app_sound != null) {
            if (app_shock.equals("shock") && app_sound.equals("sound")) {
                tvNotification.setText("声音，震动");
            } else if (app_shock.equals("shock") && !app_sound.equals("sound")) {
                tvNotification.setText("震动");
            } else if (!app_shock.equals("shock") && app_sound.equals("sound")) {
                tvNotification.setText("声音");
            } else {
                ViewTools.setTextViewText(tvNotification, "");

            }
        } else if (app_shock != null && app_sound == null) {
            if (app_shock.equals("shock")) {
                tvNotification.setText("震动");
            } else {
                ViewTools.setTextViewText(tvNotification, "");
            }
        } else if (app_shock == null && app_sound != null) {
            if (app_sound.equals("sound")) {
                tvNotification.setText("声音");
            } else {
                ViewTools.setTextViewText(tvNotification, "");
            }
        } else {
            ViewTools.setTextViewText(tvNotification, "");
        }

        // Security summary: the gesture password comes from ACache and the text password from
        // SPUtils, and a password counts as set only when it is non-null and non-empty. With
        // gesture "" and text "abc" the row shows password verification only; both set shows both
        // methods; neither set empties the row.
        String gesturePassword = aCache.getAsString("GesturePassword");
        String textPassWord = spUtils.getString("TextPassword");
        if (gesturePassword != null && textPassWord != null) {
            if (!gesturePassword.equals("") && !textPassWord.equals("")) {
                tvDormaSafe.setText("密码验证，手势验证");
            } else if (gesturePassword.equals("") && !textPassWord.equals("")) {
                tvDormaSafe.setText("密码验证");
            } else if (!gesturePassword.equals("") && textPassWord.equals("")) {
                tvDormaSafe.setText("手势验证");
            } else {
                ViewTools.setTextViewText(tvDormaSafe, "");
            }

        } else if (gesturePassword != null && textPassWord == null) {
            if (!gesturePassword.equals("")) {
                tvDormaSafe.setText("手势验证");
            } else {
                ViewTools.setTextViewText(tvDormaSafe, "");
            }
        } else if (gesturePassword == null && textPassWord != null) {
            if (!textPassWord.equals("")) {
                tvDormaSafe.setText("密码验证");
            } else {
                ViewTools.setTextViewText(tvDormaSafe, "");
            }
        } else {
            ViewTools.setTextViewText(tvDormaSafe, "");

        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run here, before onResume, because onResume dereferences spUtils and
        // aCache.
        initView();
    }


    @Override
    public void initView() {
        // Both helpers need a Context, which getActivity supplies once the fragment is attached.
        spUtils = new SPUtils(getActivity());
        aCache = ACache.get(getActivity());
    }

    /**
     * dev_mac is stored under "dev_mac", the key onCreate reads.
     */
    public static V2DevSettingFragment newInstance(String dev_mac, String dev_alias) {
        Bundle bundle = new Bundle();
        bundle.putString("dev_mac", dev_mac);
        bundle.putString("dev_alias", dev_alias);
        // Passing values through setArguments rather than a constructor lets the framework restore
        // them when it recreates the fragment.
        V2DevSettingFragment v2DevSettingFragment = new V2DevSettingFragment();
        v2DevSettingFragment.setArguments(bundle);
        return v2DevSettingFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * ButterKnife wires these ids to onClick when bind runs in onCreateView.
     */
    @OnClick({R.id.rl_synchronization, R.id.rl_time_format, R.id.rl_notification, R.id.rl_about, R.id.dorma_safe_setting, R.id.dorma_user_setting})
    @Override
    public void onClick(View v) {
        // Each handled row starts its screen with a plain intent carrying no extras, so the target
        // activity receives neither the device MAC nor the alias.
        switch (v.getId()) {
            case R.id.dorma_user_setting:
                Intent intent_user = new Intent(getActivity(), V2DormaUserSetActivity.class);
                startActivity(intent_user);
                break;
            case R.id.dorma_safe_setting:
                Intent intent_login_set = new Intent(getActivity(), DormaSafeSetActivity.class);
                startActivity(intent_login_set);
                break;
            case R.id.rl_time_format:
                Intent intent_format = new Intent(getActivity(), V2TimeFormatActivity.class);
                startActivity(intent_format);
                break;
            case R.id.rl_notification:
                Intent intent_notification = new Intent(getActivity(), DormaNotificationActivity.class);
                startActivity(intent_notification);
                break;
            case R.id.rl_about:
                Intent intent_about = new Intent(getActivity(), DormaAboutActivity.class);
                startActivity(intent_about);
                break;
        }
    }
}
