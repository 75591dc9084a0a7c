/*
 * Shows the user's locks in a list, loads them through the presenter, and lets the user open or
 * close a lock remotely within a 50 second window after that lock reports an activation.
 * Activation alerts arrive as EventBus events: notifyView stores a time and a flag per device in
 * SPUtils, and childOpen and childClose read both before they offer a confirm dialog. Confirming a
 * command sends it and then clears the flag, which ends the window. The list is reloaded on
 * resume, after a pull refresh, on a tap on the empty view, on every event, and by a Handler
 * message posted 50 seconds after an activation. A tap on a row opens one of two detail screens,
 * chosen by the device's activated property.
 */
package com.sollavia.nblock.ui.v2_fragment.v2devlist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.sollavia.nblock.adapter.V2DormaListAdapter;
import com.sollavia.nblock.bean.DormaList;
import com.sollavia.nblock.bean.EventAlert;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.MVPBaseFragment;
import com.sollavia.nblock.ui.activity.prompt.PromptActivity;
import com.sollavia.nblock.ui.v2_activity.v2binddev.V2BindDevActivity;
import com.sollavia.nblock.ui.v2_activity.v2devdetail.V2DevDetailActivity;
import com.sollavia.nblock.ui.v2_activity.v2devdetailunbind.V2DevDetailUnBindActivity;
import com.sollavia.nblock.utils.AlertDialog;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.OnDormaListListener;
import com.sollavia.nblock.utils.RequestMsgPackage;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own MVP view, click handler and row listener for the adapter; mPresenter,
 * used throughout, is inherited from MVPBaseFragment.
 */
public class V2DevListFragment extends MVPBaseFragment<V2DevListContract.View, V2DevListPresenter> implements V2DevListContract.View, View.OnClickListener, OnDormaListListener {

    private int REQUEST_CODE = 111;

    @BindView(R.id.rl_add_dev)
    RelativeLayout rlAddDev;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    Unbinder unbinder;
    @BindView(R.id.nullRlDev)
    RelativeLayout nullRlDev;
    @BindView(R.id.rl_is_message)
    RelativeLayout rlIsMessage;
    private V2DormaListAdapter adapter;
    private String dev_mac;
    private String dev_alias;
    /**
     * The adapter holds this same list by reference, so getListOk refills it in place and notifies
     * the adapter instead of replacing it; row positions from the listener index into it.
     */
    private List<DormaList> list = new ArrayList<>();

    /**
     * Static, so the automatic refresh in initView runs only for the first instance in the process
     * that builds its view, not for every new fragment.
     */
    private static boolean isFirstEnter = true;


    /**
     * Created in initView; the child handlers and notifyView read and write per-device keys made
     * by appending a suffix to the MAC or hub id.
     */
    SPUtils spUtils;

    /**
     * Reads the MAC and alias that newInstance put in the arguments; without arguments both stay
     * null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            dev_mac = bundle.getString("dev_mac");
            dev_alias = bundle.getString("dev_alias");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_v2_dev_list, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the ButterKnife fields are already bound when initView uses
        // them.
        initView();
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroyView, so a view built again (pager or back
        // stack) registers once more.
        EventBus.getDefault().register(this);
        mPresenter.getDormaList(Server.INFO_TREE);
        spUtils = new SPUtils(getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcyList.setLayoutManager(layoutManager);

        // The adapter wraps the list field itself, so later refills through getListOk appear once
        // notifyDataSetChanged is called.
        adapter = new V2DormaListAdapter(getActivity(), list);
        rcyList.setAdapter(adapter);
        adapter.setOnCartListener(this);
        // Only the header and footer finish callbacks fetch the list; onRefresh and onLoadMore
        // just end the animation after 1000 ms, and ending it leads to those finish callbacks.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderStartAnimator(@NonNull RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(@NonNull RefreshHeader header, boolean success) {
                mPresenter.getDormaList(Server.INFO_TREE);

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(@NonNull RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(@NonNull RefreshFooter footer, boolean success) {
                mPresenter.getDormaList(Server.INFO_TREE);

            }

            //refreshing
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
            }


            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });
        // autoRefresh starts a pull refresh from code, so onRefresh and then onHeaderFinish run
        // and load the list once more.
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Puts both values in the arguments Bundle, which Android keeps when it re-creates the
     * fragment, so onCreate can read them back.
     */
    public static V2DevListFragment newInstance(String dev_mac, String dev_alias) {
        Bundle bundle = new Bundle();
        bundle.putString("dev_mac", dev_mac);
        bundle.putString("dev_alias", dev_alias);
        V2DevListFragment v2DevListFragment = new V2DevListFragment();
        v2DevListFragment.setArguments(bundle);
        return v2DevListFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView; the Handler's pending message is dropped in
        // onDestroy instead.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.rl_add_dev, R.id.nullRlDev})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_add_dev:
                Intent intent = new Intent(getActivity(), V2BindDevActivity.class);
                intent.putExtra("is_bind", "2");
                startActivity(intent);
                break;
            case R.id.nullRlDev:
                // A tap on the empty placeholder retries the list load.
                mPresenter.getDormaList(Server.INFO_TREE);
                break;
            default:
                break;
        }
    }

    /**
     * An empty reply changes nothing. A reply of up to 50 characters is taken to mean no devices
     * and shows the empty view; for example, "[]" has length 2. A longer reply is parsed as a JSON
     * array of DormaList and copied into list, and then the list layout is shown.
     */
    @Override
    public void getListOk(String data) {
        if (!data.isEmpty()) {
            if(data.length()>50){
                // Cleared before the refill so that repeated loads don't duplicate rows.
                list.clear();
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<DormaList>>() {
                }.getType();
                ArrayList<DormaList> devices = gson.fromJson(data, type);
                for (int i = 0; i < devices.size(); i++) {
                    list.add(devices.get(i));
                }
                adapter.notifyDataSetChanged();
                rlIsMessage.setVisibility(View.VISIBLE);
                nullRlDev.setVisibility(View.GONE);
            }else {
                rlIsMessage.setVisibility(View.GONE);
                nullRlDev.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void getListError(String message) {


    }

    @Override
    public void OpenOk(String data) {

    }

    @Override
    public void OpenError(String message) {

    }

    @Override
    public void CloseOk(String data) {

    }

    @Override
    public void CloseError(String message) {

    }

    /**
     * Offers a remote close only while the lock's activation flag is set and the current time is
     * within 50000 ms after the stored activation time. Example: activation at 1000 and a tap at
     * 21000 give a gap of 20000, inside the window, so the dialog shows. A tap at 60000 gives a
     * gap of 59000, so the user sees a toast and the list reloads. With no flag stored, only the
     * toast is shown.
     */
    @Override
    public void childClose(int childPosition) {
        long NowTime = new Date().getTime();
        // The device is taken now: the dialog's button must act on it even if the list reloads
        // while the dialog shows.
        final String mac = list.get(childPosition).getMac();
        // Defaults to 1 when no activation was recorded; the flag read next decides the outcome,
        // because it defaults to false.
        long dev_act_time = spUtils.getLong(list.get(childPosition).getMac() + "dev_activated_time", 1);
        boolean dev_act_art = spUtils.getBoolean(list.get(childPosition).getMac() + "dev_activated_art", false);
        if (dev_act_art) {
            Log.e("djskldjls", NowTime + "---");
            Log.e("djskldjls", dev_act_time + "++++");
            // A stored time later than the current time counts as not activated.
            if (NowTime >= dev_act_time) {
                if ((NowTime - dev_act_time) <= 50000) {
                    new AlertDialog(getActivity()).builder()
                            .setTitle("远程关门")
                            .setMsg("确定远程关门吗？")
                            .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mPresenter.CloseDoor(Server.DEVICE_CONTROL, mac, "close");
                                    // The command's reply goes to CloseOk or CloseError; the
                                    // prompt screen opens right after the request is sent.
                                    openToActivity(PromptActivity.class, "0", "远程关门");
                                    // NowTime is the time of the row tap, not of the confirm. The
                                    // stored time becomes NowTime + (50000 - gap), which equals
                                    // activation time + 50000. Example: activation 1000, NowTime
                                    // 21000, gap 20000, real_cha 30000, stored 51000. The flag is
                                    // then cleared, so a second tap gets the toast.
                                    long cha = NowTime - dev_act_time;
                                    long real_cha = 50000 - cha;
                                    spUtils.putLong(mac + "dev_activated_time", NowTime + real_cha);
                                    spUtils.putBoolean(mac + "dev_activated_art", false);


                                }
                            }).setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                } else {
                    ToastUtil.showMessage("门锁未处于激活模式");
                    mPresenter.getDormaList(Server.INFO_TREE);
                }
            } else {
                ToastUtil.showMessage("门锁未处于激活模式");
                mPresenter.getDormaList(Server.INFO_TREE);
            }

        } else {
            ToastUtil.showMessage("门锁未处于激活模式");
        }
    }

    /**
     * Uses the same window check and bookkeeping as childClose, but sends an open command and
     * first drops the pending delayed list refresh.
     */
    @Override
    public void childOpen(int childPosition) {

        long NowTime = new Date().getTime();
        final String mac = list.get(childPosition).getMac();
        long dev_act_time = spUtils.getLong(list.get(childPosition).getMac() + "dev_activated_time", 1);
        boolean dev_act_art = spUtils.getBoolean(list.get(childPosition).getMac() + "dev_activated_art", false);


        if (dev_act_art) {
            if (NowTime >= dev_act_time) {

                if ((NowTime - dev_act_time) <= 50000) {
                    new AlertDialog(getActivity()).builder()
                            .setTitle("远程开门")
                            .setMsg("确定远程打开门吗？")
                            .setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removes every message 0 that handlerPostDelayed queued after
                                    // activations.
                                    mHandler.removeMessages(0);
                                    mPresenter.OpenDoor(Server.DEVICE_CONTROL, mac, "open");
                                    openToActivity(PromptActivity.class, "0", "远程开门");
                                    long cha = NowTime - dev_act_time;
                                    long real_cha = 50000 - cha;
                                    spUtils.putLong(mac + "dev_activated_time", NowTime + real_cha);
                                    spUtils.putBoolean(mac + "dev_activated_art", false);

                                }
                            }).setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                } else {
                    mPresenter.getDormaList(Server.INFO_TREE);
                    ToastUtil.showMessage("门锁未处于激活模式");
                }
            } else {
                mPresenter.getDormaList(Server.INFO_TREE);
                ToastUtil.showMessage("门锁未处于激活模式");
            }

        } else {
            ToastUtil.showMessage("门锁未处于激活模式");

        }

    }

    /**
     * Routes a row tap by the device's activated property: an activated device opens the detail
     * screen, any other device opens the unbound detail screen; both receive the MAC and alias.
     */
    @Override
    public void childItem(int childPosition) {

        if (list.get(childPosition).getProps().isActivated()) {
            Intent intent = new Intent(getActivity(), V2DevDetailActivity.class);
            intent.putExtra("dev_mac", list.get(childPosition).getMac());
            intent.putExtra("dev_alias", list.get(childPosition).getAlias());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), V2DevDetailUnBindActivity.class);
            intent.putExtra("dev_mac", list.get(childPosition).getMac());
            intent.putExtra("dev_alias", list.get(childPosition).getAlias());
            startActivity(intent);

        }


    }

    /**
     * Reloads on every resume, so changes made on the bind or detail screens show when the user
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getDormaList(Server.INFO_TREE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the queued delayed refresh, so it doesn't fire after the fragment is destroyed.
        mHandler.removeMessages(0);
    }

    /**
     * Message 0, posted by handlerPostDelayed 50 s after an activation, reloads the list. A
     * Handler built with no Looper uses the looper of the thread that creates the fragment, so it
     * runs on that thread.
     */
    private Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("djskldfjkls", "djskljd");
                    mPresenter.getDormaList(Server.INFO_TREE);
                    break;


                default:
                    break;
            }

        }
    };

    /**
     * Every event reloads the list first, whatever its type. The type string holds either the
     * keyword reLogin or an alert in JSON; the five contains checks pick out alert JSON before it
     * is parsed.
     */
    @Subscribe
    public void notifyView(MyEvent myEvent) {
        mPresenter.getDormaList(Server.INFO_TREE);
        if ("reLogin".equals(myEvent.getType())) {
            SPUtils spUtils = new SPUtils(getActivity());
            String token = spUtils.getString("TOKEN");
            MinaClient minaClient = MinaClient.getInstance();
            // Logs in again through MinaClient with the token saved under TOKEN; both the response
            // and any failure are ignored.
            RequestMsgPackage requestMsgPackage = new RequestMsgPackage("User.loginByToken", token);
            minaClient.request(requestMsgPackage, String.class, new ResponseListener<String>() {

                @Override
                public void onResponse(String response) {


                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        } else if (myEvent.getType().contains("alert") && myEvent.getType().contains("event") && myEvent.getType().contains("properties") && myEvent.getType().contains("message") && myEvent.getType().contains("activated")) {
            Gson gson = new Gson();
            // Every alert that passes the text check marks its hub as having a message, even when
            // it isn't an activation.
            EventAlert eventAlert = gson.fromJson(myEvent.getType(), EventAlert.class);
            spUtils.putBoolean(eventAlert.getHub() + "haveMessage", true);
            String dev_name = spUtils.getString(eventAlert.getHub() + "dev_name");
            boolean isBind = spUtils.getBoolean(eventAlert.getHub() + "isBind", false);

            Log.e("djkslajlk", isBind + "----");

            // An activation counts only for a hub whose isBind flag was saved as true.
            if (eventAlert.getMessage().getAlert().equals("activated") && isBind) {
                // It also requires properties.alert to mention "activated".
                if (eventAlert.getProperties().getAlert().contains("activated")) {
                    openToActivity(PromptActivity.class, "0", dev_name + ":激活密码请求开关门");
                    long NowTime = new Date().getTime();
                    // Opens the 50000 ms window that childOpen and childClose read. The window is
                    // keyed by hub id, while those methods key by the row's MAC, so it applies to
                    // a row only when the two strings are equal.
                    spUtils.putLong(eventAlert.getHub() + "dev_activated_time", NowTime);
                    spUtils.putBoolean(eventAlert.getHub() + "dev_activated_art", true);
                    Log.e("djkslacxcxjlk", "jihuo");
                    handlerPostDelayed();

                }
            }
        }
    }


    // refresh the list once the 50 s activation window has passed
    private void handlerPostDelayed() {
        // Queues message 0 for mHandler; each activation queues its own message until childOpen or
        // onDestroy removes them all.
        mHandler.sendEmptyMessageDelayed(0, 50000);

    }


}
