/*
 * Shows the event history of one lock device in a refreshable list, filtered by device, time range
 * and message category, each chosen from a drop-down popup. initView asks the presenter for the
 * device tree, and getDevTwoOk makes the first device current in dev_mac and calls getMessageList.
 * getMessageList posts page, pageSize and, for a custom range, start and end times; the presenter
 * answers through getListOk, which parses the JSON, keeps only rows matching list_type and
 * list_day, and refills the list given to the adapter. The filters, the page counter and dev_mac
 * are plain fields that most popup and selection handlers change before reloading page 1, and the
 * text of tvTime also acts as state that decides whether a range is sent. notifyView receives
 * pushed lock events from EventBus, caches values from them in SPUtils under keys that start with
 * the device hub, opens PromptActivity with a short notice and usually reloads page 1.
 */
package com.sollavia.nblock.ui.v2_fragment.v2devmessage;

import android.app.Activity;
import android.content.Intent;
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
import com.sollavia.nblock.adapter.PopDevListAdapter;
import com.sollavia.nblock.bean.DormaList;
import com.sollavia.nblock.bean.EventAlert;
import com.sollavia.nblock.bean.EventGetPower;
import com.sollavia.nblock.bean.EventGetStorage;
import com.sollavia.nblock.bean.EventGetTime;
import com.sollavia.nblock.bean.EventGetlvva;
import com.sollavia.nblock.bean.EventLockBind;
import com.sollavia.nblock.bean.EventOpen;
import com.sollavia.nblock.bean.EventOpenDoor;
import com.sollavia.nblock.bean.EventSetLocale;
import com.sollavia.nblock.bean.EventSetTime;
import com.sollavia.nblock.bean.EventUserMannage;
import com.sollavia.nblock.bean.EventVoiceSet;
import com.sollavia.nblock.bean.EventVolume;
import com.sollavia.nblock.bean.Message;
import com.sollavia.nblock.bean.electronicSerial;
import com.sollavia.nblock.bean.fingerPrintHeaderVersion;
import com.sollavia.nblock.bean.productData;
import com.sollavia.nblock.bean.productMode;
import com.sollavia.nblock.bean.remoteswitch;
import com.sollavia.nblock.bean.softVersion;
import com.sollavia.nblock.bean.swnVersion;
import com.sollavia.nblock.mina.MinaClient;
import com.sollavia.nblock.mina.ResponseListener;
import com.sollavia.nblock.mvp.MVPBaseFragment;
import com.sollavia.nblock.ui.activity.prompt.PromptActivity;
import com.sollavia.nblock.ui.v2_activity.v2selecttime.V2SelectTimeActivity;
import com.sollavia.nblock.utils.DateUtils;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.OnAdressListener;
import com.sollavia.nblock.utils.OnPopListener;
import com.sollavia.nblock.utils.RequestMsgPackage;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.TimeUtils;
import com.sollavia.nblock.utils.ToastUtil;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the MVP view for V2DevMessagePresenter, which reports back through getListOk, getDevOk
 * and getDevTwoOk, and as the click target for the three filter bars. The OnAdressListener and
 * OnPopListener callbacks come from the two adapters, which both receive this fragment through
 * setOnCartListener.
 */
public class V2DevMessageFragment extends MVPBaseFragment<V2DevMessageContract.View, V2DevMessagePresenter>
    implements V2DevMessageContract.View, View.OnClickListener, OnAdressListener, OnPopListener {

  @BindView(R.id.rv_list)
  RecyclerView rvList;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  /**
   * Adapter for the history list, built in initView and given the list object that getListOk
   * fills; changes reach the screen only after notifyDataSetChanged.
   */
  private DormaMessageListAdapter adapter;
  /**
   * Next page number to request. Handlers set it to 1 before a fresh load; getListOk clears the
   * rows when it is 1 and then increments it, so after the first response it is 2 and a footer
   * load asks for the second page.
   */
  private int page;
  /**
   * Rows on screen, passed to the adapter at construction; it is cleared and refilled in place,
   * never replaced, and the adapter is notified after each change.
   */
  private ArrayList<Message> list = new ArrayList<>();
  @BindView(R.id.tv_message)
  TextView tvMessage;
  @BindView(R.id.rl_message)
  RelativeLayout rlMessage;
  /**
   * Holds the ButterKnife binding made in onCreateView and released in onDestroyView.
   */
  Unbinder unbinder;
  @BindView(R.id.iv_message)
  ImageView ivMessage;
  @BindView(R.id.rl_null_message)
  RelativeLayout rlNullMessage;
  @BindView(R.id.rl_is_message)
  RelativeLayout rlIsMessage;
  @BindView(R.id.rl_time)
  RelativeLayout rlTime;
  @BindView(R.id.tv_time)
  TextView tvTime;
  /**
   * Message-category popup; a new window is built on each open and the row handlers dismiss it
   * through this field.
   */
  PopupWindow popupWindow;
  /**
   * Sent as pageSize in every request body, both from getMessageList and from onActivityResult.
   */
  private int pageSize = 200;
  /**
   * Category filter read by getListOk: one of all, online, doorOpen, alert, userManagement or
   * operating, as set by the message popup. A value outside these six adds no rows.
   */
  private String list_type = "all";
  /**
   * Day filter read by getListOk: 1, 7, 15 or 30 keep rows whose computed age is at most that
   * number; 0, or anything else, keeps rows of any age.
   */
  private String list_day = "0";
  /**
   * Custom range returned by the time-picker activity; getMessageList sends it only while tvTime
   * shows something other than one of the five preset labels.
   */
  String startTime;
  String endTime;
  /**
   * Request code that ties the time-picker result in onActivityResult to the launch in
   * showPopupWindowTime.
   */
  private int REQUEST_CODE_SELECT_TIME = 111;
  /**
   * Static, so it is shared by every instance in the process: only the first initView after the
   * class loads triggers the automatic refresh.
   */
  private static boolean isFirstEnter = true;
  private static DateFormat FORMAT = new SimpleDateFormat("HH:mm sss", Locale.CHINA);
  /**
   * Time popup, rebuilt on each open; the row handlers dismiss it through this field.
   */
  PopupWindow popupWindow_time;
  @BindView(R.id.rl_dev_list)
  RelativeLayout rlDevList;
  @BindView(R.id.tv_dev_list)
  TextView tvDevList;
  /**
   * Device popup; selectCheck dismisses it, so a selection must arrive after showPopupWindowDev
   * has created it.
   */
  PopupWindow popupWindow_dev;
  /**
   * List inside the device popup, replaced each time the popup opens.
   */
  RecyclerView rvList_Pop;
  /**
   * Devices parsed from the info tree; getDevOk and getDevTwoOk refill it in place, and positions
   * reported by the popup adapter index into it.
   */
  ArrayList<DormaList> mList = new ArrayList<>();
  /**
   * Popup device adapter over mList; it stays null until showPopupWindowDev runs for the first
   * time.
   */
  private PopDevListAdapter madapter;
  /**
   * Mac of the device whose history is requested; set from the first device in getDevTwoOk or from
   * the tapped one in selectCheck, and null before any device arrives or after the all-devices row
   * is chosen.
   */
  private String dev_mac;
  private String dev_alias;
  /**
   * Preference helper created in initView; getListOk and the EventBus handler read and write
   * through it, so both depend on initView having run.
   */
  SPUtils spUtils;
  /**
   * Time display setting from the time_format preference, default 1, handed to the list adapter.
   */
  String timeFormat;
  /**
   * Mac the device popup marks as current; it changes together with dev_mac, except that the
   * all-devices row clears dev_mac and leaves this unchanged.
   */
  String dev_hub;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getArguments();
  }

  /**
   * Inflates the page and binds the annotated views; everything that touches those views waits for
   * onActivityCreated.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    final View inflate = inflater.inflate(R.layout.fragment_v2_message, container, false);
    unbinder = ButterKnife.bind(this, inflate);
    return inflate;
  }

  @Override public void onResume() {
    super.onResume();
  }

  /**
   * initView runs here rather than in onCreateView so that the bound views and the hosting
   * activity are both available when it needs them.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initView();
  }

  /**
   * Example: a value of "abc" with its quotes yields abc; a null value throws
   * NullPointerException.
   */
  public static String stringReplace(String value) {
    //去掉所有双引号
    return value.replace("\"", "");
  }

  /**
   * Sets up the list, the pull-to-refresh callbacks and the first requests. The device-tree
   * request goes out first; its answer in getDevTwoOk chooses a device and loads that device's
   * history, while the direct getMessageList call below uses whatever dev_mac holds at that
   * moment.
   */
  @Override
  public void initView() {
    mPresenter.getDormaListTwo(Server.INFO_TREE);
    // Created before any list response can be handled, since getListOk reads the time format
    // through it.
    spUtils = new SPUtils(getActivity());
    // The subscriber is registered once per initView and unregistered in onDestroyView, so a
    // view built again (pager or back stack) registers once more.
    EventBus.getDefault().register(this);
    page = 1;
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity()
        , LinearLayoutManager.VERTICAL, false);

    rvList.setLayoutManager(layoutManager);

    timeFormat = spUtils.getString("time_format", "1");
    adapter = new DormaMessageListAdapter(getActivity(),list,timeFormat);
    rvList.setAdapter(adapter);
    adapter.setOnCartListener(this);
    // First load. On a new fragment dev_mac is still null here, because only getDevTwoOk or
    // selectCheck sets it.
    getMessageList(pageSize,page);
    // The real loads happen when the header or footer animation finishes: onRefresh and onLoadMore
    // only end their animation after 1000 ms, and the finish callbacks then request data.
    refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
      @Override
      public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
      }
      @Override
      public void onHeaderStartAnimator(@NonNull RefreshHeader header, int headerHeight, int extendHeight) {
      }
      @Override
      public void onHeaderFinish(@NonNull RefreshHeader header, boolean success) {
        // Pull-down reloads the first page, which makes getListOk replace the rows instead of
        // appending.
        page = 1;
        getMessageList(pageSize,page);
      }
      @Override
      public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

      }

      @Override
      public void onFooterStartAnimator(@NonNull RefreshFooter footer, int footerHeight, int extendHeight) {

      }
      @Override
      public void onFooterFinish(@NonNull RefreshFooter footer, boolean success) {
        // Pull-up asks for the page the last getListOk advanced to, so the new rows are appended
        // to the old ones.
        getMessageList(pageSize,page);
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ends the header animation after 1000 ms, which then reaches onHeaderFinish and its
        // reload.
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
    // autoRefresh plays the header as if the user had pulled it, so on the first entry the list
    // also reloads through onHeaderFinish.
    if (isFirstEnter) {
      isFirstEnter = false;
      refreshLayout.autoRefresh();
      refreshLayout.autoRefresh();
    }
  }

  /**
   * Factory that passes the device mac and alias in the arguments bundle under the keys dev_mac
   * and dev_alias.
   */
  public static V2DevMessageFragment newInstance(String dev_mac,String dev_alias) {
    Bundle bundle = new Bundle();
    bundle.putString("dev_mac", dev_mac);
    bundle.putString("dev_alias", dev_alias);
    V2DevMessageFragment v2DevMessageFragment = new V2DevMessageFragment();
    v2DevMessageFragment.setArguments(bundle);
    return v2DevMessageFragment;
  }

  /**
   * ButterKnife routes taps on the three filter bars here; each one opens its drop-down popup
   * under the bar that was tapped.
   */
  @OnClick({
          R.id.rl_dev_list,
          R.id.rl_time,
          R.id.rl_message,
  })
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_dev_list://选择设备
        showPopupWindowDev(rlDevList);
        break;
      case R.id.rl_time://时间选择器
        showPopupWindowTime(rlTime);
        break;
      case R.id.rl_message://消息
        showPopupWindow(rlMessage);
        break;
    }
  }

  /**
   * Builds the time filter popup fresh on each call. Preset rows set list_day and the tvTime
   * label, reset page and reload; the custom row opens the picker and leaves the reload to
   * onActivityResult.
   */
  public void showPopupWindowTime(View v) {
    //设置contentView
    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.time_popuplayout, null);
    TextView tvOne = (TextView) contentView.findViewById(R.id.tv_one);
    TextView tvTwo = (TextView) contentView.findViewById(R.id.tv_two);
    TextView tvThree = (TextView) contentView.findViewById(R.id.tv_three);
    TextView tvFour = (TextView) contentView.findViewById(R.id.tv_four);
    TextView tvFive = (TextView) contentView.findViewById(R.id.tv_five);
    TextView tv_six = (TextView) contentView.findViewById(R.id.tv_six);

    RelativeLayout rl_all_select_time = (RelativeLayout) contentView.findViewById(R.id.rl_all_select_time);
    rl_all_select_time.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow_time.dismiss();
        page = 1;
        list_day = "0";
        // The label is set before the reload because getMessageList reads tvTime to decide whether
        // to send the custom range; if the order were swapped, an earlier range label would still
        // cause the range to be sent.
        ViewTools.setTextViewText(tvTime, "所有时间");
        getMessageList(pageSize,page);
        tvTime.setTextColor(getResources().getColor(R.color.color_252525));
      }
    });
    RelativeLayout rl_one_hour_time = (RelativeLayout) contentView.findViewById(R.id.rl_one_hour_time);
    rl_one_hour_time.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow_time.dismiss();
        page = 1;
        list_day = "1";
        ViewTools.setTextViewText(tvTime, "最近1天");
        getMessageList(pageSize,page);
        tvTime.setTextColor(getResources().getColor(R.color.dorma_main_color));
      }
    });
    RelativeLayout rl_seven_day_time = (RelativeLayout) contentView.findViewById(R.id.rl_seven_day_time);
    rl_seven_day_time.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow_time.dismiss();
        page = 1;
        list_day = "7";
        ViewTools.setTextViewText(tvTime, "最近7天");
        getMessageList(pageSize,page);
        tvTime.setTextColor(getResources().getColor(R.color.dorma_main_color));
      }
    });
    RelativeLayout rl_fifteen_day_time = (RelativeLayout) contentView.findViewById(R.id.rl_fifteen_day_time);
    rl_fifteen_day_time.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow_time.dismiss();
        page = 1;
        list_day = "15";
        ViewTools.setTextViewText(tvTime, "最近15天");
        getMessageList(pageSize,page);
        tvTime.setTextColor(getResources().getColor(R.color.dorma_main_color));
      }
    });
    RelativeLayout rl_thirty_days_time = (RelativeLayout) contentView.findViewById(R.id.rl_thirty_days_time);
    rl_thirty_days_time.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow_time.dismiss();
        page = 1;
        list_day = "30";
        ViewTools.setTextViewText(tvTime, "最近30天");
        getMessageList(pageSize,page);
        tvTime.setTextColor(getResources().getColor(R.color.dorma_main_color));
      }
    });
    RelativeLayout rl_select_time = (RelativeLayout) contentView.findViewById(R.id.rl_select_time);
    rl_select_time.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow_time.dismiss();
        // page is reset here even though the request goes out later from onActivityResult, which
        // sends this value; list_day stays as it is until that result arrives.
        page = 1;
        Intent intent = new Intent(getActivity(),V2SelectTimeActivity.class);
        // The chosen range comes back in onActivityResult under REQUEST_CODE_SELECT_TIME.
        startActivityForResult(intent,REQUEST_CODE_SELECT_TIME);
        tvTime.setTextColor(getResources().getColor(R.color.dorma_main_color));
      }
    });

    // Marks the row that matches the current label with a white background. Any label that is not
    // one of the five presets is treated as a custom range: it is copied into the last row's text
    // and that row is marked.
    switch (tvTime.getText().toString()) {
      case "最近1天":
        rl_one_hour_time.setBackgroundColor(getResources().getColor(R.color.white));
        break;
      case "最近7天":
        rl_seven_day_time.setBackgroundColor(getResources().getColor(R.color.white));
        break;
      case "最近15天":
        rl_fifteen_day_time.setBackgroundColor(getResources().getColor(R.color.white));
        break;
      case "最近30天":
        rl_thirty_days_time.setBackgroundColor(getResources().getColor(R.color.white));
        break;
      case "所有时间":
        rl_all_select_time.setBackgroundColor(getResources().getColor(R.color.white));
        break;
      default:
        ViewTools.setTextViewText(tv_six, tvTime.getText().toString());
        rl_select_time.setBackgroundColor(getResources().getColor(R.color.white));
        break;
    }
    // The fourth argument makes the window focusable so it takes input while shown; setAlpha(50)
    // on the 0 to 255 scale leaves its white backing mostly transparent.
    popupWindow_time = new PopupWindow(contentView,
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow_time.setTouchable(true);
    popupWindow_time.setBackgroundDrawable(getResources().getDrawable(R.color.white));
    popupWindow_time.getBackground().setAlpha(50);
    //将window视图显示在v所在位置之下（为v的正下方）
    popupWindow_time.showAsDropDown(v);
  }

  /**
   * Builds the category popup fresh on each call; each row resets page, sets list_type and
   * reloads. Unlike the time popup, the label is set after the reload, which does not change the
   * request because getMessageList never reads tvMessage.
   */
  public void showPopupWindow(View v) {
    //设置contentView
    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.message_popuplayout, null);
    RelativeLayout rl_all_message = (RelativeLayout) contentView.findViewById(R.id.rl_all_message);
    rl_all_message.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow.dismiss();
        page = 1;
        list_type = "all";
        getMessageList(pageSize,page);
        ViewTools.setTextViewText(tvMessage, "全部消息");
        tvMessage.setTextColor(getResources().getColor(R.color.color_252525));
      }
    });
    RelativeLayout rl_online_message = (RelativeLayout) contentView.findViewById(R.id.rl_online_message);
    rl_online_message.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow.dismiss();
        page = 1;
        list_type = "online";
        getMessageList(pageSize,page);
        ViewTools.setTextViewText(tvMessage, "在线消息");
        tvMessage.setTextColor(getResources().getColor(R.color.dorma_main_color));
      }
    });
    RelativeLayout rl_open_message = (RelativeLayout) contentView.findViewById(R.id.rl_open_message);
    rl_open_message.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow.dismiss();
        page = 1;
        list_type = "doorOpen";
        getMessageList(pageSize,page);
        ViewTools.setTextViewText(tvMessage, "开门消息");
        tvMessage.setTextColor(getResources().getColor(R.color.dorma_main_color));
      }
    });
    RelativeLayout rl_alarm_message = (RelativeLayout) contentView.findViewById(R.id.rl_alarm_message);
    rl_alarm_message.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow.dismiss();
        page = 1;
        list_type = "alert";
        getMessageList(pageSize,page);
        ViewTools.setTextViewText(tvMessage, "报警消息");
        tvMessage.setTextColor(getResources().getColor(R.color.dorma_main_color));
      }
    });
    RelativeLayout rl_user_message = (RelativeLayout) contentView.findViewById(R.id.rl_user_message);
    rl_user_message.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow.dismiss();
        page = 1;
        list_type = "userManagement";
        getMessageList(pageSize,page);
        ViewTools.setTextViewText(tvMessage, "用户消息");
        tvMessage.setTextColor(getResources().getColor(R.color.dorma_main_color));
      }
    });
    RelativeLayout rl_cao_message = (RelativeLayout) contentView.findViewById(R.id.rl_cao_message);
    rl_cao_message.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        popupWindow.dismiss();
        page = 1;
        list_type = "operating";
        getMessageList(pageSize,page);
        ViewTools.setTextViewText(tvMessage, "操作消息");
        tvMessage.setTextColor(getResources().getColor(R.color.dorma_main_color));
      }
    });
    // Marks the row whose label matches tvMessage; a label that matches none leaves every row
    // unmarked.
    switch (tvMessage.getText().toString()) {
      case "全部消息":
        rl_all_message.setBackgroundColor(getResources().getColor(R.color.white));
        break;
      case "在线消息":
        rl_online_message.setBackgroundColor(getResources().getColor(R.color.white));
        break;
      case "开门消息":
        rl_open_message.setBackgroundColor(getResources().getColor(R.color.white));
        break;
      case "报警消息":
        rl_alarm_message.setBackgroundColor(getResources().getColor(R.color.white));
        break;
      case "用户消息":
        rl_user_message.setBackgroundColor(getResources().getColor(R.color.white));
        break;
      case "操作消息":
        rl_cao_message.setBackgroundColor(getResources().getColor(R.color.white));
        break;
    }
    popupWindow = new PopupWindow(contentView,
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setTouchable(true);
    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
    popupWindow.getBackground().setAlpha(50);
    //将window视图显示在v所在位置之下（为v的正下方）
    popupWindow.showAsDropDown(v);
  }

  /**
   * Unregisters from EventBus to balance the register in initView, then releases the ButterKnife
   * binding made in onCreateView.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    //解绑 event事件
    EventBus.getDefault().unregister(this);
    unbinder.unbind();
  }

  /**
   * Handles one page of history. The JSON array is parsed into Message objects, and each row is
   * kept or dropped by list_type and list_day. Kept rows are appended to list, then the
   * empty-state layouts and the adapter are updated. A null parse result, which Gson gives for
   * empty input, adds nothing but still updates the layouts.
   */
  @Override public void getListOk(String data) {
    // Page 1 means a fresh load, so old rows are dropped before new ones are added.
    if (page == 1) {
      list.clear();
    }
    // Advanced on every response, even an empty one, so the next footer load asks for the
    // following page.
    page++;
    Gson gson = new Gson();
    Type type = new TypeToken<ArrayList<Message>>() {
    }.getType();
    List<Message> list_message = gson.fromJson(data, type);
    if (list_message != null) {
      if (list_type.equals("all")) {
        for (int i = 0; i < list_message.size(); i++) {
          // The update time is cut into characters 0 to 9 and 11 to 18 and joined with a space,
          // dropping character 10. A value shorter than 19 characters throws
          // StringIndexOutOfBoundsException. DateUtils turns the result into the int compared with
          // the day limits below.
          final String last_time = list_message.get(i).getUpdated_at();
          String time_one = last_time.substring(0, 10);
          String time_two = last_time.substring(11, 19);
          String time_three = time_one + " " + time_two;
          int time = DateUtils.getDate(DateUtils.getTime(time_three));
          // The data is serialized back to JSON text so that keys can be searched for as plain
          // substrings instead of reading fields.
          String data_message = beanToJson(list_message.get(i).getData());

          // The day limits are inclusive: with list_day 7, a row whose computed value is 7 is kept
          // and one at 8 is dropped.
          if (list_day.equals("1")) {//1天内
            if (time <= 1) {
              // Together the two tests keep every event that is not product-info, and keep
              // product-info only when its data mentions neither swnVersion nor productDate.
              // Example: product-info whose data contains swnVersion fails the first test and is
              // dropped; door-open passes both tests.
              if (!list_message.get(i).getEvent().equals("product-info") ||
                 !data_message.contains("swnVersion")) {
                if (!list_message.get(i).getEvent().equals("product-info") ||
                   !data_message.contains("productDate")){
                  list.add(list_message.get(i));
                }
              }
            }
          } else if (list_day.equals("7")) {//7天内
            if (time <= 7) {
              if (!list_message.get(i).getEvent().equals("product-info") ||
                 !data_message.contains("swnVersion")) {
                if (!list_message.get(i).getEvent().equals("product-info") ||
                   !data_message.contains("productDate")){
                  list.add(list_message.get(i));
                }
              }
            }
          } else if (list_day.equals("15")) {//15天内
            if (time <= 15) {
              if (!list_message.get(i).getEvent().equals("product-info") ||
                 !data_message.contains("swnVersion")) {
                if (!list_message.get(i).getEvent().equals("product-info") ||
                   !data_message.contains("productDate")){
                  list.add(list_message.get(i));
                }
              }
            }
          } else if (list_day.equals("30")) {//30天内
            if (time <= 30) {
              if (!list_message.get(i).getEvent().equals("product-info") ||
                 !data_message.contains("swnVersion")) {
                if (!list_message.get(i).getEvent().equals("product-info") ||
                   !data_message.contains("productDate")){
                  list.add(list_message.get(i));
                }
              }
            }
          } else {//全部
            // No day limit applies here, only the product-info rule.
            if (!list_message.get(i).getEvent().equals("product-info") ||
               !data_message.contains("swnVersion")) {
              if (!list_message.get(i).getEvent().equals("product-info") ||
                 !data_message.contains("productDate")){
                list.add(list_message.get(i));
              }
            }
          }
        }
      } else if (list_type.equals("online")) {
        // Online category: only power-status events, under the same day limit.
        for (int i = 0; i < list_message.size(); i++) {
          final String last_time = list_message.get(i).getUpdated_at();
          String time_one = last_time.substring(0, 10);
          String time_two = last_time.substring(11, 19);
          String time_three = time_one + " " + time_two;
          int time = DateUtils.getDate(DateUtils.getTime(time_three));
          if (list_message.get(i).getEvent().equals("power-status")) {
            if (list_day.equals("1")) {//1天内
              if (time <= 1) {
                list.add(list_message.get(i));
              }
            } else if (list_day.equals("7")) {//7天内
              if (time <= 7) {
                list.add(list_message.get(i));
              }
            } else if (list_day.equals("15")) {//15天内
              if (time <= 15) {
                list.add(list_message.get(i));
              }
            } else if (list_day.equals("30")) {//30天内
              if (time <= 30) {
                list.add(list_message.get(i));
              }
            } else {//全部
              list.add(list_message.get(i));
            }
          }
        }
      } else if (list_type.equals("doorOpen")) {
        for (int i = 0; i < list_message.size(); i++) {
          final String last_time = list_message.get(i).getUpdated_at();
          String time_one = last_time.substring(0, 10);
          String time_two = last_time.substring(11, 19);
          String time_three = time_one + " " + time_two;
          int time = DateUtils.getDate(DateUtils.getTime(time_three));

          // Door category: door-open, remote-switch and remote-open-door events, each under the
          // day limit.
          if (list_message.get(i).getEvent().equals("door-open") ||
             list_message.get(i).getEvent().equals("remote-switch") ||
             list_message.get(i).getEvent().equals("remote-open-door")) {
            if (list_day.equals("1")) {//1天内
              if (time <= 1) {
                list.add(list_message.get(i));
              }
            } else if (list_day.equals("7")) {//7天内
              if (time <= 7) {
                list.add(list_message.get(i));
              }
            } else if (list_day.equals("15")) {//15天内
              if (time <= 15) {
                list.add(list_message.get(i));
              }
            } else if (list_day.equals("30")) {//30天内
              if (time <= 30) {
                list.add(list_message.get(i));
              }
            } else {//全部
              list.add(list_message.get(i));
            }
          }
        }
      } else if (list_type.equals("alert")) {
        for (int i = 0; i < list_message.size(); i++) {
          final String last_time = list_message.get(i).getUpdated_at();
          String time_one = last_time.substring(0, 10);
          String time_two = last_time.substring(11, 19);
          String time_three = time_one + " " + time_two;
          int time = DateUtils.getDate(DateUtils.getTime(time_three));
          // Alert category: alert events whose data does not contain activated; the activated ones
          // are listed under the operating category instead.
          if (list_message.get(i).getEvent().equals("alert")){
            if (!beanToJson(list_message.get(i).getData()).contains("activated")) {
              if (list_day.equals("1")) {//1天内
                if (time <= 1) {
                  list.add(list_message.get(i));
                }
              } else if (list_day.equals("7")) {//7天内
                if (time <= 7) {
                  list.add(list_message.get(i));
                }
              } else if (list_day.equals("15")) {//15天内
                if (time <= 15) {
                  list.add(list_message.get(i));
                }
              } else if (list_day.equals("30")) {//30天内
                if (time <= 30) {
                  list.add(list_message.get(i));
                }
              } else {//全部
                list.add(list_message.get(i));
              }
            }
          }
        }
      } else if (list_type.equals("userManagement")) {
        for (int i = 0; i < list_message.size(); i++) {
          final String last_time = list_message.get(i).getUpdated_at();
          String time_one = last_time.substring(0, 10);
          String time_two = last_time.substring(11, 19);
          String time_three = time_one + " " + time_two;
          int time = DateUtils.getDate(DateUtils.getTime(time_three));
          // User category: only user-management events, under the day limit.
          if (list_message.get(i).getEvent().equals("user-management")) {
            if (list_day.equals("1")) {//1天内
              if (time <= 1) {
                list.add(list_message.get(i));
              }
            } else if (list_day.equals("7")) {//7天内
              if (time <= 7) {
                list.add(list_message.get(i));
              }
            } else if (list_day.equals("15")) {//15天内
              if (time <= 15) {
                list.add(list_message.get(i));
              }
            } else if (list_day.equals("30")) {//30天内
              if (time <= 30) {
                list.add(list_message.get(i));
              }
            } else {//全部
              list.add(list_message.get(i));
            }
          }
        }
      } else if (list_type.equals("operating")) {
        // Operating category, with two branches. An event outside the eight listed names is kept
        // only when it is an alert whose data contains activated. An event among the eight goes to
        // the else branch and is kept under the day limit, with the same product-info rule as the
        // all category.
        for (int i = 0; i < list_message.size(); i++) {
          final String last_time = list_message.get(i).getUpdated_at();
          String time_one = last_time.substring(0, 10);
          String time_two = last_time.substring(11, 19);
          String time_three = time_one + " " + time_two;
          int time = DateUtils.getDate(DateUtils.getTime(time_three));
          String data_message = beanToJson(list_message.get(i).getData());
          // Example: door-open is outside the list and is not an alert, so it is dropped;
          // get-power is in the list and is kept; an alert whose data contains activated is
          // outside the list and is kept.
          if (!list_message.get(i).getEvent().equals("get-storage") && !list_message.get(i).getEvent().equals("get-power") && !list_message.get(i).getEvent().equals("get-time") &&
             !list_message.get(i).getEvent().equals("props") && !list_message.get(i).getEvent().equals("llva") && !list_message.get(i).getEvent().equals("lock-bind") &&
             !list_message.get(i).getEvent().equals("set-time") && !list_message.get(i).getEvent().equals("product-info")) {
            if (list_message.get(i).getEvent().equals("alert")){
              if (beanToJson(list_message.get(i).getData()).contains("activated")) {
                if (list_day.equals("1")) {//1天内
                  if (time <= 1) {
                    list.add(list_message.get(i));
                  }
                } else if (list_day.equals("7")) {//7天内
                  if (time <= 7) {
                    list.add(list_message.get(i));
                  }
                } else if (list_day.equals("15")) {//15天内
                  if (time <= 15) {
                    list.add(list_message.get(i));
                  }
                } else if (list_day.equals("30")) {//30天内
                  if (time <= 30) {
                    list.add(list_message.get(i));
                  }
                } else {//全部
                  list.add(list_message.get(i));
                }
              }
            }
          } else {
            if (list_day.equals("1")) {//1天内
              if (time <= 1) {
                if (!list_message.get(i).getEvent().equals("product-info") ||
                   !data_message.contains("swnVersion")) {
                  if (!list_message.get(i).getEvent().equals("product-info") ||
                     !data_message.contains("productDate")){
                    list.add(list_message.get(i));
                  }
                }
              }
            } else if (list_day.equals("7")) {//7天内
              if (time <= 7) {
                if (!list_message.get(i).getEvent().equals("product-info") ||
                   !data_message.contains("swnVersion")) {
                  if (!list_message.get(i).getEvent().equals("product-info") ||
                     !data_message.contains("productDate")){
                    list.add(list_message.get(i));
                  }
                }
              }
            } else if (list_day.equals("15")) {//15天内
              if (time <= 15) {
                if (!list_message.get(i).getEvent().equals("product-info") ||
                   !data_message.contains("swnVersion")) {
                  if (!list_message.get(i).getEvent().equals("product-info") ||
                     !data_message.contains("productDate")){
                    list.add(list_message.get(i));
                  }
                }
              }
            } else if (list_day.equals("30")) {//30天内
              if (time <= 30) {
                if (!list_message.get(i).getEvent().equals("product-info") ||
                   !data_message.contains("swnVersion")) {
                  if (!list_message.get(i).getEvent().equals("product-info") ||
                     !data_message.contains("productDate")){
                    list.add(list_message.get(i));
                  }
                }
              }
            } else {//全部
              if (!list_message.get(i).getEvent().equals("product-info") ||
                 !data_message.contains("swnVersion")) {
                if (!list_message.get(i).getEvent().equals("product-info") ||
                   !data_message.contains("productDate")){
                  list.add(list_message.get(i));
                }
              }
            }
          }

        }
      }
    }
    // Switches between the empty-state layout and the list layout by whether any rows remain after
    // filtering, counting rows kept from earlier pages.
    if (list != null) {
      if (list.size() == 0) {
        rlNullMessage.setVisibility(View.VISIBLE);
        rlIsMessage.setVisibility(View.GONE);
      } else {
        rlNullMessage.setVisibility(View.GONE);
        rlIsMessage.setVisibility(View.VISIBLE);
      }
    }
    timeFormat = spUtils.getString("time_format", "1");
    // The adapter is notified once, after all rows of this page have been added.
    adapter.notifyDataSetChanged();
  }

  @Override public void getListError(String message) {

  }

  /**
   * Refills mList from a device-list answer. A string of 50 characters or fewer, including an
   * empty one, is ignored and the previous devices stay in place; otherwise the list is cleared
   * and refilled in place.
   */
  @Override public void getDevOk(String data) {
    if (!data.isEmpty() && data.length() > 50) {
      mList.clear();
      Gson gson = new Gson();
      Type type = new TypeToken<ArrayList<DormaList>>() {
      }.getType();
      ArrayList<DormaList> devices = gson.fromJson(data, type);
      for (int i = 0; i < devices.size(); i++) {
        mList.add(devices.get(i));
      }
    }
  }

  @Override public void getDevError(String message) {

  }

  /**
   * Works like getDevOk and also makes the first device current: the label, dev_hub and dev_mac
   * take its alias and mac, page is reset and that device's history is loaded.
   */
  @Override public void getDevTwoOk(String data) {
    if (!data.isEmpty() && data.length() > 50) {
      mList.clear();
      Gson gson = new Gson();
      Type type = new TypeToken<ArrayList<DormaList>>() {
      }.getType();
      ArrayList<DormaList> devices = gson.fromJson(data, type);
      for (int i = 0; i < devices.size(); i++) {
        mList.add(devices.get(i));
      }
      ViewTools.setTextViewText(tvDevList, mList.get(0).getAlias());
      dev_hub = mList.get(0).getMac();
      tvDevList.setTextColor(getResources().getColor(R.color.dorma_main_color));
      page = 1;
      dev_mac = mList.get(0).getMac();
      getMessageList(pageSize, page);
      //设备弹窗未打开过时适配器尚未创建
      if (madapter != null) {
        madapter.notifyDataSetChanged();
      }
    }
  }

  @Override public void getDevTwoError(String message) {

  }

  /**
   * Listener callback with an empty body; the reported position is not used here.
   */
  @Override
  public void childCheck(int childPosition) {

  }

  /**
   * Listener callback with an empty body; the reported position is not used here.
   */
  @Override
  public void childOpendoor(int childPosition) {

  }

  /**
   * Builds the request body and asks the presenter for one page of dev_mac's history. The
   * parameters hide the fields of the same names, so callers pass the field values in. While
   * tvTime shows one of the five preset labels only paging is sent; any other text, such as the
   * start~end label from onActivityResult, also sends startsFrom and endTo.
   */
  private void getMessageList(int pageSize, int page) {
    JSONObject json = new JSONObject();
    String time = tvTime.getText().toString();
    if (time.equals("最近1天") || time.equals("最近7天") || time.equals("最近15天")
        || time.equals("最近30天") || time.equals("所有时间")) {
      try {
        json.put("pageSize", pageSize);
        json.put("page", page);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      try {
        // org.json removes a key whose value is null, so a null endTime or startTime leaves that
        // key out of the body.
        json.put("endTo", endTime);
        json.put("startsFrom", startTime);
        json.put("pageSize", pageSize);
        json.put("page", page);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // dev_mac is null after the all-devices row is chosen, and the request is still sent with it.
    mPresenter.getMessage(Server.History_retrieveLockEvents, dev_mac,
        json);
  }

  /**
   * Handles EventBus events. MyEvent.getType() carries either reLogin or the raw JSON of a lock
   * event, and the JSON branches are picked by substring tests in order, so the first matching
   * word wins. With no threadMode given, EventBus calls this on the thread that posted the event.
   */
  @Subscribe public void notifyView(MyEvent myEvent) {
    Log.e("djsokldjlskjdlks",myEvent.getType());
    // reLogin sends the stored token to User.loginByToken through the Mina client; the response
    // and failure callbacks are empty, so nothing here acts on the outcome.
    if ("reLogin".equals(myEvent.getType())) {
      SPUtils spUtils = new SPUtils(getActivity());
      String token = spUtils.getString("TOKEN");


      MinaClient minaClient = MinaClient.getInstance();

      RequestMsgPackage requestMsgPackage = new RequestMsgPackage("User.loginByToken", token);

      ResponseListener listener = new ResponseListener<String>() {
        @Override public void onResponse(String response) {

        }

        @Override public void onFailure(Throwable t) {

        }
      };

      minaClient.request(requestMsgPackage, String.class, listener);

    } else if (myEvent.getType().contains("event") && myEvent.getType().contains("properties") && myEvent.getType().contains("message")) {
      //门锁事件消息
      if (myEvent.getType().contains("lock-bind")) {
        //绑定
        Gson gson = new Gson();
        // Lock events are recognised only when the text contains event, properties and message;
        // among them lock-bind is tested first. The device name is read under hub + dev_name, and
        // a fixed fallback name is used when that lookup returns null.
        EventLockBind eventLockBind = gson.fromJson(myEvent.getType(), EventLockBind.class);
        String dev_name = spUtils.getString(eventLockBind.getHub() + "dev_name");
        if (eventLockBind.getProperties().isActivated()) {
          if (dev_name != null){
            openToActivity(PromptActivity.class, "0", dev_name + ":绑定成功");
          } else {
            openToActivity(PromptActivity.class, "0", "smartLock:绑定成功");
          }
        } else {
          if (dev_name != null){
            openToActivity(PromptActivity.class, "0", dev_name + ":绑定失败");
          } else {
            openToActivity(PromptActivity.class, "0", "smartLock:绑定失败");
          }
        }
        // Every lock-bind result, success or failure, clears the hub's haveMessage flag and
        // reloads page 1.
        spUtils.putBoolean(eventLockBind.getHub() + "haveMessage",false);
        page = 1;
        getMessageList(pageSize, page);
      } else if (myEvent.getType().contains("get-power")) {
        //电池电量
        Gson gson = new Gson();
        EventGetPower eventGetPower = gson.fromJson(myEvent.getType(), EventGetPower.class);
        String dev_name = spUtils.getString(eventGetPower.getHub() + "dev_name");
        openToActivity(PromptActivity.class, "0", dev_name + ":获取电量成功");
        // The battery percent is stored as text under hub + power; a percent of 80 is stored as
        // 80.
        int power = eventGetPower.getProperties().getPower().getPercent();
        spUtils.putString(eventGetPower.getHub() + "power", power + "");
        page = 1;
        getMessageList(pageSize, page);
      } else if (myEvent.getType().contains("get-storage")) {
        //用户总容量，已用量，剩余
        Gson gson = new Gson();
        EventGetStorage eventGetStorage = gson.fromJson(myEvent.getType(), EventGetStorage.class);
        String dev_name = spUtils.getString(eventGetStorage.getHub() + "dev_name");
        openToActivity(PromptActivity.class, "0", dev_name + ":用户容量已更新");
        int finger_capacity = eventGetStorage.getProperties().getStorage().getFingerprints().getCapacity();
        int finger_remaining = eventGetStorage.getProperties().getStorage().getFingerprints().getRemaining();
        // Used count is capacity minus remaining: a capacity of 100 with 70 remaining stores 30 as
        // used.
        int finger_used = finger_capacity - finger_remaining;

        int password_capacity = eventGetStorage.getProperties().getStorage().getPasswords().getCapacity();
        int password_remaining = eventGetStorage.getProperties().getStorage().getPasswords().getRemaining();
        int password_used = password_capacity - password_remaining;

        int card_capacity = eventGetStorage.getProperties().getStorage().getCards().getCapacity();
        int card_remaining = eventGetStorage.getProperties().getStorage().getCards().getRemaining();
        int card_used = card_capacity - card_remaining;

        int ombinations_capacity = eventGetStorage.getProperties().getStorage().getCombinations().getCapacity();
        int ombinations_remaining = eventGetStorage.getProperties().getStorage().getCombinations().getRemaining();
        int ombinations_used = ombinations_capacity - ombinations_remaining;

        int wireless_capacity = eventGetStorage.getProperties().getStorage().getWireless().getCapacity();
        int wireless_remaining = eventGetStorage.getProperties().getStorage().getWireless().getRemaining();
        int wireless_used = wireless_capacity - wireless_remaining;

        // Fifteen text entries are written, three per kind (fingerprints, passwords, cards,
        // combinations, wireless), each keyed by the hub followed by the kind and capacity,
        // remaining or used.
        spUtils.putString(eventGetStorage.getHub() + "finger_capacity", finger_capacity + "");
        spUtils.putString(eventGetStorage.getHub() + "finger_remaining", finger_remaining + "");
        spUtils.putString(eventGetStorage.getHub() + "finger_used", finger_used + "");
        spUtils.putString(eventGetStorage.getHub() + "password_capacity", password_capacity + "");
        spUtils.putString(eventGetStorage.getHub() + "password_remaining", password_remaining + "");
        spUtils.putString(eventGetStorage.getHub() + "password_used", password_used + "");
        spUtils.putString(eventGetStorage.getHub() + "card_capacity", card_capacity + "");
        spUtils.putString(eventGetStorage.getHub() + "card_remaining", card_remaining + "");
        spUtils.putString(eventGetStorage.getHub() + "card_used", card_used + "");
        spUtils.putString(eventGetStorage.getHub() + "ombinations_capacity", ombinations_capacity + "");
        spUtils.putString(eventGetStorage.getHub() + "ombinations_remaining", ombinations_remaining + "");
        spUtils.putString(eventGetStorage.getHub() + "ombinations_used", ombinations_used + "");
        spUtils.putString(eventGetStorage.getHub() + "wireless_capacity", wireless_capacity + "");
        spUtils.putString(eventGetStorage.getHub() + "wireless_remaining", wireless_remaining + "");
        spUtils.putString(eventGetStorage.getHub() + "wireless_used", wireless_used + "");
        page = 1;
        getMessageList(pageSize, page);
      } else if (myEvent.getType().contains("get-time")) {
        //获取时间
        Gson gson = new Gson();
        EventGetTime eventGetTime = gson.fromJson(myEvent.getType(), EventGetTime.class);
        String dev_name = spUtils.getString(eventGetTime.getHub() + "dev_name");
        // A null time skips the offset and the prompt, but the list is still reloaded below.
        if (eventGetTime.getMessage().getTime() != null) {
          String getTime = eventGetTime.getMessage().getTime();
          long time = new Date().getTime();
          long NowTime = new Date().getTime();
          Log.e("djskldjkls", getTime + "----getTime");
          // A time of twelve zeros is skipped: no offset is stored and no prompt opens.
          if (!getTime.equals("000000000000")) {
            if (getTime.length() == 12) {
              // A 12-digit device time gets a "20" prefix, making 14 digits, before TimeUtils.dateToMillis
              // converts it to milliseconds. Any other length leaves time as the current time.
              time = Long.parseLong(TimeUtils.dateToMillis("20" + getTime));
            }
            // The stored offset is phone time minus device time in milliseconds, positive when the
            // device clock is behind: a device 5000 ms behind stores 5000.
            long dev_time_get = NowTime - time;
            spUtils.putLong(eventGetTime.getHub() + "sysTime", dev_time_get);
            openToActivity(PromptActivity.class, "0", dev_name + ":获取系统时间成功");
          }
        }
        page = 1;
        getMessageList(pageSize, page);
      } else if (myEvent.getType().contains("remote-open-door")) {
        //远程开门消息
        Gson gson = new Gson();
        EventOpenDoor eventOpenDoor = gson.fromJson(myEvent.getType(), EventOpenDoor.class);
        String dev_name = spUtils.getString(eventOpenDoor.getHub() + "dev_name");
        // The hub's haveMessage flag is cleared before the prompt, and isOpen picks the success or
        // failure text.
        spUtils.putBoolean(eventOpenDoor.getHub() + "haveMessage",false);
        if (eventOpenDoor.getProperties().isOpen()) {
          openToActivity(PromptActivity.class, "0", dev_name + ":远程开门成功");
        } else {
          openToActivity(PromptActivity.class, "0", dev_name + ":远程开门失败");
        }

        page = 1;
        getMessageList(pageSize, page);
      } else if (myEvent.getType().contains("door-open")) {
        //开门消息
        Gson gson = new Gson();
        // Any text containing door-open that did not match an earlier branch lands here; only the
        // hub is read from the payload.
        EventOpen eventOpen = gson.fromJson(myEvent.getType(), EventOpen.class);
        String dev_name = spUtils.getString(eventOpen.getHub() + "dev_name");
        spUtils.putBoolean(eventOpen.getHub() + "haveMessage",false);
        openToActivity(PromptActivity.class, "0", dev_name + ":开门消息");
        page = 1;
        getMessageList(pageSize, page);
      } else if (myEvent.getType().contains("get-lvva")) {
        //语音参数
        Gson gson = new Gson();
        EventGetlvva eventGetlvva = gson.fromJson(myEvent.getType(), EventGetlvva.class);
        String dev_name = spUtils.getString(eventGetlvva.getHub() + "dev_name");
        // This local dev_mac hides the field, so the voice settings below are stored under the
        // event's hub, not under the device selected on this screen.
        String dev_mac = eventGetlvva.getHub();
        Log.e("dsdklshjdklshkjl", myEvent.getType()+"----");
        openToActivity(PromptActivity.class, "0", dev_name + ":门锁状态数据更新成功");
        String local = eventGetlvva.getProperties().getLvva().getLocale();
        int voiceSet = eventGetlvva.getProperties().getLvva().getVoiceSet();
        String parseVolume = eventGetlvva.getProperties().getLvva().getParseVolume();
        // Any value not listed, or none, is stored as the "not obtained" text.
        if ("medium".equals(parseVolume)) {
          spUtils.putString(dev_mac + "parseVolume","中");
        } else if ("loud".equals(parseVolume)) {
          spUtils.putString(dev_mac + "parseVolume","高");
        } else if ("quiet".equals(parseVolume)) {
          spUtils.putString(dev_mac + "parseVolume","低");
        } else if ("mute".equals(parseVolume)) {
          spUtils.putString(dev_mac + "parseVolume","静音");
        } else {
          spUtils.putString(dev_mac + "parseVolume","未获取");
        }
        //zh-CN/中文, es-ES/西班牙, en-US/英文, pt-PT/葡萄牙语, ar-SA/阿拉伯语
        if (local!=null){
          // A null locale writes nothing, so any earlier stored locale text stays; a code outside
          // the five listed stores the not-obtained text.
          if (local.equals("zh-CN")) {
            spUtils.putString(dev_mac + "local","中文");
          } else if (local.equals("es-ES")){
            spUtils.putString(dev_mac + "local","西班牙文");
          } else if (local.equals("en-US")){
            spUtils.putString(dev_mac + "local","英文");
          } else if (local.equals("pt-PT")){
            spUtils.putString(dev_mac + "local","葡萄牙语");
          } else if (local.equals("ar-SA")){
            spUtils.putString(dev_mac + "local","阿拉伯语");
          } else {
            spUtils.putString(dev_mac + "local","未获取");
          }
        }
        // voiceSet 1 stores the prompt-tone text and 2 the voice text; 0 or any other number
        // stores the not-obtained text.
        if (voiceSet == 1) {
          spUtils.putString(dev_mac + "voiceSet","提示音");
        } else if (voiceSet == 2){
          spUtils.putString(dev_mac + "voiceSet","语音");
        } else {
          spUtils.putString(dev_mac + "voiceSet","未获取");
        }
        // alwaysOn is a boolean, so it is stored as one of two texts with no not-obtained case.
        if (eventGetlvva.getProperties().getLvva().isAlwaysOn()) {
          spUtils.putString(dev_mac + "alwaysOn","开启");
        } else {
          spUtils.putString(dev_mac + "alwaysOn","关闭");
        }
        page = 1;
        getMessageList(pageSize, page);
      } else if (myEvent.getType().contains("alert") && !myEvent.getType().contains("user-management")) {
        //报警消息
        if (myEvent.getType().contains("threat")) {
          //胁迫
          Gson gson = new Gson();
          // Alert texts that contain user-management are excluded, because a user event with tag
          // alert also contains the word alert and belongs to the later user branch. The keywords
          // are tried in order and the first one found picks the prompt; each match clears the
          // hub's haveMessage flag.
          EventAlert eventAlert = gson.fromJson(myEvent.getType(), EventAlert.class);
          spUtils.putBoolean(eventAlert.getHub() + "haveMessage",false);
          String dev_name = spUtils.getString(eventAlert.getHub() + "dev_name");
          openToActivity(PromptActivity.class, "0", dev_name + ":胁迫报警");
        } else if (myEvent.getType().contains("latch")) {
          //斜舌
          Gson gson = new Gson();
          EventAlert eventAlert = gson.fromJson(myEvent.getType(), EventAlert.class);
          spUtils.putBoolean(eventAlert.getHub() + "haveMessage",false);
          String dev_name = spUtils.getString(eventAlert.getHub() + "dev_name");
          openToActivity(PromptActivity.class, "0", dev_name + ":斜舌报警");
        } else if (myEvent.getType().contains("wrong-password")) {
          //错误密码
          Gson gson = new Gson();
          EventAlert eventAlert = gson.fromJson(myEvent.getType(), EventAlert.class);
          spUtils.putBoolean(eventAlert.getHub() + "haveMessage",false);
          String dev_name = spUtils.getString(eventAlert.getHub() + "dev_name");
          openToActivity(PromptActivity.class, "0", dev_name + ":错误密码报警");
        } else if (myEvent.getType().contains("low-power")) {
          //低电量
          Gson gson = new Gson();
          EventAlert eventAlert = gson.fromJson(myEvent.getType(), EventAlert.class);
          spUtils.putBoolean(eventAlert.getHub() + "haveMessage",false);
          String dev_name = spUtils.getString(eventAlert.getHub() + "dev_name");
          openToActivity(PromptActivity.class, "0", dev_name + ":低电量报警");
          // low-power sets the hub's lpw_power flag, and battery-reset at the end of this chain
          // clears it again.
          spUtils.putBoolean(eventAlert.getHub() + "lpw_power",true);
        } else if (myEvent.getType().contains("ant")) {
          //防撬
          Gson gson = new Gson();
          EventAlert eventAlert = gson.fromJson(myEvent.getType(), EventAlert.class);
          spUtils.putBoolean(eventAlert.getHub() + "haveMessage",false);
          String dev_name = spUtils.getString(eventAlert.getHub() + "dev_name");
          openToActivity(PromptActivity.class, "0", dev_name + ":防撬报警");
        } else if (myEvent.getType().contains("activated")) {
          //激活密码开门
          Gson gson = new Gson();
          EventAlert eventAlert = gson.fromJson(myEvent.getType(), EventAlert.class);
          spUtils.putBoolean(eventAlert.getHub() + "haveMessage",false);
          String dev_name = spUtils.getString(eventAlert.getHub() + "dev_name");
          openToActivity(PromptActivity.class, "0", dev_name + ":激活密码开门");
        } else if (myEvent.getType().contains("unknown-alert")) {
          //未知报警
          Gson gson = new Gson();
          EventAlert eventAlert = gson.fromJson(myEvent.getType(), EventAlert.class);
          spUtils.putBoolean(eventAlert.getHub() + "haveMessage",false);
          String dev_name = spUtils.getString(eventAlert.getHub() + "dev_name");
          openToActivity(PromptActivity.class, "0", dev_name + ":未知报警");
        } else if (myEvent.getType().contains("unknown-alert")) {
          //未知报警
          Gson gson = new Gson();
          EventAlert eventAlert = gson.fromJson(myEvent.getType(), EventAlert.class);
          spUtils.putBoolean(eventAlert.getHub() + "haveMessage",false);
          String dev_name = spUtils.getString(eventAlert.getHub() + "dev_name");
          openToActivity(PromptActivity.class, "0", dev_name + ":未知报警");
        } else if (myEvent.getType().contains("unkonwn")) {
          //设备报警
          Gson gson = new Gson();
          EventAlert eventAlert = gson.fromJson(myEvent.getType(), EventAlert.class);
          spUtils.putBoolean(eventAlert.getHub() + "haveMessage",false);
          String dev_name = spUtils.getString(eventAlert.getHub() + "dev_name");
          openToActivity(PromptActivity.class, "0", dev_name + ":设备警报");
        } else if (myEvent.getType().contains("battery-reset")) {
          //电池复位
          Gson gson = new Gson();
          EventAlert eventAlert = gson.fromJson(myEvent.getType(), EventAlert.class);
          spUtils.putBoolean(eventAlert.getHub() + "haveMessage",false);
          String dev_name = spUtils.getString(eventAlert.getHub() + "dev_name");
          openToActivity(PromptActivity.class, "0", dev_name + ":电池复位报警");
          spUtils.putBoolean(eventAlert.getHub() + "lpw_power",false);
        }
        // The list reloads after any alert, including one that matched no keyword and opened no
        // prompt.
        page = 1;
        getMessageList(pageSize, page);
      } else if (myEvent.getType().contains("set-locale")) {
        //语音语言
        Gson gson = new Gson();
        EventSetLocale eventSetLocale = gson.fromJson(myEvent.getType(), EventSetLocale.class);
        String dev_name = spUtils.getString(eventSetLocale.getHub() + "dev_name");
        // set-locale, set-volume and set-voiceSet each clear haveMessage, open a success prompt
        // and reload; their payloads are read only for the hub.
        spUtils.putBoolean(eventSetLocale.getHub() + "haveMessage",false);
        openToActivity(PromptActivity.class, "0", dev_name + ":语音语言设置成功");
        page = 1;
        getMessageList(pageSize, page);
      } else if (myEvent.getType().contains("set-volume")) {
        //语音音量
        Gson gson = new Gson();
        EventVolume eventVolume = gson.fromJson(myEvent.getType(), EventVolume.class);
        String dev_name = spUtils.getString(eventVolume.getHub() + "dev_name");
        spUtils.putBoolean(eventVolume.getHub() + "haveMessage",false);
        openToActivity(PromptActivity.class, "0", dev_name + ":语音音量设置成功");
        page = 1;
        getMessageList(pageSize, page);
      } else if (myEvent.getType().contains("set-voiceSet")) {
        //语音模式设置
        Gson gson = new Gson();
        EventVoiceSet eventVoiceSet = gson.fromJson(myEvent.getType(), EventVoiceSet.class);
        String dev_name = spUtils.getString(eventVoiceSet.getHub() + "dev_name");
        spUtils.putBoolean(eventVoiceSet.getHub() + "haveMessage",false);
        openToActivity(PromptActivity.class, "0", dev_name + ":语音模式设置成功");
        page = 1;
        getMessageList(pageSize, page);
      } else if (myEvent.getType().contains("set-time")) {
        //设置时间
        Gson gson = new Gson();
        EventSetTime eventSetTime = gson.fromJson(myEvent.getType(), EventSetTime.class);
        // Unlike get-time, set-time sets haveMessage to true and has no check for a time of twelve
        // zeros; the offset is computed the same way, as phone time minus device time.
        spUtils.putBoolean(eventSetTime.getHub() + "haveMessage",true);
        if (eventSetTime.getMessage().getTime() != null) {
          String getTime = eventSetTime.getMessage().getTime();
          long time_long = new Date().getTime();
          String dev_name_get = spUtils.getString(eventSetTime.getHub() + "dev_name");
          long NowTime_get = new Date().getTime();
          if (eventSetTime.getMessage().getTime().length() == 12) {
            time_long = Long.parseLong(TimeUtils.dateToMillis("20" + getTime));
          }
          long dev_time_get = NowTime_get - time_long;
          spUtils.putLong(eventSetTime.getHub() + "sysTime", dev_time_get);
          openToActivity(PromptActivity.class, "0", dev_name_get + ":设置系统时间成功");
        }
        page = 1;
        getMessageList(pageSize, page);
      } else if (myEvent.getType().contains("user-management")) {
        //用户添加和删除
        page = 1;
        // The reload is requested before the payload is parsed, so it goes out even if the parsing
        // below throws.
        getMessageList(pageSize, page);
        Gson gson = new Gson();
        EventUserMannage eventUserMannage = gson.fromJson(myEvent.getType(), EventUserMannage.class);
        String dev_name = spUtils.getString(eventUserMannage.getHub() + "dev_name");
        // The three labels start empty and stay empty for any value not listed below, so the
        // prompt leaves that part out.
        String user_type = "";
        String user_tag_one = "";
        String user_group = "";
        spUtils.putBoolean(eventUserMannage.getHub() + "haveMessage",true);
        int user_id = eventUserMannage.getProperties().getUsermanagement().getId();
        String type = eventUserMannage.getProperties().getUsermanagement().getType();
        String operation = eventUserMannage.getProperties().getUsermanagement().getOperation();
        String tag = eventUserMannage.getProperties().getUsermanagement().getTag();
        String group = eventUserMannage.getProperties().getUsermanagement().getGroup();
        if (type != null) {
          //finger-print、password、cards
          if (type.equals("finger-print")) {
            user_type = "指纹";
          } else if (type.equals("password")) {
            user_type = "密码";
          } else if (type.equals("cards")) {
            user_type = "卡";
          }
        }
        if (tag != null) {
          //normal/temp/alert/group/admin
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
        if (operation != null) {
          //default/unknown/successfully-added
          if (operation.equals("unknown")) {
          } else if (operation.equals("add")) {
          } else if (operation.equals("remove")) {
          } else if (operation.equals("default")) {
          }
        }
        if (group != null) {
          //normal/temp/alert/group/admin
          if (group.equals("normal")) {
            user_group = "普通用户";
          } else if (group.equals("temp")) {
            user_group = "临时用户";
          } else if (group.equals("alert")) {
            user_group = "报警用户";
          } else if (group.equals("admin")) {
            user_group = "管理用户";
          }  else if (group.equals("group")) {
            user_group = "组";
          }
        }
        // A missing operation opens no prompt. For a group tag, the group name replaces the user
        // number.
        if ("successfully-removed".equals(operation)) {
          if ("group".equals(tag)) {
            openToActivity(PromptActivity.class, "0", dev_name + ":删除" + user_group + user_type + user_tag_one);
          } else {
            // Example: with id 3, type password and tag admin, the prompt is the stored name, the
            // delete word, 3, the number word, then the password and admin labels, joined without
            // spaces; an unlisted type adds nothing for its part.
            openToActivity(PromptActivity.class, "0", dev_name + ":删除" + user_id + "号" + user_type + user_tag_one);
          }
        } else if ("successfully-added".equals(operation)){
          if ("group".equals(tag)) {
            openToActivity(PromptActivity.class, "0", dev_name + ":增加" + user_group + user_type + user_tag_one);
          } else {
            openToActivity(PromptActivity.class, "0", dev_name + ":增加" + user_id + "号" + user_type + user_tag_one);
          }
        }
      } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains("productMode")) {
        //获取产品型号
        page = 1;
        getMessageList(pageSize, page);
        Gson gson = new Gson();
        productMode productMode = gson.fromJson(myEvent.getType(), productMode.class);
        String dev_name = spUtils.getString(productMode.getHub() + "dev_name");
        openToActivity(PromptActivity.class, "0", dev_name + ":获取产品型号");
        // Product details are stored only when the event's hub equals the selected dev_mac, under
        // dev_mac plus the key suffix; the prompt opens for any hub. With dev_mac null nothing is
        // stored.
        if (productMode.getHub().equals(dev_mac)) {
          String productNumber = productMode.getMessage().getProductMode();
          spUtils.putString(dev_mac + "ProductNumbe", productNumber);
        }
      } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains("electronicSerial")) {
        //获取产品电子序列号
        page = 1;
        getMessageList(pageSize, page);
        Gson gson = new Gson();
        electronicSerial electronicSerial = gson.fromJson(myEvent.getType(), electronicSerial.class);
        String dev_name = spUtils.getString(electronicSerial.getHub() + "dev_name");
        openToActivity(PromptActivity.class, "0", dev_name + ":获取产品电子序列号");
        if (electronicSerial.getHub().equals(dev_mac)) {
          String serial = electronicSerial.getMessage().getElectronicSerial();
          // Only the first 10 characters of the serial are kept; a shorter serial throws
          // StringIndexOutOfBoundsException.
          String real_serial = serial.substring(0,10);
          spUtils.putString(dev_mac + "electronicSerial", real_serial);
        }
      } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains("softwareVersion")) {
        //获取软件版本
        page = 1;
        getMessageList(pageSize, page);
        Gson gson = new Gson();
        softVersion softVersion = gson.fromJson(myEvent.getType(), softVersion.class);
        String dev_name = spUtils.getString(softVersion.getHub() + "dev_name");
        openToActivity(PromptActivity.class, "0", dev_name + ":获取产品软件版本");
        if (softVersion.getHub().equals(dev_mac)) {
          String softwareVersion = softVersion.getMessage().getSoftwareVersion();
          spUtils.putString(dev_mac + "oftwareVersion", softwareVersion);
        }
      } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains("productDate")) {
        //获取生产日期
        page = 1;
        getMessageList(pageSize, page);
        Gson gson = new Gson();
        productData productData = gson.fromJson(myEvent.getType(), productData.class);
        // productDate and swnVersion answers are stored without a prompt, and the all and
        // operating categories in getListOk hide product-info rows that carry these two keys.
        if (productData.getHub().equals(dev_mac)) {
          spUtils.putString(dev_mac + "productData", productData.getMessage().getProductDate());
        }
      } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains("swnVersion")) {
        //获取软件流水号
        page = 1;
        getMessageList(pageSize, page);
        Gson gson = new Gson();
        swnVersion swnVersion = gson.fromJson(myEvent.getType(), swnVersion.class);
        if (swnVersion.getHub().equals(dev_mac)) {
          spUtils.putString(dev_mac + "swnVersion", swnVersion.getMessage().getSwnVersion());
        }
      } else if (myEvent.getType().contains("product-info") && myEvent.getType().contains("fingerPrintHeaderVersion")) {
        //获取指纹头版本
        page = 1;
        getMessageList(pageSize, page);
        Gson gson = new Gson();
        fingerPrintHeaderVersion fingerPrintHeaderVersion = gson.fromJson(myEvent.getType(), fingerPrintHeaderVersion.class);
        String dev_name = spUtils.getString(fingerPrintHeaderVersion.getHub() + "dev_name");
        openToActivity(PromptActivity.class, "0", dev_name + ":获取产品指纹头版本");
        if (fingerPrintHeaderVersion.getHub().equals(dev_mac)) {
          spUtils.putString(dev_mac + "FingerprintVerString",fingerPrintHeaderVersion.getMessage().getFingerPrintHeaderVersion());
        }
      } else if (myEvent.getType().contains("remote-switch")) {
        //远程开关门状态
        Gson gson = new Gson();
        // remote-switch covers both directions: isOpen picks the open or close wording, and an
        // operation of failed picks the failure text. This branch opens a prompt but does not
        // reload the list.
        remoteswitch remoteswitch = gson.fromJson(myEvent.getType(), remoteswitch.class);
        String dev_name = spUtils.getString(remoteswitch.getHub() + "dev_name");
        if (remoteswitch.getMessage().isOpen()){
          if (remoteswitch.getMessage().getOperation().equals("failed")) {
            openToActivity(PromptActivity.class,"0",dev_name + ":远程开门失败");
          } else {
            openToActivity(PromptActivity.class,"0",dev_name + ":远程开门成功");
          }
        } else {
          if (remoteswitch.getMessage().getOperation().equals("failed")){
            openToActivity(PromptActivity.class,"0",dev_name + ":远程关门失败");
          } else {
            openToActivity(PromptActivity.class,"0",dev_name + ":远程关门成功");
          }
        }
      }
    }
  }

  /**
   * Opens the device popup. It first asks the presenter for the device list again, whose answer
   * arrives later through getDevOk, then builds a new adapter over mList with dev_hub marked.
   */
  public void showPopupWindowDev(View v) {
    mPresenter.getDormaList(Server.INFO_TREE);
    //设置contentView
    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dev_popuplayout, null);
    RelativeLayout rl_all_dev = (RelativeLayout) contentView.findViewById(R.id.rl_all_dev);
    rl_all_dev.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The "all devices" choice clears the visible list, the label and dev_mac, so a later
        // reload brings back no single device's history under this label.
        popupWindow_dev.dismiss();
        dev_mac = null;
        rlNullMessage.setVisibility(View.VISIBLE);
        rlIsMessage.setVisibility(View.GONE);
        list.clear();
        adapter.notifyDataSetChanged();
        ViewTools.setTextViewText(tvDevList, "选择设备");
        tvDevList.setTextColor(getResources().getColor(R.color.color_252525));
      }
    });
    rvList_Pop = (RecyclerView) contentView.findViewById(R.id.recy_list);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity()
        , LinearLayoutManager.VERTICAL, false);
    // The all-devices row is marked only while the label still shows the choose-device text.
    if (tvDevList.getText().toString().equals("选择设备")) {
      rl_all_dev.setBackgroundColor(getResources().getColor(R.color.white));
    }
    rvList_Pop.setLayoutManager(layoutManager);
    madapter = new PopDevListAdapter(getActivity(), mList,dev_hub);
    rvList_Pop.setAdapter(madapter);
    madapter.setOnCartListener(this);
    popupWindow_dev = new PopupWindow(contentView,
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow_dev.setTouchable(true);
    popupWindow_dev.setBackgroundDrawable(getResources().getDrawable(R.color.white));
    popupWindow_dev.getBackground().setAlpha(50);
    //将window视图显示在v所在位置之下（为v的正下方）
    popupWindow_dev.showAsDropDown(v);
  }

  /**
   * Called by the popup adapter with a position into mList; makes that device current in the
   * label, dev_hub and dev_mac, closes the popup and loads page 1 of its history.
   */
  @Override
  public void selectCheck(int childPosition) {
    ViewTools.setTextViewText(tvDevList, mList.get(childPosition).getAlias());
    dev_hub = mList.get(childPosition).getMac();
    tvDevList.setTextColor(getResources().getColor(R.color.dorma_main_color));
    popupWindow_dev.dismiss();
    page = 1;
    dev_mac = mList.get(childPosition).getMac();
    getMessageList(pageSize, page);
  }

  /**
   * Serializes any object to JSON text with a new Gson and also prints it to standard output; a
   * null object gives the text null, which contains none of the words getListOk searches for.
   */
  public static String beanToJson(Object bean) {
    Gson gson = new Gson();
    String jsonStr = gson.toJson(bean);
    System.out.println(jsonStr);
    return jsonStr;
  }

  /**
   * Receives the custom range from V2SelectTimeActivity. The tvTime label is set to start~end
   * before the request, so later getMessageList calls keep sending the range. Other request codes
   * and results other than RESULT_OK are ignored.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_CODE_SELECT_TIME && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        startTime = data.getStringExtra("start_time");
        endTime = data.getStringExtra("end_time");
        ViewTools.setTextViewText(tvTime, startTime + "~" +endTime);
        // If either extra is missing the label still changes, but no request is sent from here.
        if (startTime != null && endTime != null) {
          // The range alone limits the list: no day count applies inside it.
          list_day = "0";
          JSONObject json = new JSONObject();
          try {
            json.put("endTo", endTime);
            json.put("startsFrom", startTime);
            json.put("pageSize", pageSize);
            // page still holds the 1 set when the custom row was tapped, unless a list response
            // has advanced it since then.
            json.put("page", page);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // Sends the same body that getMessageList builds for a label that is not a preset.
          mPresenter.getMessage(Server.History_retrieveLockEvents, dev_mac,
              json);
        }
      } else {
        // A null result intent shows a toast instead of loading.
        ToastUtil.showMessage("二维码不符合要求");
      }
    }
  }
}
