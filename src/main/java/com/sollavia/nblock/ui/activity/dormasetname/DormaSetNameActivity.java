/*
 * Lets the user rename a device. initView reads the device id and current alias from the launching
 * intent and prefills the text field. The set button passes the entered name to the presenter. The
 * presenter's reply either shows an error toast or confirms success. On success the screen posts a
 * "setDormaName" MyEvent with the new name on the default EventBus and closes, so other
 * subscribers can refresh.
 */
package com.sollavia.nblock.ui.activity.dormasetname;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DormaSetNameActivity extends MVPBaseActivity<DormaSetNameContract.View, DormaSetNamePresenter> implements
        DormaSetNameContract.View, View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.edit_dorma_name)
    EditText editDormaName;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;

    private String dev_id,dev_alias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorma_set_name);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // The device is identified by the "dev_mac" extra, kept here as dev_id and passed
        // unchanged as the request target.
        dev_id=getIntent().getStringExtra("dev_mac");
        dev_alias=getIntent().getStringExtra("dev_alias");
        if (dev_alias!=null){
            ViewTools.setTextViewText(editDormaName,dev_alias);
        }

    }

    @OnClick({R.id.rl_back, R.id.rl_set_name})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_set_name:
                String new_name=editDormaName.getText().toString();
                // An empty field shows a toast and sends nothing; whitespace-only text is not
                // empty and is sent as is.
                if(!new_name.isEmpty()){
                    mPresenter.setDevName(Server.DEVICE_ALIAS, dev_id, new_name);
                }else {
                    ToastUtil.showMessage(getResources().getString(R.string.dorma_set_name_empty));
                }
                break;
        }
    }

    @Subscribe
    public void notifyView(MyEvent myEvent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setDevNameOk(String data) {
        ToastUtil.showMessage(getResources().getString(R.string.dorma_set_name_ok));
        // The posted name is read again from the field when the reply arrives, not taken from the
        // value that was sent.
        String new_name=editDormaName.getText().toString();
        Log.e("dsdsdsd",new_name);
        EventBus.getDefault().post(new MyEvent("setDormaName",new_name));
        finish();
    }

    @Override
    public void setDevError(String message) {
        ToastUtil.showMessage(message);
    }
}
