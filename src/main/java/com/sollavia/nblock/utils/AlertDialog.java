/*
 * Builds a confirm-style dialog entirely in code. builder() must run first: it creates the title,
 * the message and two button TextViews, all hidden, inside a white vertical layout. Each setter
 * then fills one view and makes it visible, and show() displays the dialog. Setters return this
 * and can be chained in any order before show().
 */
package com.sollavia.nblock.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 简单的确认对话框（不是系统的 AlertDialog）：标题、内容、取消/确定按钮；
 * 按钮先执行监听再关闭对话框，未设置的标题和按钮不显示。
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnNeg;
    private TextView btnPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The bottom padding is halved because the buttons already carry their own vertical
        // padding.
        root.setPadding(pad, pad, pad, pad / 2);
        // With a density of 1.5, dp(270) is 405 px and dp(16) is 24 px; dp truncates fractions.
        root.setMinimumWidth(dp(270));
        tvTitle = newText(18, Color.BLACK);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvMsg = newText(16, Color.DKGRAY);
        tvMsg.setPadding(0, pad / 2, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        btnNeg = newText(16, Color.GRAY);
        btnPos = newText(16, 0xFF037BFF);
        for (TextView b : new TextView[]{btnNeg, btnPos}) {
            b.setPadding(0, pad / 2, 0, pad / 2);
            // Width 0, height WRAP_CONTENT (-2), weight 1. Visible buttons share the row equally,
            // and a lone button takes the whole row because GONE children get no share.
            buttons.addView(b, new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(tvTitle);
        root.addView(tvMsg);
        root.addView(buttons);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return this;
    }

    private TextView newText(int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        // Every view starts hidden; setText is the only place that shows one.
        tv.setVisibility(View.GONE);
        return tv;
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density);
    }

    private void setText(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(View.VISIBLE);
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        setText(button, text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and a null listener still closes the dialog.
                if (listener != null) listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public AlertDialog setTitle(String title) {
        setText(tvTitle, title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        setText(tvMsg, msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
