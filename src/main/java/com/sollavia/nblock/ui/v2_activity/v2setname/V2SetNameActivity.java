/*
 * Lets the user rename a device. It shows the current alias from the launching intent, sends the
 * typed name through the presenter, and on success returns that name to the caller as an activity
 * result. ButterKnife routes clicks on the back and set rows into onClick. The presenter answers
 * asynchronously through setDevNameOk or setDevError. dev_mac and dev_name are read once in
 * initView and are not changed afterwards.
 */
package com.sollavia.nblock.ui.v2_activity.v2setname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;

public class V2SetNameActivity extends MVPBaseActivity<V2SetNameContract.View, V2SetNamePresenter>
        implements V2SetNameContract.View, View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_original_name)
    TextView tvOriginalName;
    @BindView(R.id.tv_left_title_two)
    TextView tvLeftTitleTwo;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.rl_set)
    RelativeLayout rlSet;
    private String dev_mac;
    private String dev_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_set_name);
        // Binding must follow setContentView and come before initView, which writes to the bound
        // TextViews; in any other order those fields would still be null when used.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // Either extra may be missing, leaving the field null; dev_mac is then passed to the rename
        // request as is.
        dev_name = getIntent().getStringExtra("dev_alias");
        dev_mac = getIntent().getStringExtra("dev_mac");
        ViewTools.setTextViewText(tvDormaTitle, getString(R.string.set_dev_name));
        ViewTools.setTextViewText(tvOriginalName, dev_name);
    }

    @OnClick({R.id.rl_back, R.id.rl_set})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_set:
                // Only an empty string is rejected, so a name made of spaces passes and is sent
                // unchanged.
                String new_name = etInput.getText().toString();
                if (!new_name.isEmpty())
                    mPresenter.setDevName(Server.DEVICE_ALIAS, dev_mac, new_name);
                else
                    ToastUtil.showMessage(getResources().getString(R.string.dorma_set_name_empty));
                break;
        }
    }

    @Override
    public void setDevNameOk(String data) {
        // The name is read again from the input box rather than taken from data, so the result
        // carries whatever the box holds when the reply arrives.
        String new_name = etInput.getText().toString();
        // The launching intent is reused as the result, so its extras, such as dev_mac, travel
        // back alongside codedContent.
        Intent intent = getIntent();
        intent.putExtra("codedContent", new_name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setDevError(String message) {
        // The message from the presenter is not shown; the toast text is fixed.
        ToastUtil.showMessage("重命名失败");
    }

}
