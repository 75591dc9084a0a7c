/*
 * Draws an on/off switch and flips it on click. check is the only state. performClick offers the
 * opposite state to the listener and applies it unless the listener vetoes it. setSwitch changes
 * the state from code without asking the listener, and onDraw colours the track and thumb from it.
 */
package com.sollavia.nblock.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击时把将要变成的状态交给 OnSwitchListener，返回 false 就切换（true 表示拦截）。
 */
public class SwitchButton extends View {

    public interface OnSwitchListener {
        boolean onSwitch(SwitchButton view, boolean check);
    }

    private boolean check;
    private OnSwitchListener onSwitchListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so a tap reaches performClick.
        setClickable(true);
    }

    public void setSwitch(boolean check) {
        this.check = check;
        invalidate();
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
    }

    @Override
    public boolean performClick() {
        // Any OnClickListener (e.g. ButterKnife's @OnClick) runs first, then the switch listener
        super.performClick();
        // The listener gets the new state before it is applied; returning true keeps the old
        // state.
        if (onSwitchListener == null || !onSwitchListener.onSwitch(this, !check)) {
            setSwitch(!check);
        }
        // Always reports the click as handled, whether or not the state changed.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // The default size is 52 x 32 dp. resolveSize keeps an exact size from the parent and caps
        // the default at an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec),
                resolveSize((int) (32 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Track at the right end of the view, thumb on the right when on
        float h = getHeight(), w = Math.min(getWidth(), h * 1.7f), left = getWidth() - w;
        // Height 32 px and width 100 give w 54.4, so the track runs from x 45.6 to 100. The thumb
        // has radius 14 and is centred at 84 when on, or 61.6 when off.
        rect.set(left, 0, left + w, h);
        paint.setColor(check ? 0xFF4CD964 : 0xFFDDDDDD);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(check ? left + w - h / 2 : left + h / 2, h / 2, h / 2 - 2, paint);
    }
}
