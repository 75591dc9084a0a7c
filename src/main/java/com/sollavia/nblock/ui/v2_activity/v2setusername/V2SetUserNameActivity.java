/*
 * Reuses the rename layout and sets its two row labels to fixed texts. It checks the typed name
 * when set is clicked, and back closes the screen. An empty box produces a toast. A non-empty name
 * triggers no request from this class, and both view callbacks have empty bodies, so nothing the
 * presenter reports changes the screen.
 */
package com.sollavia.nblock.ui.v2_activity.v2setusername;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.utils.ToastUtil;

public class V2SetUserNameActivity extends MVPBaseActivity<V2SetUserNameContract.View, V2SetUserNamePresenter>
        implements V2SetUserNameContract.View, View.OnClickListener {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_set_name);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // These labels are bound views, so initView only works after ButterKnife.bind has run in
        // onCreate.
        tvLeftTitle.setText("原昵称");
        tvLeftTitleTwo.setText("新昵称");
    }

    @OnClick({R.id.rl_back, R.id.rl_set})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_set:
                String new_name = etInput.getText().toString();
                // Only the empty case is acted on; any other text, including spaces alone, ends
                // the click at the break.
                if (new_name.isEmpty()) {
                    ToastUtil.showMessage(getResources().getString(R.string.dorma_set_name_empty));
                }

                break;
        }
    }

    @Override
    public void setNameOk(String data) {

    }

    @Override
    public void setError(String message) {

    }


}
