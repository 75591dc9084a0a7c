/*
 * Shows one device's clock, estimated from a phone-minus-device offset kept in SPUtils under the
 * device MAC plus "sysTime", and lets the user read or set that clock. initView rebuilds the
 * device time from the stored offset, and TimerRunnable moves it forward one second per tick
 * through the Handler. The get and set rows send requests through the presenter and open
 * PromptActivity. Replies come back to notifyView as an EventBus MyEvent, which stores a fresh
 * offset and restarts the ticker. initView registers with EventBus, and onDestroy unregisters it
 * and removes pending ticks.
 */
package com.sollavia.nblock.ui.activity.dormasettime;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.sollavia.nblock.R;
import com.sollavia.nblock.Server;
import com.sollavia.nblock.bean.EventGetTime;
import com.sollavia.nblock.bean.EventSetTime;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.ui.activity.prompt.PromptActivity;
import com.sollavia.nblock.utils.MyEvent;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.TimeUtils;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DormaSetTimeActivity extends MVPBaseActivity<DormaSetTimeContract.View, DormaSetTimePresenter> implements DormaSetTimeContract.View, View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_sysTime)
    RelativeLayout rlSysTime;
    @BindView(R.id.rl_get_time)
    RelativeLayout rlGetTime;
    @BindView(R.id.rl_set_time)
    RelativeLayout rlSetTime;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_now_time)
    TextView tvNowTime;
    /**
     * Built in initTimePicker at the end of initView. Clicking the system time row before that
     * would throw a NullPointerException.
     */
    TimePickerView pvTime;
    private final static int GETCLOUD = 0x7d1;
    private boolean isTime = true;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    /**
     * MAC of the device this screen serves, from the "dev_mac" intent extra. It prefixes the
     * SPUtils keys and filters event replies in notifyView.
     */
    private String dev_mac;
    @BindView(R.id.tv_dev_time)
    TextView tvDevTime;
    String dev_name;
    /**
     * Estimated device time in epoch milliseconds. It starts as the phone's current time minus the
     * stored offset, then gains 1000 on each tick.
     */
    long dev_time;
    private boolean isStopCount = false;
    private boolean isPause = true;
    private Handler mHandler = new Handler();
    private long timer = 0;
    private String timeStr = "";
    /**
     * yyMMddHHmmss text of the last picked time, written by getTime and sent as the value of the
     * set request.
     */
    String sd;
    SPUtils spUtils;
    @BindView(R.id.tv_set_message)
    TextView tvSetMessage;

    /**
     * Each run adds one second to dev_time, redraws it, and posts itself again through countTimer.
     * One post therefore keeps a one-second chain going until its callbacks are removed.
     */
    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            // While isStopCount is true the display stops changing, but the chain still reposts
            // below.
            if (!isStopCount) {
                dev_time = dev_time + 1000;
                // The preference is read on every tick, so a format change shows within a second.
                String time_format = spUtils.getString("time_format", "1");
                // Format codes: "1" is 24-hour year-first, "2" is 12-hour year-first with AM/PM,
                // "3" is 24-hour month-first and "4" is 12-hour month-first. Any other value falls
                // back to the "1" pattern.
                switch (time_format) {
                    case "1":
                        tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd HH:mm:ss"));
                        break;
                    case "2":
                        tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd hh:mm:ss a"));
                        break;
                    case "3":
                        tvDevTime.setText(stampToDate(dev_time + "", "MM-dd-yyyy HH:mm:ss"));
                        break;
                    case "4":
                        tvDevTime.setText(stampToDate(dev_time + "", "MM-dd-yyyy hh:mm:ss a"));
                        break;
                    default:
                        tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd HH:mm:ss"));
                        break;
                }

            }
            countTimer();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorma_set_time);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        dev_mac = getIntent().getStringExtra("dev_mac");
        spUtils = new SPUtils(this);
        ViewTools.setTextViewText(tvDormaTitle, "时间同步");
        // Stored offset in ms, phone time minus device time; the code treats -1 as no offset saved
        // yet.
        long time = spUtils.getLong(dev_mac + "sysTime");
        dev_name = spUtils.getString(dev_mac + "dev_name");
        long now = new Date().getTime();
        // With no offset, the placeholder shows and no ticker starts; notifyView starts one once a
        // reply for this device arrives.
        if (time == -1) {
            tvDevTime.setText("未获取");
        } else {
            // Worked example: an offset of 5000 means the device runs 5 s behind, so with the
            // phone at 12:00:10 the shown device time is 12:00:05.
            dev_time = (now - time);
            String time_format = spUtils.getString("time_format", "1");
            switch (time_format) {
                case "1":
                    tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd HH:mm:ss"));
                    break;
                case "2":
                    tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd hh:mm:ss a"));
                    break;
                case "3":
                    tvDevTime.setText(stampToDate(dev_time + "", "MM-dd-yyyy HH:mm:ss"));
                    break;
                case "4":
                    tvDevTime.setText(stampToDate(dev_time + "", "MM-dd-yyyy hh:mm:ss a"));
                    break;
                default:
                    tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd HH:mm:ss"));
                    break;
            }
            // Starts the one-second chain, which runs only when an offset exists.
            countTimer();
        }
        initTimePicker();
    }

    /**
     * Left empty; this screen updates only from the MyEvent replies handled in notifyView.
     */
    @Override
    public void getTimeOk(String data) {

    }

    @Override
    public void getTimeError(String message) {

    }

    @Override
    public void setTimeOk(String data) {

    }

    @Override
    public void setTimeError(String message) {

    }

    @OnClick({R.id.rl_back, R.id.rl_sysTime, R.id.rl_get_time, R.id.rl_set_time})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_sysTime://选择时间
                pvTime.show();
                break;
            case R.id.rl_get_time://获取系统时间
                // Sends a read of the "time" property to this device. The answer arrives later as
                // a MyEvent, and the prompt opens at once without waiting for it.
                mPresenter.getTime(Server.DEVICE_GETPROPERTY, dev_mac, "time");
                openToActivity(PromptActivity.class, "0", dev_name + ":获取系统时间");
                break;
            case R.id.rl_set_time://设置系统时间
                // While the row still holds its initial prompt text, no time has been picked and
                // sd has not been written.
                if (tvNowTime.getText().toString().equals("点击选择要设置的时间")) {
                    ToastUtil.showMessage("请选择设置时间");
                } else {
                    mPresenter.setTime(Server.DEVICE_SETPROPERTY, dev_mac, "time", sd+"");
                    openToActivity(PromptActivity.class, "0", dev_name + ":设置系统时间");
                }
                break;
        }
    }

    /**
     * Parses s as epoch milliseconds and formats it with pattern type in the default time zone and
     * locale. A non-numeric s throws NumberFormatException.
     */
    public static String stampToDate(String s, String type) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(type);
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * 开始计时
     */
    private void countTimer() {
        // Posts a single tick one second out. notifyView removes any pending tick before calling
        // this; otherwise two chains would each add a second per tick and the clock would run
        // double speed.
        mHandler.postDelayed(TimerRunnable, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks keeps the self-reposting runnable from touching the views after
        // the screen is gone.
        mHandler.removeCallbacks(TimerRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void notifyView(MyEvent myEvent) {
        // The event's type string carries the whole JSON reply. A match on "get-time" or
        // "set-time" picks the bean Gson parses it into, and both branches then follow the same
        // steps.
        if (myEvent.getType().contains("get-time")) {

            Gson gson = new Gson();
            EventGetTime eventGetTime = gson.fromJson(myEvent.getType(), EventGetTime.class);
            // Marks a message as received for the replying hub, whether or not it is this screen's
            // device.
            spUtils.putBoolean(eventGetTime.getHub() + "haveMessage", true);
            if (eventGetTime.getMessage().getTime() != null) {
                String getTime = eventGetTime.getMessage().getTime();
                long time = new Date().getTime();
                long NowTime = new Date().getTime();
                Log.e("djskldjkls", getTime + "----getTime");
                // An all-zero time is skipped: no offset is stored and no prompt opens, so only
                // the stored-offset check below runs.
                if (getTime.equals("000000000000")) {

                } else {
                    if (getTime.length() == 12) {
                        // The 12-digit yyMMddHHmmss reply gets "20" prepended to make a four-digit
                        // year before TimeUtils.dateToMillis turns it into epoch ms.
                        time = Long.parseLong(TimeUtils.dateToMillis("20" + getTime));
                    }
                    // The offset is phone time minus device time. If the reply is not 12
                    // characters long, time stays equal to NowTime and the offset is 0.
                    long dev_time_get = NowTime - time;
                    Log.e("djskldjkls", NowTime + "---NowTime");
                    Log.e("djskldjkls", time + "---time");
                    Log.e("djskldjkls", dev_time + "---dev_time");
                    // Saved under the reply's hub; a reply for another device stops here, so this
                    // screen's clock, prompt and ticker stay its own.
                    spUtils.putLong(eventGetTime.getHub() + "sysTime", dev_time_get);
                    if (!eventGetTime.getHub().equals(dev_mac)) return;
                    long now = new Date().getTime();
                    // While the placeholder shows, no ticker has been drawing, so the time is
                    // drawn right away. Otherwise dev_time is only reset, and the running ticker
                    // shows it on its next tick.
                    if (tvDevTime.getText().toString().equals("未获取")) {
                        dev_time = (now - dev_time_get);
                        String time_format = spUtils.getString("time_format", "1");
                        switch (time_format) {
                            case "1":
                                tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd HH:mm:ss"));
                                break;
                            case "2":
                                tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd hh:mm:ss a"));
                                break;
                            case "3":
                                tvDevTime.setText(stampToDate(dev_time + "", "MM-dd-yyyy HH:mm:ss"));
                                break;
                            case "4":
                                tvDevTime.setText(stampToDate(dev_time + "", "MM-dd-yyyy hh:mm:ss a"));
                                break;
                            default:
                                tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd HH:mm:ss"));
                                break;
                        }

                    } else {
                        dev_time = (now - dev_time_get);
                    }

                    // Reached only for this device's replies, after the new offset is saved.
                    openToActivity(PromptActivity.class, "0", dev_name + ":获取系统时间成功");
                }

                // This check also runs after an all-zero reply. If this device has an offset
                // saved, any pending tick is removed before reposting, so exactly one one-second
                // chain remains.
                if (spUtils.getLong(dev_mac + "sysTime") == -1) {
                    tvDevTime.setText("未获取");
                } else {
                    mHandler.removeCallbacks(TimerRunnable);
                    countTimer();
                }

            }

        } else if (myEvent.getType().contains("set-time")) {
            Gson gson = new Gson();
            EventSetTime eventSetTime = gson.fromJson(myEvent.getType(), EventSetTime.class);
            spUtils.putBoolean(eventSetTime.getHub() + "haveMessage", true);
            if (eventSetTime.getMessage().getTime() != null) {
                String getTime = eventSetTime.getMessage().getTime();
                long time = new Date().getTime();
                long NowTime = new Date().getTime();
                Log.e("djskldjkls", getTime + "----getTime");
                if (getTime.equals("000000000000")) {

                } else {
                    if (getTime.length() == 12) {
                        time = Long.parseLong(TimeUtils.dateToMillis("20" + getTime));
                    }
                    long dev_time_get = NowTime - time;
                    Log.e("djskldjkls", NowTime + "---NowTime");
                    Log.e("djskldjkls", time + "---time");
                    Log.e("djskldjkls", dev_time + "---dev_time");
                    spUtils.putLong(eventSetTime.getHub() + "sysTime", dev_time_get);
                    if (!eventSetTime.getHub().equals(dev_mac)) return;
                    long now = new Date().getTime();
                    if (tvDevTime.getText().toString().equals("未获取")) {
                        dev_time = (now - dev_time_get);
                        String time_format = spUtils.getString("time_format", "1");
                        switch (time_format) {
                            case "1":
                                tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd HH:mm:ss"));
                                break;
                            case "2":
                                tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd hh:mm:ss a"));
                                break;
                            case "3":
                                tvDevTime.setText(stampToDate(dev_time + "", "MM-dd-yyyy HH:mm:ss"));
                                break;
                            case "4":
                                tvDevTime.setText(stampToDate(dev_time + "", "MM-dd-yyyy hh:mm:ss a"));
                                break;
                            default:
                                tvDevTime.setText(stampToDate(dev_time + "", "yyyy-MM-dd HH:mm:ss"));
                                break;
                        }

                    } else {
                        dev_time = (now - dev_time_get);
                    }

                    openToActivity(PromptActivity.class, "0", dev_name + ":设置系统时间成功");
                }

                if (spUtils.getLong(dev_mac + "sysTime") == -1) {
                    tvDevTime.setText("未获取");
                } else {
                    mHandler.removeCallbacks(TimerRunnable);
                    countTimer();
                }

            }

        }
    }

    /**
     * Builds the six-column picker. It opens on the current moment and allows only dates from the
     * start set below up to today.
     */
    private void initTimePicker() {

        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter_year = new SimpleDateFormat("yyyy ");
        String year_str = formatter_year.format(curDate);
        // The patterns end with a space; Double.parseDouble ignores surrounding whitespace, so "07
        // " reads as 7.
        int year_int = (int) Double.parseDouble(year_str);
        SimpleDateFormat formatter_month = new SimpleDateFormat("MM ");
        String month_str = formatter_month.format(curDate);
        int month_int = (int) Double.parseDouble(month_str);
        SimpleDateFormat formatter_day = new SimpleDateFormat("dd ");
        String day_str = formatter_day.format(curDate);
        int day_int = (int) Double.parseDouble(day_str);
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so month 7 is stored as 6. The day is set to today, and
        // the hour, minute and second stay as getInstance filled them.
        endDate.set(year_int, month_int - 1, day_int);
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // getTime also stores the yyMMddHHmmss form in sd, which the set row later sends.
                ViewTools.setTextViewText(tvNowTime, getTime(date));
                tvSetMessage.setTextColor(getResources().getColor(R.color.white));
            }
        })
                .setTitleText("设置时间")
                .setCancelColor(getResources().getColor(R.color.dorma_main_color))
                .setTitleColor(getResources().getColor(R.color.dorma_main_color))
                .setSubmitColor(getResources().getColor(R.color.dorma_main_color))
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setTextColorOut(Color.GRAY)//设置没选中的文字颜色
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

    }

    /**
     * Returns the picked time in the "time_format" display format and, as a side effect, writes
     * sd. For example, a pick at 14:05:09 gives an sd ending in "140509", while format "2" shows
     * 02:05:09 followed by the locale's PM marker.
     */
    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        sd = sdf.format(date);

        String timeFormat = spUtils.getString("time_format", "1");
        SimpleDateFormat format;
        switch (timeFormat) {
            case "1":
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case "2":
                format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
                break;
            case "3":
                format = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                break;
            case "4":
                format = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a");
                break;
            default:
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
        }

        return format.format(date);
    }

}
