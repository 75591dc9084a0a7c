/*
 * Lets the user switch a device's voice prompt between a beep and spoken voice. initView reads the
 * "dev_mac" extra and looks up a stored device name. Each option click hands a set-property
 * request to the presenter and then opens PromptActivity with a message naming the device and the
 * chosen mode. The presenter answers through setDevBeepOK, which does nothing, or setDevBeepError,
 * which shows a toast.
 */
package com.sollavia.nblock.ui.activity.dormavoicemode;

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

public class DormaVoiceModeActivity extends MVPBaseActivity<DormaVoiceModeContract.View, DormaVoiceModePresenter> implements DormaVoiceModeContract.View, View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.rl_beep)
    RelativeLayout rlBeep;


    SPUtils spUtils;
    String dev_name;
    private String dev_mac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_mode);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        spUtils = new SPUtils(this);
        dev_mac = getIntent().getStringExtra("dev_mac");
        // The key is the MAC with "dev_name" appended, so MAC "AA:BB" gives the key
        // "AA:BBdev_name". A name is found only if it was stored under exactly that key.
        dev_name = spUtils.getString(dev_mac + "dev_name");
        ViewTools.setTextViewText(tvDormaTitle, getResources().getString(R.string.dorma_voice_mode));
    }


    @OnClick({R.id.rl_back, R.id.rl_voice, R.id.rl_beep})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Beep sends the value "1" and voice sends "2". In both cases the prompt screen opens
            // right after the request call, whatever the response later reports.
            case R.id.rl_beep:
                mPresenter.setDevBeep(Server.DEVICE_SETPROPERTY, dev_mac, Server.voiceSet, "1");
                openToActivity(PromptActivity.class, "0", dev_name + ":设置语音模式为提示音");
                break;
            case R.id.rl_voice:
                mPresenter.setDevBeep(Server.DEVICE_SETPROPERTY, dev_mac, Server.voiceSet, "2");
                openToActivity(PromptActivity.class, "0", dev_name + ":设置语音模式为语音");
                break;
        }
    }

    @Override
    public void setDevBeepOK(String data) {

    }

    /**
     * The message comes from the failure Throwable's getMessage, which can be null.
     */
    @Override
    public void setDevBeepError(String message) {
        ToastUtil.showMessage(message);
    }
}
