/*
 * Lets the user turn two app preferences, sound and shock, on and off with switch buttons, and
 * keeps each one in SPUtils under "app_sound" and "app_shock". A non-empty stored string means on,
 * and an empty or missing one means off. Each switch listener flips the stored value, and onResume
 * reads both values back to set what the switches show. The back row finishes the screen, and
 * setSoundError shows its message as a toast.
 */
package com.sollavia.nblock.ui.activity.dormanotification;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.SwitchButton;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;

public class DormaNotificationActivity extends MVPBaseActivity<DormaNotificationContract.View, DormaNotificationPresenter> implements DormaNotificationContract.View, View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.but_sound_check)
    SwitchButton butSoundCheck;
    @BindView(R.id.rl_sound)
    RelativeLayout rlSound;
    @BindView(R.id.but_shock_check)
    SwitchButton butShockCheck;
    @BindView(R.id.rl_shock)
    RelativeLayout rlShock;

    /**
     * Created in initView, which onCreate calls, so it is non-null by the time onResume and the
     * switch listeners read it.
     */
    SPUtils spUtils;
    private String dev_mac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        spUtils = new SPUtils(this);
        // Read from the launching intent; it is null if the caller put no such extra.
        dev_mac = getIntent().getStringExtra("dev_mac");
        ViewTools.setTextViewText(tvDormaTitle, this.getString(R.string.dorma_messege_notification));
        butSoundCheck.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(SwitchButton switchButton, boolean check) {
                // The new value depends on the stored string, not on the check argument: missing
                // or empty becomes "sound" and anything else becomes "", so each tap inverts the
                // saved setting.
                String app_sound = spUtils.getString("app_sound");
                if (app_sound == null || "".equals(app_sound)) {
                    spUtils.putString("app_sound", "sound");
                } else {
                    spUtils.putString("app_sound", "");
                }
                return false;
            }
        });
        butShockCheck.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public boolean onSwitch(SwitchButton switchButton, boolean check) {
                // Same toggle as for sound, with "shock" as the on value.
                String app_shock = spUtils.getString("app_shock");
                if (app_shock == null || "".equals(app_shock)) {
                    spUtils.putString("app_shock", "shock");
                } else {
                    spUtils.putString("app_shock", "");
                }
                return false;
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.but_sound_check, R.id.but_shock_check})
    public void onClick(View view) {
        // Only rl_back has a case, so clicks on the two switch ids do nothing here.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void setSoundOk(String data) {
    }

    @Override
    public void setSoundError(String message) {
        ToastUtil.showMessage(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs both switches with storage each time the screen comes back; for example, an
        // app_sound of "sound" turns the sound switch on, while "" or null turns it off.
        String app_sound = spUtils.getString("app_sound");
        if (app_sound != null && !app_sound.equals("")) {
            butSoundCheck.setSwitch(true);
        } else {
            butSoundCheck.setSwitch(false);
        }
        String app_shock = spUtils.getString("app_shock");
        if (app_shock != null && !app_shock.equals("")) {
            butShockCheck.setSwitch(true);
        } else {
            butShockCheck.setSwitch(false);
        }
    }
}
