/*
 * Lets the user pick one of four time formats, stored as "1" to "4" under the "time_format" key
 * through SPUtils, and marks the chosen row by giving its ImageView the selected image and the
 * other three the normal image. onCreate inflates the layout, binds the views with ButterKnife and
 * calls initView, which reads the stored value and marks the matching row. A row click writes the
 * new value and then marks that row, so the stored key and the images stay in step. spUtils is
 * created in initView and used by onClick, so initView has to run before any row can be handled.
 */
package com.sollavia.nblock.ui.v2_activity.v2timeformat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollavia.nblock.R;
import com.sollavia.nblock.mvp.MVPBaseActivity;
import com.sollavia.nblock.utils.SPUtils;
import com.sollavia.nblock.utils.ViewTools;

public class V2TimeFormatActivity extends MVPBaseActivity<V2TimeFormatContract.View, V2TimeFormatPresenter>
        implements V2TimeFormatContract.View,View.OnClickListener  {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_dorma_title)
    TextView tvDormaTitle;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_time_1)
    ImageView ivTime1;
    @BindView(R.id.rl_time_1)
    RelativeLayout rlTime1;
    @BindView(R.id.iv_time_2)
    ImageView ivTime2;
    @BindView(R.id.rl_time_2)
    RelativeLayout rlTime2;
    @BindView(R.id.iv_time_3)
    ImageView ivTime3;
    @BindView(R.id.rl_time_3)
    RelativeLayout rlTime3;
    @BindView(R.id.iv_time_4)
    ImageView ivTime4;
    @BindView(R.id.rl_time_4)
    RelativeLayout rlTime4;
    /**
     * Created in initView and null before it; onClick relies on it for every row click.
     */
    SPUtils spUtils;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_time_format);
        // Binding has to happen before initView, because initView and the setTime helpers write to
        // the bound ImageViews.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        ViewTools.setTextViewText(tvDormaTitle,getString(R.string.v2_set_time_format));
        spUtils=new SPUtils(this);
        // With nothing stored the default "1" marks the first row; a stored value outside "1" to
        // "4" matches no branch and leaves the images as the layout defines them.
        String time_format =  spUtils.getString("time_format","1");
        if(time_format.equals("1")){
            setTimeOne();
        }else if(time_format.equals("2")){
            setTimeTwo();
        }else if(time_format.equals("3")){
            setTimeThree();
        }else if(time_format.equals("4")){
            setTimeFour();
        }
    }

    /**
     * Each setTime helper sets all four images, so the previously marked row is cleared; this one
     * marks only the fourth row.
     */
    private void setTimeFour() {
        ivTime1.setImageResource(R.mipmap.message_select_normal);
        ivTime2.setImageResource(R.mipmap.message_select_normal);
        ivTime3.setImageResource(R.mipmap.message_select_normal);
        ivTime4.setImageResource(R.mipmap.message_select_sigle);
    }

    private void setTimeThree() {
        ivTime1.setImageResource(R.mipmap.message_select_normal);
        ivTime2.setImageResource(R.mipmap.message_select_normal);
        ivTime3.setImageResource(R.mipmap.message_select_sigle);
        ivTime4.setImageResource(R.mipmap.message_select_normal);
    }

    private void setTimeTwo() {
        ivTime1.setImageResource(R.mipmap.message_select_normal);
        ivTime2.setImageResource(R.mipmap.message_select_sigle);
        ivTime3.setImageResource(R.mipmap.message_select_normal);
        ivTime4.setImageResource(R.mipmap.message_select_normal);
    }

    private void setTimeOne() {
        ivTime1.setImageResource(R.mipmap.message_select_sigle);
        ivTime2.setImageResource(R.mipmap.message_select_normal);
        ivTime3.setImageResource(R.mipmap.message_select_normal);
        ivTime4.setImageResource(R.mipmap.message_select_normal);
    }

    @Override
    @OnClick({R.id.rl_back,R.id.rl_time_1, R.id.rl_time_2, R.id.rl_time_3, R.id.rl_time_4})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back only closes the screen; each choice is already saved at the moment its row is
            // clicked.
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_time_1:
                // The value is written with the same key and string that initView compares, so
                // reopening the screen marks this row again.
                spUtils.putString("time_format","1");
                setTimeOne();
                break;
            case R.id.rl_time_2:
                spUtils.putString("time_format","2");
                setTimeTwo();
                break;
            case R.id.rl_time_3:
                spUtils.putString("time_format","3");
                setTimeThree();
                break;
            case R.id.rl_time_4:
                spUtils.putString("time_format","4");
                setTimeFour();
                break;

        }
    }
}
