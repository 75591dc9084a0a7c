/*
 * Builds a bottom sheet of full-width text rows in code. Call builder() before any other method,
 * because it creates the dialog and the row container that every other method uses. Add items
 * next, then call show(), which appends the cancel row and opens the dialog. Item rows and the
 * cancel row both come from the same row helper.
 */
package com.sollavia.nblock.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项列表，最后一行是“取消”。点击第 n 项（从 1 起）时先关闭再回调 onClick(n)。
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * Blue is an opaque ARGB value; it is also used for a null colour and for the cancel row.
         */
        Blue(0xFF037BFF), black(Color.BLACK);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    /**
     * Number of items added so far; the next item's number is count + 1.
     */
    private int count;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The minimum width is the full screen width, so the rows span the screen.
        content.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Anchors the dialog window to the bottom edge of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Pre-increment numbers the first item 1 and the third 3; the cancel row gets no number.
        final int which = ++count;
        TextView item = row(text, color == null ? SheetItemColor.Blue.color : color.color);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs, so the listener already sees it
                // closing.
                dialog.dismiss();
                if (listener != null) listener.onClick(which);
            }
        });
        return this;
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(18);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        // 14 dp of padding, truncated to int: a density of 2.75 gives 38 px.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        content.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void show() {
        // The cancel row is added here rather than in builder(), so it comes after every item.
        row("取消", SheetItemColor.Blue.color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
