/*
 * Offers four volume levels for a device: high, medium, low and mute. Each level maps to a Server
 * constant and is sent as a set-property request through the presenter. initView reads the
 * "dev_mac" extra and the device name stored under dev_mac + "dev_name". After every request the
 * screen opens PromptActivity with that name and the chosen level. A successful reply is ignored
 * and an error shows a toast.
 */
package com.sollavia.nblock.ui.activity.dormavolumeselect;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.activity.prompt.PromptActivity;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;

public class DormaVolumeSelectActivity extends MVPBaseActivity<DormaVolumeSelectContract.View, DormaVolumeSelectPresenter> implements DormaVolumeSelectContract.View, View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.rl_high)
    RelativeLayout rlHigh;
    @BindView(R.id.rl_medium)
    RelativeLayout rlMedium;
    @BindView(R.id.rl_low)
    RelativeLayout rlLow;
    @BindView(R.id.rl_mute)
    RelativeLayout rlMute;

    SPUtils spUtils;
    private String dev_mac;
    String dev_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_select);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // The name lookup needs both spUtils and dev_mac, so both are set before it; the title
        // does not depend on either.
        spUtils = new SPUtils(this);
        dev_mac = getIntent().getStringExtra("dev_mac");
        ViewTools.setTextViewText(tvDormaTitle, getString(R.string.dorma_volume_select));
        // The name is read once here, so a name saved later is not shown until the screen is
        // created again.
        dev_name = spUtils.getString(dev_mac + "dev_name");
    }


    @OnClick({R.id.rl_back, R.id.rl_high, R.id.rl_medium, R.id.rl_low, R.id.rl_mute})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_high:
                // All four cases send the same request type and property name and differ only in
                // the level constant. The prompt opens without waiting for the reply.
                mPresenter.setVolumeSelect(Server.DEVICE_SETPROPERTY, dev_mac, Server.volume, Server.loud);
                openToActivity(PromptActivity.class, "0", dev_name + ":设置音量为高");
                break;
            case R.id.rl_medium:
                mPresenter.setVolumeSelect(Server.DEVICE_SETPROPERTY, dev_mac, Server.volume, Server.medium);
                openToActivity(PromptActivity.class, "0", dev_name + ":设置音量为中");
                break;
            case R.id.rl_low:
                mPresenter.setVolumeSelect(Server.DEVICE_SETPROPERTY, dev_mac, Server.volume, Server.quiet);
                openToActivity(PromptActivity.class, "0", dev_name + ":设置音量为低");
                break;
            case R.id.rl_mute:
                mPresenter.setVolumeSelect(Server.DEVICE_SETPROPERTY, dev_mac, Server.volume, Server.mute);
                openToActivity(PromptActivity.class, "0", dev_name + ":设置音量为静音");
                break;
        }
    }

    /**
     * The reply is ignored; the prompt opened on click is the only feedback the user gets.
     */
    @Override
    public void setVolumeSelectOk(String data) {
    }

    /**
     * Shows the failure message passed on by the presenter, which is the Throwable's getMessage
     * and may be null.
     */
    @Override
    public void setVolumeSelectError(String message) {
        ToastUtil.showMessage(message);
    }
}
