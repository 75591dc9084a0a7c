/*
 * Shows a settings menu for one device, whose MAC and alias arrive in the fragment arguments. Each
 * row opens its own settings activity, and one row runs the delete flow. Deleting first asks for
 * confirmation, then sends the user to password or gesture verification with request code 12.
 * onActivityResult asks the presenter to remove the device only when verification returns "true",
 * and delOk then finishes the host activity. While its view exists, the fragment listens on
 * EventBus: it re-sends a token login on "reLogin" events and shows prompts for time-update and
 * remote-open events that name this device.
 */
package com.sollavia.nblock.ui.fragment.dormasetting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sollavia.nblock.R;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.bean.EventGetTime;
import com.sollavia.nblock.bean.EventOpenDoor;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.MVPBaseFragment;
import com.sollavia.nblock.ui.activity.dormasetname.DormaSetNameActivity;
import com.sollavia.nblock.ui.activity.dormasetsysmessage.DormaSetSysMessageActivity;
import com.sollavia.nblock.ui.activity.dormasettime.DormaSetTimeActivity;
import com.sollavia.nblock.ui.activity.dormasetvoice.DormaSetVoiceActivity;
import com.sollavia.nblock.ui.activity.dormausercapacity.DormaUserCapacityActivity;
import com.sollavia.nblock.ui.activity.gesturelogin.GestureLoginActivity;
import com.sollavia.nblock.ui.activity.passwordinput.PasswordInputActivity;
import com.sollavia.nblock.ui.activity.prompt.PromptActivity;
import com.sollavia.nblock.utils.ACache;
import com.sollavia.nblock.utils.ActionSheetDialog;
import com.sollavia.nblock.utils.AlertDialog;
import com.sollavia.nblock.utils.DialogUtils;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.RequestMsgPackage;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ToastUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DormaSettingFragment extends MVPBaseFragment<DormaSettingContract.View, DormaSettingPresenter> implements DormaSettingContract.View, View.OnClickListener {


    @BindView(R.id.rl_setting_dorma_name)
    RelativeLayout rlSettingDormaName;
    @BindView(R.id.rl_setting_dorma_management)
    RelativeLayout rlSettingDormaManagement;
    @BindView(R.id.rl_setting_voice)
    RelativeLayout rlSettingVoice;
    @BindView(R.id.rl_setting_time)
    RelativeLayout rlSettingTime;
    @BindView(R.id.rl_setting_sys_message)
    RelativeLayout rlSettingSysMessage;
    @BindView(R.id.rl_setting_del)
    RelativeLayout rlSettingDel;

    /**
     * Both come from the fragment arguments in onCreate and stay null when no arguments were set;
     * every intent and the delete request reuse them.
     */
    private String dev_mac, dev_alias;

    Unbinder unbinder;

    /**
     * Created in initView, so they are null until onActivityCreated has run. The delete row reads
     * both stored passwords through them, and the reLogin handler reads the token.
     */
    SPUtils spUtils;
    ACache aCache;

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
        View view = inflater.inflate(R.layout.fragment_dorma_setting, container, false);
        // Binding here links the @BindView fields and the @OnClick handler to this inflated view;
        // the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        // Registration happens in onActivityCreated and unregistration in onDestroyView, so a
        // recreated view registers again.
        EventBus.getDefault().register(this);
        spUtils = new SPUtils(getActivity());
        aCache = ACache.get(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the ButterKnife references to the destroyed view.
        unbinder.unbind();
        // Unregistering stops events from reaching this fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rl_setting_dorma_name, R.id.rl_setting_dorma_management, R.id.rl_setting_voice, R.id.rl_setting_time, R.id.rl_setting_sys_message, R.id.rl_setting_del})
    @Override
    public void onClick(View v) {
        // Each settings row starts its own activity with the device MAC as the "dev_mac" extra;
        // the name, voice and system-message rows also pass "dev_alias".
        switch (v.getId()) {
            case R.id.rl_setting_dorma_name:    //设备名称
                Intent setName = new Intent(getActivity(), DormaSetNameActivity.class);
                setName.putExtra("dev_mac", dev_mac);
                setName.putExtra("dev_alias", dev_alias);
                startActivity(setName);
                break;

            case R.id.rl_setting_dorma_management:  //门锁容量
                Intent userCapacity = new Intent(getActivity(), DormaUserCapacityActivity.class);
                userCapacity.putExtra("dev_mac", dev_mac);
                startActivity(userCapacity);
                break;

            case R.id.rl_setting_voice: //语音设置
                Intent voice = new Intent(getActivity(), DormaSetVoiceActivity.class);
                voice.putExtra("dev_mac", dev_mac);
                voice.putExtra("dev_alias", dev_alias);
                startActivity(voice);
                break;

            case R.id.rl_setting_time:    //时间设置
                Intent setTime = new Intent(getActivity(), DormaSetTimeActivity.class);
                setTime.putExtra("dev_mac", dev_mac);
                startActivity(setTime);
                break;

            case R.id.rl_setting_sys_message:   //系统消息
                Intent SysMessage = new Intent(getActivity(), DormaSetSysMessageActivity.class);
                SysMessage.putExtra("dev_mac", dev_mac);
                SysMessage.putExtra("dev_alias", dev_alias);
                startActivity(SysMessage);
                break;

            case R.id.rl_setting_del:         //删除设备
                // An unset password of either kind is first stored as an empty string, so the
                // checks below read "" rather than null for a password that was never set.
                if (spUtils.getString("TextPassword") == null) {
                    spUtils.putString("TextPassword", "");
                }
                if (aCache.getAsString("GesturePassword") == null) {
                    aCache.put("GesturePassword", "");
                }

                // Both values are read before the dialog opens and captured as finals, so the
                // branch chosen on confirm reflects the passwords as they were when the row was
                // tapped.
                final String textPassWord = spUtils.getString("TextPassword");
                final String gesturePassword = aCache.getAsString("GesturePassword");

                new AlertDialog(getActivity()).builder()
                        .setTitle(getString(R.string.dorma_del_dev))
                        .setMsg(getString(R.string.dorma_del_dev_message))
                        .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Branches on which credentials are set. A text password alone
                                // offers password verification, a gesture alone offers gesture
                                // verification, both together offer a choice of the two, and
                                // neither shows a separate notice dialog. For example, a saved
                                // text password with an empty gesture password takes this first
                                // branch.
                                if ("".equals(gesturePassword) && !textPassWord.equals("") && textPassWord != null) {
                                    // The sheet cannot be dismissed by back or by an outside
                                    // touch. Its black first item is a heading with an empty
                                    // listener, and the blue items launch verification.
                                    new ActionSheetDialog(getActivity())
                                            .builder()
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .addSheetItem("删除设备需要安全认证", ActionSheetDialog.SheetItemColor.black,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {

                                                        @Override
                                                        public void onClick(int which) {

                                                        }
                                                    })
                                            .addSheetItem("密码验证", ActionSheetDialog.SheetItemColor.Blue,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            Intent intent = new Intent(getActivity(), PasswordInputActivity.class);
                                                            intent.putExtra("password_type", "del_check");
                                                            // Every verification screen is started with
                                                            // "password_type" set to "del_check" and request
                                                            // code 12, which onActivityResult matches before
                                                            // deleting.
                                                            startActivityForResult(intent, 12);
                                                        }
                                                    }).show();
                                } else if (textPassWord.equals("") && !"".equals(gesturePassword) && gesturePassword != null) {
                                    // Only a gesture password is set here, so the sheet offers
                                    // gesture verification alone.
                                    new ActionSheetDialog(getActivity())
                                            .builder()
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .addSheetItem("删除设备需要安全认证", ActionSheetDialog.SheetItemColor.black,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {

                                                        @Override
                                                        public void onClick(int which) {

                                                        }
                                                    })
                                            .addSheetItem("手势验证", ActionSheetDialog.SheetItemColor.Blue,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            Intent intent = new Intent(getActivity(), GestureLoginActivity.class);
                                                            intent.putExtra("password_type", "del_check");
                                                            startActivityForResult(intent, 12);
                                                        }
                                                    }).show();
                                }else if (textPassWord !=null&&!textPassWord.equals("")&&gesturePassword !=null&&!"".equals(gesturePassword)){
                                    // Both passwords are set, so the sheet lists both verification
                                    // routes; either one returns to onActivityResult with request
                                    // code 12.
                                    new ActionSheetDialog(getActivity())
                                            .builder()
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .addSheetItem("删除设备需要安全认证", ActionSheetDialog.SheetItemColor.black,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {

                                                        @Override
                                                        public void onClick(int which) {

                                                        }
                                                    })
                                            .addSheetItem("密码验证", ActionSheetDialog.SheetItemColor.Blue,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            Intent intent = new Intent(getActivity(), PasswordInputActivity.class);
                                                            intent.putExtra("password_type", "del_check");
                                                            startActivityForResult(intent, 12);
                                                        }
                                                    }).addSheetItem("手势验证", ActionSheetDialog.SheetItemColor.Blue,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    Intent intent = new Intent(getActivity(), GestureLoginActivity.class);
                                                    intent.putExtra("password_type", "del_check");
                                                    startActivityForResult(intent, 12);
                                                }
                                            }).show();
                                } else {
                                    // Neither password is set in this branch, so no verification
                                    // screen is launched; the dialog shows the delete notice, and
                                    // its cancel button dismisses it.
                                    DialogUtils.confirmDialogStyle2(
                                            getActivity(), "删除设备提示", getResources().getString(R.string.del_dev_message), "确定", "",
                                            new DialogUtils.ConfirmDialog() {
                                                @Override
                                                public void onOKClick(Dialog dialog) {

                                                }

                                                @Override
                                                public void onCancelClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                }
                            }

                        }).setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
            default:
                break;
        }


    }

    /**
     * dev_mac is stored under "dev_mac", the key onCreate reads.
     */
    public static DormaSettingFragment newInstance(String dev_mac, String dev_alias) {
        Bundle bundle = new Bundle();
        bundle.putString("dev_mac", dev_mac);
        bundle.putString("dev_alias", dev_alias);
        DormaSettingFragment dormaSettingFragment = new DormaSettingFragment();
        // Arguments are attached before the fragment is returned, so they are in place when
        // onCreate reads them.
        dormaSettingFragment.setArguments(bundle);
        return dormaSettingFragment;
    }

    @Override
    public void delOk(String data) {
        // A successful delete shows a toast and then finishes the host activity.
        ToastUtil.showMessage("删除成功");
        getActivity().finish();
    }

    @Override
    public void delerror(String message) {
        // The server's message is not shown; any delete failure gives the same fixed toast.
        ToastUtil.showMessage("删除失败");
    }

    @Override
    public void SetTimeOk(String data) {
        // Success opens PromptActivity through openToActivity with "0" and a fixed text, rather
        // than showing a toast.
        openToActivity(PromptActivity.class, "0", "正在同步时间");
    }

    @Override
    public void SetTimeError(String message) {
        // Unlike delerror, this shows the error text from the presenter as it is.
        ToastUtil.showMessage(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent, as when the launched screen returns no data, ends here before
        // getStringExtra is read.
        if (data == null) {
            return;
        }
        // Only request code 12 with "check_return" equal to "true" deletes; for example, a
        // verification screen returning "false" leaves the device in place.
        if ((requestCode == 12) && (data.getStringExtra("check_return").equals("true"))) {
            // Server.DEVICE_REMOVE and the stored dev_mac are passed to the presenter, whose reply
            // arrives at delOk or delerror.
            mPresenter.deleteDev(Server.DEVICE_REMOVE, dev_mac);
        }
    }

    /**
     * EventBus calls this for each MyEvent posted while the fragment is registered. For device
     * events, the event's type string also serves as the JSON payload.
     */
    @Subscribe
    public void notifyView(MyEvent myEvent) {
        if ("reLogin".equals(myEvent.getType())) {
            // The reLogin branch re-sends a token login with the stored "TOKEN" value and ignores
            // both the reply and any failure.
            String token = spUtils.getString("TOKEN");
            MinaClient minaClient = MinaClient.getInstance();
            RequestMsgPackage requestMsgPackage = new RequestMsgPackage("User.loginByToken", token);
            minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        } else if (myEvent.getType().contains("event") && myEvent.getType().contains("properties") && myEvent.getType().contains("message")) {
            // A device event is recognised by its type containing "event", "properties" and
            // "message". The same string is then parsed with Gson into a class chosen by a further
            // substring, "get-time" or "remote-open-door".
            if (myEvent.getType().contains("get-time")) {
                Gson gson = new Gson();
                EventGetTime eventGetTime = gson.fromJson(myEvent.getType(), EventGetTime.class);
                // Events for other devices are ignored; only a hub equal to this fragment's
                // dev_mac shows the prompt.
                if (eventGetTime.getHub().equals(dev_mac)) {
                    openToActivity(PromptActivity.class, "0", "锁时间已更新");
                }
            } else if (myEvent.getType().contains("remote-open-door")) {
                Gson gson = new Gson();
                EventOpenDoor eventOpenDoor = gson.fromJson(myEvent.getType(), EventOpenDoor.class);
                if (eventOpenDoor.getHub().equals(dev_mac)) {
                    // A remote-open event whose hub matches still shows nothing unless its
                    // properties report open, so a matching event with isOpen() false produces no
                    // prompt.
                    if (eventOpenDoor.getProperties().isOpen()) {
                        openToActivity(PromptActivity.class, "0", "远程开门成功");
                    }
                }
            }
        }
    }
}
