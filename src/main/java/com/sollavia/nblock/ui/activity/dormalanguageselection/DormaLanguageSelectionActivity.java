/*
 * Lets the user choose a voice language for one device, identified by the "dev_mac" intent extra.
 * Each language row asks the presenter to send a set-property request carrying the locale key and
 * that language's value. It then opens the prompt screen at once, without waiting for the reply,
 * with a message built from the stored device name. A failed request comes back through
 * setLocaleError as a toast, and a success is ignored.
 */
package com.sollavia.nblock.ui.activity.dormalanguageselection;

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

public class DormaLanguageSelectionActivity extends MVPBaseActivity<DormaLanguageSelectionContract.View, DormaLanguageSelectionPresenter>
        implements DormaLanguageSelectionContract.View, View.OnClickListener {


    @BindView(R.id.rl_arabic)
    RelativeLayout rlArabic;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.rl_simplified_chinese)
    RelativeLayout rlSimplifiedChinese;
    @BindView(R.id.rl_english)
    RelativeLayout rlEnglish;
    @BindView(R.id.rl_portuguese)
    RelativeLayout rlPortuguese;
    @BindView(R.id.rl_spanish)
    RelativeLayout rlSpanish;
    /**
     * The device MAC from the intent is both the target of each request and the prefix of the
     * stored-name key.
     */
    private String dev_mac;
    String dev_name;
    SPUtils spUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        dev_mac = getIntent().getStringExtra("dev_mac");
        spUtils = new SPUtils(this);
        ViewTools.setTextViewText(tvDormaTitle, getResources().getString(R.string.dorma_voice_select));
        // The key is the MAC followed by "dev_name", so MAC "AA:BB" reads "AA:BBdev_name". With no
        // extra, dev_mac is null and string concatenation gives the key "nulldev_name".
        dev_name = spUtils.getString(dev_mac + "dev_name");
    }

    @OnClick({R.id.rl_simplified_chinese, R.id.rl_back, R.id.rl_english, R.id.rl_portuguese, R.id.rl_spanish, R.id.rl_arabic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_simplified_chinese:
                // The five language cases differ only in the locale value sent and the prompt
                // text; the request kind and property name are the same each time.
                mPresenter.setLocale(Server.DEVICE_SETPROPERTY, dev_mac, Server.locale, Server.zhCN);
                openToActivity(PromptActivity.class, "0", dev_name + ":设置语言为中文");
                break;
            case R.id.rl_english:
                mPresenter.setLocale(Server.DEVICE_SETPROPERTY, dev_mac, Server.locale, Server.enUS);
                openToActivity(PromptActivity.class, "0", dev_name + ":设置语言为英文");
                break;
            case R.id.rl_portuguese:
                mPresenter.setLocale(Server.DEVICE_SETPROPERTY, dev_mac, Server.locale, Server.ptPT);
                openToActivity(PromptActivity.class, "0", dev_name + ":设置语言为葡萄牙语");
                break;

            case R.id.rl_spanish:
                mPresenter.setLocale(Server.DEVICE_SETPROPERTY, dev_mac, Server.locale, Server.esES);
                openToActivity(PromptActivity.class, "0", dev_name + ":设置语言为西班牙语");
                break;

            case R.id.rl_arabic:
                mPresenter.setLocale(Server.DEVICE_SETPROPERTY, dev_mac, Server.locale, Server.arSA);
                openToActivity(PromptActivity.class, "0", dev_name + ":设置语言为阿拉伯语");

                break;
        }
    }

    /**
     * The reply from a successful request is received here but not used or shown.
     */
    @Override
    public void setLocaleOk(String data) {

    }

    @Override
    public void setLocaleError(String message) {
        // The text comes from Throwable.getMessage() in the presenter and can be null.
        ToastUtil.showMessage(message);
    }
}
