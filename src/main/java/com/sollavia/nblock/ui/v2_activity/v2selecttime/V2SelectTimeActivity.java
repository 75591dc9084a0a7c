/*
 * Lets the user pick a start day and an end day and returns them as a whole-day range. Each row
 * opens a date-only picker through showPicker, which stores the chosen Date in startDate or
 * endDate and shows it as text. The confirm text in the title bar checks that both days are set
 * and that the end is not before the start. It then sets RESULT_OK with the two strings and
 * finishes. Leaving by the back row returns no data.
 */
package com.sollavia.nblock.ui.v2_activity.v2selecttime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.utils.ToastUtil;
import com.sollavia.nblock.utils.ViewTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择消息查询的日期范围，返回 "start_time"/"end_time"（yyyy-MM-dd HH:mm:ss）
 */
public class V2SelectTimeActivity extends MVPBaseActivity<V2SelectTimeContract.View, V2SelectTimePresenter>
        implements V2SelectTimeContract.View, View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * Day-only pattern, so both the shown text and the returned range drop any time of day from
     * the picker.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Both stay null until the user picks a day, and the confirm step checks for that.
     */
    private Date startDate;
    private Date endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_select_time);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        ViewTools.setTextViewText(tvDormaTitle, "选择时间");
        tvRight.setVisibility(View.VISIBLE);
        ViewTools.setTextViewText(tvRight, "确定");
    }

    /**
     * 弹出日期选择器（年月日），选中后写入开始或结束日期
     */
    private void showPicker(final boolean isStart) {
        // Reopening a row starts the picker at the day chosen before; the first time, the Calendar
        // stays at the current moment.
        Date date = isStart ? startDate : endDate;
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // The anonymous listener runs on each confirmation in the picker and captures isStart, so
        // one method serves both rows.
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isStart) {
                    startDate = date;
                    ViewTools.setTextViewText(tvStartTime, format.format(date));
                } else {
                    endDate = date;
                    ViewTools.setTextViewText(tvEndTime, format.format(date));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(calendar)
                .build()
                .show();
    }

    @Override
    @OnClick({R.id.rl_back, R.id.rl_start_time, R.id.rl_end_time, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_start_time:
                showPicker(true);
                break;
            case R.id.rl_end_time:
                showPicker(false);
                break;
            case R.id.tv_right:
                // Confirm refuses to return anything until both ends exist.
                if (startDate == null || endDate == null) {
                    ToastUtil.showMessage("请选择开始时间和结束时间");
                    break;
                }
                // 格式 yyyy-MM-dd 可按字符串比较
                String start = format.format(startDate);
                String end = format.format(endDate);
                // A negative compareTo means the end day is earlier. The same day on both ends
                // passes and yields one full day, from 00:00:00 to 23:59:59.
                if (end.compareTo(start) < 0) {
                    ToastUtil.showMessage("结束时间不能早于开始时间");
                    break;
                }
                Intent intent = new Intent();
                // Times are added here so the range covers the start day from midnight through the
                // last second of the end day.
                intent.putExtra("start_time", start + " 00:00:00");
                intent.putExtra("end_time", end + " 23:59:59");
                // Only this path sets a result; finishing by the back row leaves the default
                // RESULT_CANCELED with no Intent.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
