/*
 * Shows an about screen with the app's version name and code in one text view and a tappable HTML
 * download link in another, while the back row closes the screen. onCreate inflates the layout,
 * binds the views, then calls initView, which reads the bound fields.
 */
package com.sollavia.nblock.ui.activity.dormaabout;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.utils.APKVersionCodeUtils;
import com.sollavia.nblock.utils.ViewTools;

public class DormaAboutActivity extends MVPBaseActivity<DormaAboutContract.View, DormaAboutPresenter>
        implements DormaAboutContract.View, View.OnClickListener {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_address_url)
    TextView tvAddressUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorma_about);
        // Binding has to follow setContentView and come before initView, or tvVersion and
        // tvAddressUrl are still null when initView uses them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        String verName = APKVersionCodeUtils.getVerName(getContext());
        int verCode = APKVersionCodeUtils.getVersionCode(getContext());
        // Without LinkMovementMethod the anchor from Html.fromHtml is drawn but does not respond
        // to taps.
        tvAddressUrl.setMovementMethod(LinkMovementMethod.getInstance());

        // The text is the label, then the name, then the code in brackets; for name "1.2" and code
        // 12 it ends with "1.2(12）".
        ViewTools.setTextViewText(tvVersion, "版本号: " + verName + "(" + verCode + "）");

        Spanned sp = Html.fromHtml("Dorma app:<a href=\"https://downloads.example/app\""
                + "> 下载地址</a>");
        tvAddressUrl.setText(sp);
    }


    /**
     * Only rl_back is bound here, so the switch ignores any other view id passed in.
     */
    @OnClick({R.id.rl_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
