/*
 * Draws a row of boxes in place of the text, one per allowed character, with a dot in each box
 * already filled. It also reports the whole input once its length reaches the box count. A length
 * filter caps the text at that count. A text watcher redraws the view on each edit and calls the
 * listener when the text becomes full. Any setter that changes the count, colour or fill redraws
 * the view.
 */
package com.sollavia.nblock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 密码输入框：画 N 个方框，每输入一位显示一个圆点，输满 N 位回调 onInputOver。
 */
public class PasswordInputEdt extends EditText {

    /**
     * Callback for a full input; it receives the complete text each time an edit leaves the length
     * exactly at the box count.
     */
    public interface onInputOverListener {
        void onInputOver(String text);
    }

    /**
     * Box count and maximum text length; the constructor passes it to setNumLength so the filter
     * exists from the start.
     */
    private int numLength = 6;
    /**
     * Colour of the box where the next character will go; the other boxes are grey.
     */
    private int rectChooseColor = Color.BLUE;
    private boolean bgFill;
    /**
     * May stay null, in which case a full input is simply not reported.
     */
    private onInputOverListener inputOverListener;
    /**
     * One paint is shared by boxes and dots, so onDraw sets colour and style before each shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputEdt(Context context) {
        this(context, null);
    }

    public PasswordInputEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The boxes show the position, so the caret is hidden.
        setCursorVisible(false);
        // Installs the length filter for the default count of 6.
        setNumLength(numLength);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The dots and the highlighted box depend on the length, so every edit needs a
                // redraw.
                invalidate();
                // Fires on every edit that leaves the text full, so deleting the last digit and
                // typing it again reports a second time.
                if (s.length() == numLength && inputOverListener != null) {
                    inputOverListener.onInputOver(s.toString());
                }
            }
        });
    }

    public void setIsNumber(boolean isNumber) {
        // Both choices use a password variation, so the keyboard treats the input as secret
        // whether it is digits or text.
        setInputType(isNumber ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /** Whether the boxes are drawn filled instead of outlined. */
    public boolean isBgFill() {
        return bgFill;
    }

    public void setNumLength(int numLength) {
        this.numLength = numLength;
        // setFilters replaces any filters already set, leaving only this length cap.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numLength)});
        invalidate();
    }

    public void setRectChooseColor(int color) {
        rectChooseColor = color;
        invalidate();
    }

    public void setOnInputOverListener(onInputOverListener listener) {
        inputOverListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text itself is not drawn: one box per position, a dot for each typed character
        float w = getWidth() / (float) numLength, h = getHeight(), pad = Math.min(w, h) / 8;
        // With numLength 6 and 600x100 px, w and h are 100, pad is 12.5, and each box spans 75 px
        // inside its 100 px slot.
        int len = length();
        paint.setStrokeWidth(2);
        for (int i = 0; i < numLength; i++) {
            // The box at index len is the next empty one; once len equals numLength no index
            // matches, so a full input has no highlighted box.
            paint.setColor(i == len ? rectChooseColor : Color.GRAY);
            paint.setStyle(bgFill ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawRect(i * w + pad, pad, (i + 1) * w - pad, h - pad, paint);
            if (i < len) {
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.FILL);
                // The dot is centred in its slot and its radius equals pad, 12.5 px in the example
                // above.
                canvas.drawCircle((i + 0.5f) * w, h / 2, Math.min(w, h) / 8, paint);
            }
        }
    }
}
