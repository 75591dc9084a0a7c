/*
 * Builds three centered dialogs from inflated layouts: a plain confirm box, a two-field input box
 * and a one-field name box. Each method wraps its layout in an untitled dialog styled by
 * R.style.Dialog that Back can cancel but an outside tap cannot. It wires the OK and cancel
 * buttons to the caller's callback, hides the title or message view when its text is empty, and
 * sizes the window to 80% of the screen width. The dialog is returned unshown, so the caller must
 * call show(). The input variants never dismiss on OK; that is left to the callback, which
 * receives the dialog.
 */
package com.sollavia.nblock.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sollavia.nblock.R;

public class DialogUtils {

    /**
     * Each method passes the dialog in; confirmDialogStyle2 dismisses it right after either
     * callback returns, so implementations need not.
     */
    public interface ConfirmDialog {
        void onOKClick(Dialog dialog);
        void onCancelClick(Dialog dialog);
    }

    public static Dialog confirmDialogStyle2(Context context, String title, String content, String txtOk, String txtCancle, final ConfirmDialog callBack) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.confirm_dialog_style2, null);
        final Dialog dialog = new Dialog(context,
                R.style.Dialog);
        // Must come before setContentView, since Android accepts window features only before
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // Back still closes the dialog, but no cancel listener is set, so neither onCancelClick
        // nor any other callback hears of it.
        dialog.setCancelable(true);
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        Button btnCancle = (Button) view.findViewById(R.id.btnCancle);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling back before dismiss lets the callback still read or reuse the dialog.
                callBack.onOKClick(dialog);
                dialog.dismiss();
            }
        });

        // With no cancel label the button stays hidden and gets no listener, leaving OK or Back as
        // the only ways out.
        if (TextUtils.isEmpty(txtCancle)) {
            btnCancle.setVisibility(View.GONE);
        } else {
            btnCancle.setVisibility(View.VISIBLE);
            btnCancle.setText(txtCancle);
            // txtOk is applied only here, so when txtCancle is empty the OK button keeps the label
            // from the layout.
            btnOk.setText(txtOk);
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.onCancelClick(dialog);
                    dialog.dismiss();
                }
            });
        }
        // Shown only with a cancel label, as the branch above set it.
        btnCancle.setVisibility(TextUtils.isEmpty(txtCancle) ? View.GONE : View.VISIBLE);
        TextView txt = (TextView) view.findViewById(R.id.dialogContent);
        // An empty or null content hides the message view instead of showing a blank line.
        if (TextUtils.isEmpty(content)) {
            txt.setVisibility(View.GONE);
        } else {
            txt.setText(content);
        }
        TextView titleview = (TextView) view.findViewById(R.id.dialogTitle);
        if (TextUtils.isEmpty(title)) {
            titleview.setVisibility(View.GONE);
        } else {
            titleview.setText(title);
        }

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The product is truncated, not rounded: a 1081 px wide screen gives 864.8, so the window
        // is 864 px wide.
        p.width = (int) (UIUtils.getScreenWidthPixels(context) * 0.8);
        // With CENTER_VERTICAL gravity, y acts as a 10 px offset from the vertically centered
        // position.
        p.y = -10;
        dialogWindow.setAttributes(p);
        return dialog;
    }



    /**
     * inputCode carries the second field's text; the single-field name dialog always passes an
     * empty string.
     */
    public interface ConfirmDialogInput {
        void onOKClick(Dialog dialog, String input, String inputCode);
        void onCancelClick(Dialog dialog);
    }

    public static Dialog confirmDialogStyleInputBrand(Context context, String title, String txtOk, String txtCancle, String oldName, final ConfirmDialogInput callBack) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.confirm_dialog_input, null);

        InputMethodUtils.show(view);

        final Dialog dialog = new Dialog(context,
                R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        final EditText etInput = (EditText) view.findViewById(R.id.et_input);
        final EditText et_input_code = (EditText) view.findViewById(R.id.et_input_code);
        // oldName is only a hint, so the field starts empty and an untouched field reports ""
        // rather than oldName.
        etInput.setHint(oldName);


        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        Button btnCancle = (Button) view.findViewById(R.id.btnCancle);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only entries count as empty.
                String input = etInput.getText().toString().trim();
                String inputCode = et_input_code.getText().toString().trim();
                // Each empty field gets its own prompt toast, and the callback below still runs
                // with both trimmed values.
                if (input.isEmpty()) {
                    ToastUtil.showMessage("请输入手机号");
                }
                if (inputCode.isEmpty()) {
                    ToastUtil.showMessage("请输入锁的序列号");
                }
                // OK never dismisses this dialog; the callback decides when to close it through
                // the dialog it receives.
                callBack.onOKClick(dialog, input, inputCode);
            }
        });

        if (TextUtils.isEmpty(txtCancle)) {
            btnCancle.setVisibility(View.GONE);
        } else {
            btnCancle.setVisibility(View.VISIBLE);
            btnCancle.setText(txtCancle);
            btnOk.setText(txtOk);
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.onCancelClick(dialog);
                    dialog.dismiss();
                }
            });
        }

        TextView titleview = (TextView) view.findViewById(R.id.dialogTitle);
        if (TextUtils.isEmpty(title)) {
            titleview.setVisibility(View.GONE);
        } else {
            titleview.setText(title);
        }

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (UIUtils.getScreenWidthPixels(context) * 0.8);
        p.y = -10;
        dialogWindow.setAttributes(p);
        return dialog;
    }

    /**
     * Same shape as the brand dialog, but with one field and a check that blocks blank input.
     */
    public static Dialog confirmDialogStyleSetUserName(Context context, String title, String txtOk, String txtCancle, String oldName, final ConfirmDialogInput callBack) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.confirm_dialog_set_name, null);

        InputMethodUtils.show(view);

        final Dialog dialog = new Dialog(context,
                R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        final EditText etInput = (EditText) view.findViewById(R.id.et_input);
        etInput.setHint(oldName);


        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        Button btnCancle = (Button) view.findViewById(R.id.btnCancle);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = etInput.getText().toString().trim();
                // Blank names stop here with a toast, so the callback only ever sees a non-empty
                // name and the dialog stays open.
                if (input.isEmpty()) {
                    ToastUtil.showMessage("请输入用户名");
                    return;
                }
                // Passes "" as inputCode because this layout has one field.
                callBack.onOKClick(dialog, input, "");
            }
        });

        if (TextUtils.isEmpty(txtCancle)) {
            btnCancle.setVisibility(View.GONE);
        } else {
            btnCancle.setVisibility(View.VISIBLE);
            btnCancle.setText(txtCancle);
            btnOk.setText(txtOk);
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.onCancelClick(dialog);
                    dialog.dismiss();
                }
            });
        }

        TextView titleview = (TextView) view.findViewById(R.id.dialogTitle);
        if (TextUtils.isEmpty(title)) {
            titleview.setVisibility(View.GONE);
        } else {
            titleview.setText(title);
        }

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (UIUtils.getScreenWidthPixels(context) * 0.8);
        p.y = -10;
        dialogWindow.setAttributes(p);
        return dialog;
    }
}
