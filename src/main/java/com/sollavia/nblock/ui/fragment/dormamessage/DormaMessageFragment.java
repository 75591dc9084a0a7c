/*
 * Shows the event history of one device in a pull-to-refresh list and reacts to live device events
 * posted over EventBus. Requests go out through the presenter in pages of 200, keyed by the device
 * id taken from the arguments. Each reply reaches getListOk, which parses it with Gson, filters it
 * locally by the event category and day window picked in two drop-down popups, and redraws the
 * adapter. The fields page, list, list_type and list_day are shared by the popups, the refresh
 * callbacks, the event handler and getListOk: any action that sets page to 1 makes the next reply
 * replace the list, and getListOk advances page after each reply. notifyView saves values carried
 * by incoming events in SPUtils under keys prefixed with the event's hub, opens a prompt screen
 * and reloads from page 1, while the fragment is registered on EventBus between initView and
 * onDestroyView.
 */
package com.sollavia.nblock.ui.fragment.dormamessage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sollavia.nblock.R;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.adapter.DormaMessageListAdapter;
import com.sollavia.nblock.bean.EventAlert;
import com.sollavia.nblock.bean.EventGetPower;
import com.sollavia.nblock.bean.EventGetStorage;
import com.sollavia.nblock.bean.EventGetTime;
import com.sollavia.nblock.bean.EventGetlvva;
import com.sollavia.nblock.bean.EventLockBind;
import com.sollavia.nblock.bean.EventOpen;
import com.sollavia.nblock.bean.EventOpenDoor;
import com.sollavia.nblock.bean.EventSetLocale;
import com.sollavia.nblock.bean.EventUserMannage;
import com.sollavia.nblock.bean.EventVoiceSet;
import com.sollavia.nblock.bean.EventVolume;
import com.sollavia.nblock.bean.Message;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.MVPBaseFragment;
import com.sollavia.nblock.ui.activity.prompt.PromptActivity;
import com.sollavia.nblock.utils.DateUtils;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.OnAdressListener;
import com.sollavia.nblock.utils.RequestMsgPackage;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ViewTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class DormaMessageFragment extends MVPBaseFragment<DormaMessageContract.View, DormaMessagePresenter>
        implements DormaMessageContract.View, View.OnClickListener, OnAdressListener {

    private static DateFormat FORMAT = new SimpleDateFormat("HH:mm sss", Locale.CHINA); //定义时间显示格式

    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    Unbinder unbinder;
    /**
     * Device key read from the arguments in onCreate and passed with every history request; it
     * stays null when the fragment was created without arguments.
     */
    private String dev_mac;
    private String dev_alias;
    SPUtils spUtils;
    /**
     * Number of the next page to request. initView and every filter change or event reset it to 1,
     * and getListOk increments it after each reply, so a footer load asks for the page after the
     * last one received.
     */
    private int page;
    /**
     * Page size sent with every request; category and day filtering happen on the client, so one
     * page of 200 may add fewer rows than that, or none.
     */
    private int pageSize = 200;
    /**
     * Category filter applied in getListOk: one of "all", "online", "doorOpen", "alert" or
     * "userManagement", as set by the message popup. A value outside these adds no rows at all.
     */
    private String list_type = "all";
    private DormaMessageListAdapter adapter;
    /**
     * Time display setting read from SPUtils in initView, with "1" when nothing is stored, and
     * handed to the adapter once; later changes to the stored value are not seen until the view is
     * built again.
     */
    private String timeFormat;
    /**
     * Day window applied in getListOk: "1", "7", "15" or "30" keep messages whose computed age is
     * at most that number, and "0" or any other value keeps all of them.
     */
    private String list_day = "0";
    /**
     * Static, so it is shared by every instance for the life of the process: only the first view
     * built in the process triggers the automatic refresh in initView.
     */
    private static boolean isFirstEnter = true;

    /**
     * Backing rows of the adapter. getListOk clears it when page is 1 and appends filtered
     * messages otherwise, then notifies the adapter.
     */
    private ArrayList<Message> list = new ArrayList<>();

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_is_message)
    RelativeLayout rlIsMessage;
    @BindView(R.id.rl_null_message)
    RelativeLayout rlNullMessage;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, dev_mac and dev_alias stay null and the history request is sent with
        // a null device key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            dev_mac = bundle.getString("dev_mac");
            dev_alias = bundle.getString("dev_alias");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dorma_message, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the bound views from onCreateView and a non-null getActivity() for
        // SPUtils and the layout manager, both of which are available by this callback.
        initView(); //初始化view
    }

    public static String stringReplace(String str){
        // Removes every double quote character, for example a quoted value such as "abc" in quotes
        // becomes abc; a null str throws NullPointerException.
        return str.replace("\"", "");
    }

    /**
     * Runs from onActivityCreated, so it registers this fragment with EventBus; onDestroyView is
     * where it is unregistered.
     */
    @Override
    public void initView() {
        spUtils = new SPUtils(getActivity());
        EventBus.getDefault().register(this);
        // Starts from the first page; getListOk sees page == 1 and clears the list before filling
        // it.
        page = 1;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        // Read before the adapter is built because the adapter receives the format only in its
        // constructor.
        timeFormat = spUtils.getString("time_format","1");
        // The same list instance is given to the adapter; getListOk changes it in place and then
        // calls notifyDataSetChanged.
        adapter = new DormaMessageListAdapter(getActivity(), list, timeFormat);
        rvList.setAdapter(adapter);
        adapter.setOnCartListener(this);

        // First load, with list_type "all" and list_day "0" unless the fields already hold other
        // values.
        getMessageList(pageSize, page);

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(@NonNull RefreshHeader header, int headerHeight, int extendHeight) {

            }

            // Runs once the pull-down header has finished its animation, so a pull-to-refresh
            // resets to page 1 and reloads only after onRefresh has closed the header.
            @Override
            public void onHeaderFinish(@NonNull RefreshHeader header, boolean success) {
                page = 1;
                getMessageList(pageSize, page);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
            }

            @Override
            public void onFooterStartAnimator(@NonNull RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            // Runs when the footer animation ends; it requests the current value of page, which
            // getListOk has already advanced past the last page received.
            @Override
            public void onFooterFinish(@NonNull RefreshFooter footer, boolean success) {
                getMessageList(pageSize, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the header after 1000 ms; the real reload is started afterwards by
                // onHeaderFinish.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Closes the footer after 1000 ms; the next page is then requested from
                // onFooterFinish.
                refreshLayout.finishLoadMore(1000 );
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }

        });
        // autoRefresh plays the header animation, which leads through onRefresh and onHeaderFinish
        // to a second page-1 request after the one issued above.
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    /**
     * dev_mac is stored under "dev_mac", the key that onCreate reads back.
     */
    public static DormaMessageFragment newInstance(String dev_mac, String dev_alias) {
        Bundle bundle = new Bundle();
        bundle.putString("dev_mac", dev_mac);
        bundle.putString("dev_alias", dev_alias);
        DormaMessageFragment dormaMessageFragment = new DormaMessageFragment();
        dormaMessageFragment.setArguments(bundle);
        return dormaMessageFragment;
    }

    @OnClick({R.id.rl_message, R.id.rl_time})
    @Override
    public void onClick(View v) {
        // Both bound rows open a drop-down anchored to the row that was tapped; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.rl_message:
                showPopupWindow(rlMessage);
                break;
            case R.id.rl_time:
                showPopupWindowTime(rlTime);
                break;
        }
    }

    /**
     * 创建PopupWindow时间
     */
    PopupWindow popupWindow_time;

    /**
     * Builds a new drop-down of day windows on every call, as wide as the anchor row. Each option
     * closes the popup, sets list_day, resets page to 1, reloads and updates the label. The window
     * only changes how getListOk filters the reply; it is not sent to the server.
     */
    public void showPopupWindowTime(View v) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.time_popuplayout, null);
        RelativeLayout rl_all_select_time = (RelativeLayout) contentView.findViewById(R.id.rl_all_select_time);
        rl_all_select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the field, which holds the popup built by the latest call
                // because the field is assigned before the popup can be shown and tapped.
                popupWindow_time.dismiss();
                page = 1;
                // "0" matches none of the day branches in getListOk, so every message of the
                // chosen category is kept.
                list_day = "0";
                getMessageList(pageSize, page);
                ViewTools.setTextViewText(tvTime,"所有时间");

            }
        });
        RelativeLayout rl_one_hour_time = (RelativeLayout) contentView.findViewById(R.id.rl_one_hour_time);
        rl_one_hour_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_time.dismiss();
                page = 1;
                // getListOk keeps messages whose computed value is 1 or less.
                list_day = "1";
                getMessageList(pageSize, page);
                ViewTools.setTextViewText(tvTime,"最近1天");

            }
        });
        RelativeLayout rl_seven_day_time = (RelativeLayout) contentView.findViewById(R.id.rl_seven_day_time);
        rl_seven_day_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_time.dismiss();
                page = 1;
                list_day = "7";
                getMessageList(pageSize, page);
                ViewTools.setTextViewText(tvTime,"最近7天");

            }
        });
        RelativeLayout rl_fifteen_day_time = (RelativeLayout) contentView.findViewById(R.id.rl_fifteen_day_time);
        rl_fifteen_day_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_time.dismiss();
                page = 1;
                list_day = "15";
                getMessageList(pageSize, page);
                ViewTools.setTextViewText(tvTime,"最近15天");

            }
        });
        RelativeLayout rl_thirty_days_time = (RelativeLayout) contentView.findViewById(R.id.rl_thirty_days_time);
        rl_thirty_days_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_time.dismiss();
                page = 1;
                list_day = "30";
                getMessageList(pageSize, page);
                ViewTools.setTextViewText(tvTime,"最近30天");

            }
        });
        // 创建PopupWindow对象
        popupWindow_time = new PopupWindow(contentView, v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow_time.setTouchable(true); // 设置popupwindow可点击
        // With the focusable flag passed to the constructor, setting a background lets a touch
        // outside the popup, or the back key, close it.
        popupWindow_time.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow_time.showAsDropDown(v);
    }

    /**
     * 创建PopupWindow
     */
    PopupWindow popupWindow;

    /**
     * Same pattern as showPopupWindowTime, but each option sets list_type, which picks the event
     * names getListOk accepts. The current list_day is kept, so category and day window combine.
     */
    public void showPopupWindow(View v) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.message_popuplayout, null);
        RelativeLayout rl_all_message = (RelativeLayout) contentView.findViewById(R.id.rl_all_message);
        rl_all_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                page = 1;
                // "all" skips the event-name test and applies only the day window.
                list_type = "all";
                getMessageList(pageSize, page);
                ViewTools.setTextViewText(tvMessage,"全部消息");

            }
        });
        RelativeLayout rl_online_message = (RelativeLayout) contentView.findViewById(R.id.rl_online_message);
        rl_online_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                page = 1;
                // getListOk keeps only messages whose event is "power-status" for this choice.
                list_type = "online";
                getMessageList(pageSize, page);
                ViewTools.setTextViewText(tvMessage,"在线消息");

            }
        });
        RelativeLayout rl_open_message = (RelativeLayout) contentView.findViewById(R.id.rl_open_message);
        rl_open_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                page = 1;
                // getListOk keeps both "door-open" and "remote-open-door" events for this choice.
                list_type = "doorOpen";
                getMessageList(pageSize, page);
                ViewTools.setTextViewText(tvMessage,"开门消息");
            }
        });
        RelativeLayout rl_alarm_message = (RelativeLayout) contentView.findViewById(R.id.rl_alarm_message);
        rl_alarm_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                page = 1;
                // getListOk keeps only messages whose event is exactly "alert".
                list_type = "alert";
                getMessageList(pageSize, page);
                ViewTools.setTextViewText(tvMessage,"报警消息");

            }
        });
        RelativeLayout rl_user_message = (RelativeLayout) contentView.findViewById(R.id.rl_user_message);
        rl_user_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                page = 1;
                // getListOk keeps six event names for this choice, not only "user-management";
                // settings and query events are grouped under it too.
                list_type = "userManagement";
                getMessageList(pageSize, page);
                ViewTools.setTextViewText(tvMessage,"用户消息");

            }
        });
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(contentView, v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true); // 设置popupwindow可点击
        // As in the time popup, the background lets an outside touch dismiss this focusable
        // window.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(v);
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView; the views must not be used after
     * this. Unregisters the EventBus subscription made in initView, so no more events reach the
     * fragment until its view is made again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getListOk(String data) {
        // A reply to a page-1 request replaces the rows; any later page is appended to them.
        if (page == 1) {
            list.clear();
        }
        // Incremented for every reply, even an empty or unparsable one, so the next footer load
        // always moves on by one page.
        page++;
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Message>>() {
        }.getType();
        // Gson reads the reply as a JSON array of Message; an empty or null reply gives null and
        // no rows are added, though page has already moved on.
        List<Message> list_message = gson.fromJson(data, type);
        if (list_message != null) {
            // The five branches differ only in which event names pass. Within each, the day window
            // is checked the same way, with inclusive limits: for list_day "7", a computed value
            // of 7 is kept and 8 is dropped.
            if (list_type.equals("all")) {
                for (int i = 0; i < list_message.size(); i++) {
                    String last_time = list_message.get(i).getUpdated_at();
                    // Rebuilds updated_at as a date and time joined by a space: characters 0 to 9
                    // and 11 to 18 are kept, so a value shaped like YYYY-MM-DDTHH:MM:SS.fffZ
                    // becomes YYYY-MM-DD HH:MM:SS. A string shorter than 19 characters makes
                    // substring throw.
                    String time_one = last_time.substring(0, 10);
                    String time_two = last_time.substring(11, 19);
                    String time_three = time_one + " " + time_two;
                    // The int returned by DateUtils is what the day window is compared with;
                    // getListOk relies on it growing with the message's age.
                    int time = DateUtils.getDate(DateUtils.getTime(time_three));
                    if (list_day.equals("1")) {
                        if (time <= 1) {
                            list.add(list_message.get(i));
                        }
                    } else if (list_day.equals("7")) {
                        if (time <= 7) {
                            list.add(list_message.get(i));
                        }
                    } else if (list_day.equals("15")) {
                        if (time <= 15) {
                            list.add(list_message.get(i));
                        }
                    } else if (list_day.equals("30")) {
                        if (time <= 30) {
                            list.add(list_message.get(i));
                        }
                    } else {
                        // Reached for list_day "0" or any unlisted value, so no time limit
                        // applies.
                        list.add(list_message.get(i));

                    }
                }
            } else if (list_type.equals("online")) {
                for (int i = 0; i < list_message.size(); i++) {
                    String last_time = list_message.get(i).getUpdated_at();
                    String time_one = last_time.substring(0, 10);
                    String time_two = last_time.substring(11, 19);
                    String time_three = time_one + " " + time_two;
                    int time = DateUtils.getDate(DateUtils.getTime(time_three));
                    // getEvent() is dereferenced directly, so a message without an event name ends
                    // this method with a NullPointerException.
                    if (list_message.get(i).getEvent().equals("power-status")) {
                        if (list_day.equals("1")) {
                            if (time <= 1) {
                                list.add(list_message.get(i));
                            }
                        } else if (list_day.equals("7")) {
                            if (time <= 7) {
                                list.add(list_message.get(i));
                            }
                        } else if (list_day.equals("15")) {
                            if (time <= 15) {
                                list.add(list_message.get(i));
                            }
                        } else if (list_day.equals("30")) {
                            if (time <= 30) {
                                list.add(list_message.get(i));
                            }
                        } else {
                            list.add(list_message.get(i));

                        }
                    }
                }
            } else if (list_type.equals("doorOpen")) {
                for (int i = 0; i < list_message.size(); i++) {
                    String last_time = list_message.get(i).getUpdated_at();
                    String time_one = last_time.substring(0, 10);
                    String time_two = last_time.substring(11, 19);
                    String time_three = time_one + " " + time_two;
                    int time = DateUtils.getDate(DateUtils.getTime(time_three));
                    // Remote and local door openings are both counted as door messages.
                    if (list_message.get(i).getEvent().equals("door-open") || list_message.get(i).getEvent().equals("remote-open-door")) {
                        if (list_day.equals("1")) {
                            if (time <= 1) {
                                list.add(list_message.get(i));
                            }
                        } else if (list_day.equals("7")) {
                            if (time <= 7) {
                                list.add(list_message.get(i));
                            }
                        } else if (list_day.equals("15")) {
                            if (time <= 15) {
                                list.add(list_message.get(i));
                            }
                        } else if (list_day.equals("30")) {
                            if (time <= 30) {
                                list.add(list_message.get(i));
                            }
                        } else {
                            list.add(list_message.get(i));

                        }

                    }
                }
            } else if (list_type.equals("alert")) {
                for (int i = 0; i < list_message.size(); i++) {
                    String last_time = list_message.get(i).getUpdated_at();
                    String time_one = last_time.substring(0, 10);
                    String time_two = last_time.substring(11, 19);
                    String time_three = time_one + " " + time_two;
                    int time = DateUtils.getDate(DateUtils.getTime(time_three));

                    if (list_message.get(i).getEvent().equals("alert")) {
                        if (list_day.equals("1")) {
                            if (time <= 1) {
                                list.add(list_message.get(i));
                            }
                        } else if (list_day.equals("7")) {
                            if (time <= 7) {
                                list.add(list_message.get(i));
                            }
                        } else if (list_day.equals("15")) {
                            if (time <= 15) {
                                list.add(list_message.get(i));
                            }
                        } else if (list_day.equals("30")) {
                            if (time <= 30) {
                                list.add(list_message.get(i));
                            }
                        } else {
                            list.add(list_message.get(i));

                        }
                    }
                }
            } else if (list_type.equals("userManagement")) {
                for (int i = 0; i < list_message.size(); i++) {
                    String last_time = list_message.get(i).getUpdated_at();
                    String time_one = last_time.substring(0, 10);
                    String time_two = last_time.substring(11, 19);
                    String time_three = time_one + " " + time_two;
                    int time = DateUtils.getDate(DateUtils.getTime(time_three));
                    // Any of these six event names passes; any other name is skipped even when the
                    // day window matches.
                    if (list_message.get(i).getEvent().equals("user-management") || list_message.get(i).getEvent().equals("get-storage") || list_message.get(i).getEvent().equals("get-power") || list_message.get(i).getEvent().equals("get-time") || list_message.get(i).getEvent().equals("props") || list_message.get(i).getEvent().equals("llva")) {

                        if (list_day.equals("1")) {
                            if (time <= 1) {
                                list.add(list_message.get(i));
                            }
                        } else if (list_day.equals("7")) {
                            if (time <= 7) {
                                list.add(list_message.get(i));
                            }
                        } else if (list_day.equals("15")) {
                            if (time <= 15) {
                                list.add(list_message.get(i));
                            }
                        } else if (list_day.equals("30")) {
                            if (time <= 30) {
                                list.add(list_message.get(i));
                            }
                        } else {
                            list.add(list_message.get(i));

                        }
                    }
                }
            }
        }

        if (list != null) {
            // Switches to the empty-state layout when filtering left no rows, including when every
            // message on the page fell outside the window.
            if (list.size() == 0) {
                rlNullMessage.setVisibility(View.VISIBLE);
                rlIsMessage.setVisibility(View.GONE);
            } else {
                rlNullMessage.setVisibility(View.GONE);
                rlIsMessage.setVisibility(View.VISIBLE);

            }
        }
        // Refreshes the RecyclerView from list, which was changed in place above.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getListError(String message) {

    }

    @Override
    public void childCheck(int childPosition) {

    }

    @Override
    public void childOpendoor(int childPosition) {

    }

    /**
     * The parameters shadow the fields of the same names; callers pass the fields. Only paging
     * goes into the request body, while category and day filters are applied later in getListOk.
     */
    private void getMessageList(int pageSize, int page) {
        Log.e("djslkjdlks", "dslkjd");
        // Builds a body such as {"pageSize":200,"page":1}; put with int values and fixed keys does
        // not throw JSONException here.
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", pageSize);
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the request for dev_mac; getListOk, the contract View callback, handles the page
        // that comes back and advances page.
        mPresenter.getMessage(Server.History_retrieveLockEvents, dev_mac, json);
    }

    /**
     * EventBus subscriber. With the default thread mode it runs on the thread that posted the
     * event. MyEvent.getType() holds either the marker "reLogin" or the raw JSON text of a device
     * event, and the branches below test that text with contains, so the first matching branch
     * wins and their order matters.
     */
    @Subscribe
    public void notifyView(MyEvent myEvent) {
        // The null-safe equals on the literal is used only here; the other branches call contains
        // on getType() directly.
        if ("reLogin".equals(myEvent.getType())) {
            SPUtils spUtils = new SPUtils(getActivity());
            String token = spUtils.getString("TOKEN");
            MinaClient minaClient = MinaClient.getInstance();
            RequestMsgPackage requestMsgPackage = new RequestMsgPackage("User.loginByToken", token);
            ResponseListener<String> responseListener = new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                }

                @Override
                public void onFailure(Throwable t) {

                }
            };
            // Sends a token login through the shared MinaClient; the listener ignores both success
            // and failure, so nothing on screen changes.
            minaClient.request(requestMsgPackage, String.class, responseListener);
        } else if (myEvent.getType().contains("event") && myEvent.getType().contains("properties") && myEvent.getType().contains("message")) {
            // Reached only when the JSON text contains "event", "properties" and "message"
            // somewhere. Each branch parses the whole text into its own bean and, except for
            // user-management, clears the hub's "haveMessage" flag, shows a prompt screen and
            // reloads from page 1.
            if (myEvent.getType().contains("lock-bind")) {
                Gson gson = new Gson();
                EventLockBind eventLockBind = gson.fromJson(myEvent.getType(), EventLockBind.class);
                if (eventLockBind.getProperties().isActivated()) {
                    openToActivity(PromptActivity.class, "0", "绑定成功");
                } else {
                    openToActivity(PromptActivity.class, "0", "绑定失败");

                }
                // The flag key is the event's hub followed by "haveMessage", so it is stored per
                // device and not only for this fragment's dev_mac.
                spUtils.putBoolean(eventLockBind.getHub() + "haveMessage", false);
                page = 1;
                getMessageList(pageSize, page);

            } else if (myEvent.getType().contains("get-power")) {
                Gson gson = new Gson();
                EventGetPower eventGetPower = gson.fromJson(myEvent.getType(), EventGetPower.class);
                openToActivity(PromptActivity.class, "0", "获取电量成功");
                int power = eventGetPower.getProperties().getPower().getPercent();
                // The battery percent is saved as a string under hub + "power", for example 85 is
                // saved as "85".
                spUtils.putString(eventGetPower.getHub() + "power", power + "");
                spUtils.putBoolean(eventGetPower.getHub() + "haveMessage", false);
                page = 1;
                getMessageList(pageSize, page);

            } else if (myEvent.getType().contains("get-storage")) {
                Log.e("djlsjdklsjdklsjkld",myEvent.getType());
                Gson gson = new Gson();
                EventGetStorage eventGetStorage = gson.fromJson(myEvent.getType(), EventGetStorage.class);
                openToActivity(PromptActivity.class, "0", "用户容量已更新");
                // The local dev_mac shadows the field: these six counts are saved under the
                // event's hub, which may differ from the device this fragment lists.
                String dev_mac = eventGetStorage.getHub();
                int finger_capacity;
                int finger_remaining;
                int password_capacity;
                int password_remaining;
                int card_capacity;
                int card_remaining;
                finger_capacity = eventGetStorage.getProperties().getStorage().getFingerprints().getCapacity();
                finger_remaining = eventGetStorage.getProperties().getStorage().getFingerprints().getRemaining();
                password_capacity = eventGetStorage.getProperties().getStorage().getPasswords().getCapacity();
                password_remaining = eventGetStorage.getProperties().getStorage().getPasswords().getRemaining();
                card_capacity = eventGetStorage.getProperties().getStorage().getCards().getCapacity();
                card_remaining = eventGetStorage.getProperties().getStorage().getCards().getRemaining();
                spUtils.putString(dev_mac + "finger_capacity", finger_capacity + "");
                spUtils.putString(dev_mac + "finger_remaining", finger_remaining + "");
                spUtils.putString(dev_mac + "password_capacity", password_capacity + "");
                spUtils.putString(dev_mac + "password_remaining", password_remaining + "");
                spUtils.putString(dev_mac + "card_capacity", card_capacity + "");
                spUtils.putString(dev_mac + "card_remaining", card_remaining + "");
                spUtils.putBoolean(eventGetStorage.getHub() + "haveMessage", false);
                page = 1;
                getMessageList(pageSize, page);

            } else if (myEvent.getType().contains("get-time")) {
                Gson gson = new Gson();
                EventGetTime eventGetTime = gson.fromJson(myEvent.getType(), EventGetTime.class);
                spUtils.putBoolean(eventGetTime.getHub() + "haveMessage", false);
                openToActivity(PromptActivity.class, "0", "锁时间已更新");
                page = 1;
                getMessageList(pageSize, page);

            } else if (myEvent.getType().contains("remote-open-door")) {
                Gson gson = new Gson();
                EventOpenDoor eventOpenDoor = gson.fromJson(myEvent.getType(), EventOpenDoor.class);
                spUtils.putBoolean(eventOpenDoor.getHub() + "haveMessage", false);
                // Whether the remote open worked is decided only by the parsed isOpen flag, which
                // selects one of two prompt texts.
                if (eventOpenDoor.getProperties().isOpen()) {
                    openToActivity(PromptActivity.class, "0", "远程开门成功");

                } else {
                    openToActivity(PromptActivity.class, "0", "远程开门失败");

                }
                page = 1;
                getMessageList(pageSize, page);

            } else if (myEvent.getType().contains("door-open")) {
                Gson gson = new Gson();
                EventOpen eventOpen = gson.fromJson(myEvent.getType(), EventOpen.class);
                spUtils.putBoolean(eventOpen.getHub() + "haveMessage", false);
                openToActivity(PromptActivity.class, "0", "开门消息");
                page = 1;
                getMessageList(pageSize, page);

            } else if (myEvent.getType().contains("get-lvva")) {
                Gson gson = new Gson();
                EventGetlvva eventGetlvva = gson.fromJson(myEvent.getType(), EventGetlvva.class);
                String dev_mac = eventGetlvva.getHub();
                openToActivity(PromptActivity.class, "0", "语音设置数据更新成功");

                // Volume and locale codes are stored as display labels under hub + "parseVolume"
                // and hub + "local". parseVolume is used without a null check, while locale is
                // checked.
                String local = eventGetlvva.getProperties().getLvva().getLocale();
                String parseVolume = eventGetlvva.getProperties().getLvva().getParseVolume();
                spUtils.putBoolean(eventGetlvva.getHub() + "haveMessage", false);
                // Four known volume codes map to fixed labels; any other non-null code stores the
                // fallback label.
                if (parseVolume.equals("medium")) {
                    spUtils.putString(dev_mac + "parseVolume", "中");
                } else if (parseVolume.equals("loud")) {
                    spUtils.putString(dev_mac + "parseVolume", "高");
                } else if (parseVolume.equals("quiet")) {
                    spUtils.putString(dev_mac + "parseVolume", "低");
                } else if (parseVolume.equals("mute")) {
                    spUtils.putString(dev_mac + "parseVolume", "静音");
                } else {
                    spUtils.putString(dev_mac + "parseVolume", "未获取");
                }
                // A missing locale leaves the previously saved locale label unchanged, while an
                // unknown code overwrites it with the fallback label.
                if (local != null) {
                    if (local.equals("zh-CN")) {
                        spUtils.putString(dev_mac + "local", "中文");
                    } else if (local.equals("es-ES")) {
                        spUtils.putString(dev_mac + "local", "西班牙文");
                    } else if (local.equals("en-US")) {
                        spUtils.putString(dev_mac + "local", "英文");
                    } else if (local.equals("pt-PT")) {
                        spUtils.putString(dev_mac + "local", "葡萄牙语");
                    } else if (local.equals("ar-SA")) {
                        spUtils.putString(dev_mac + "local", "阿拉伯语");
                    } else {
                        spUtils.putString(dev_mac + "local", "未获取");
                    }
                }

                page = 1;
                getMessageList(pageSize, page);
            } else if (myEvent.getType().contains("alert") && !myEvent.getType().contains("user-management")) {
                // The prompt and flag change happen only when the JSON text holds one of these
                // keywords; otherwise the branch just reloads. The outer test excludes
                // "user-management" because such an event whose tag is "alert" would otherwise
                // land here.
                if (myEvent.getType().contains("threat") || myEvent.getType().contains("latch") || myEvent.getType().contains("wrong-password") || myEvent.getType().contains("low-power") || myEvent.getType().contains("ant") || myEvent.getType().contains("activated") || myEvent.getType().contains("unknown-alert") || myEvent.getType().contains("unkonwn") || myEvent.getType().contains("battery-reset")) {
                    Gson gson = new Gson();
                    EventAlert eventAlert = gson.fromJson(myEvent.getType(), EventAlert.class);
                    spUtils.putBoolean(eventAlert.getHub() + "haveMessage", false);
                    openToActivity(PromptActivity.class, "0", "设备警报");

                }
                // Runs for every alert event, whether or not a keyword matched above.
                page = 1;
                getMessageList(pageSize, page);
            } else if (myEvent.getType().contains("set-locale")) {
                Gson gson = new Gson();
                EventSetLocale eventSetLocale = gson.fromJson(myEvent.getType(), EventSetLocale.class);
                spUtils.putBoolean(eventSetLocale.getHub() + "haveMessage", false);
                openToActivity(PromptActivity.class, "0", "语音语言设置成功");

                page = 1;
                getMessageList(pageSize, page);
            } else if (myEvent.getType().contains("set-volume")) {
                Gson gson = new Gson();
                EventVolume eventVolume = gson.fromJson(myEvent.getType(), EventVolume.class);
                spUtils.putBoolean(eventVolume.getHub() + "haveMessage", false);
                openToActivity(PromptActivity.class, "0", "语音音量设置成功");

                page = 1;
                getMessageList(pageSize, page);
            } else if (myEvent.getType().contains("set-voiceSet")) {
                Gson gson = new Gson();
                EventVoiceSet eventVoiceSet = gson.fromJson(myEvent.getType(), EventVoiceSet.class);
                spUtils.putBoolean(eventVoiceSet.getHub() + "haveMessage", false);
                openToActivity(PromptActivity.class, "0", "语音模式设置成功");
                page = 1;
                getMessageList(pageSize, page);
            } else if (myEvent.getType().contains("user-management")) {
                // This branch reloads first and, unlike the others, sets the hub's "haveMessage"
                // flag to true.
                page = 1;
                getMessageList(pageSize, page);
                Gson gson = new Gson();
                EventUserMannage eventUserMannage = gson.fromJson(myEvent.getType(), EventUserMannage.class);
                String user_type = "";
                String user_tag_one = "";
                String user_group = "";
                spUtils.putBoolean(eventUserMannage.getHub() + "haveMessage", true);
                int user_id = eventUserMannage.getProperties().getUsermanagement().getId();
                String type = eventUserMannage.getProperties().getUsermanagement().getType();
                String operation = eventUserMannage.getProperties().getUsermanagement().getOperation();
                String tag = eventUserMannage.getProperties().getUsermanagement().getTag();
                String group = eventUserMannage.getProperties().getUsermanagement().getGroup();
                // type, tag and group are turned into label fragments; a null or unknown value
                // leaves its fragment empty, so it is simply left out of the prompt text.
                if (type != null) {
                    if (type.equals("finger-print")) {
                        user_type = "指纹";
                    } else if (type.equals("password")) {
                        user_type = "密码";
                    } else if (type.equals("cards")) {
                        user_type = "卡";
                    }
                }
                if (tag != null) {
                    if (tag.equals("normal")) {
                        user_tag_one = "普通用户";
                    } else if (tag.equals("temp")) {
                        user_tag_one = "临时用户";
                    } else if (tag.equals("alert")) {
                        user_tag_one = "报警用户";
                    } else if (tag.equals("admin")) {
                        user_tag_one = "管理用户";
                    }
                }
                if (operation != null && !operation.equals("unknown") && !operation.equals("add")
                        && !operation.equals("remove") && operation.equals("default")) {
                }
                if (group != null) {
                    if (group.equals("normal")) {
                        user_group = "普通用户";
                    } else if (group.equals("temp")) {
                        user_group = "临时用户";
                    } else if (group.equals("alert")) {
                        user_group = "报警用户";
                    } else if (group.equals("admin")) {
                        user_group = "管理用户";
                    } else if (group.equals("group")) {
                        user_group = "组";
                    }
                }
                // A prompt appears only for "successfully-removed" or "successfully-added". For a
                // group tag, the group label is used; otherwise the user id is used, e.g. added,
                // id 3, type "password", tag "admin" gives "增加3号密码管理用户".
                if ("successfully-removed".equals(operation)) {
                    if ("group".equals(tag)) {
                        openToActivity(PromptActivity.class, "0", "删除" + user_group + user_type + user_tag_one);

                    } else {
                        openToActivity(PromptActivity.class, "0", "删除" + user_id + "号" + user_type + user_tag_one);

                    }

                } else if ("successfully-added".equals(operation)) {
                    if ("group".equals(tag)) {
                        openToActivity(PromptActivity.class, "0", "增加" + user_group + user_type + user_tag_one);

                    } else {
                        openToActivity(PromptActivity.class, "0", "增加" + user_id + "号" + user_type + user_tag_one);

                    }
                }

            } else {
                // Any other device event that passed the outer test only reloads the list from
                // page 1, with no prompt and no flag change.
                page = 1;
                getMessageList(pageSize, page);
            }
        }
    }
}
