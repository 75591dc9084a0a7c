/*
 * Turns one touch gesture on a 3x3 dot grid into an ordered list of cells and draws it.
 * onTouchEvent passes each down, move and up point to addCell, which uses hitCell to find a dot
 * within reach and appends it to the shared pattern list. onDraw paints the grid, fills the chosen
 * dots and joins consecutive cells from that same list. When the finger lifts, the owner gets a
 * copy through OnPatternListener. The owner can switch to ERROR colours with setPattern and
 * schedule clearRunnable to wipe the grid.
 */
package com.sollavia.nblock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势密码视图：按下开始，划过的点依次加入（不重复），抬起完成。
 */
public class LockPatternView extends View {

    /** One dot of the grid; the 9 instances are cached, so == works. */
    public static class Cell {
        /**
         * Indexed [row][column], each 0..2; filled once when the class loads.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    CELLS[r][c] = new Cell(r, c);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Cell has no equals override, so pattern.contains relies on these shared instances.
         * Indices outside 0..2 throw ArrayIndexOutOfBoundsException.
         */
        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    /**
     * Cells in touch order, each at most once, so the list never holds more than 9.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private OnPatternListener listener;
    /**
     * Wipes the cells and returns to DEFAULT; setPattern also triggers the redraw.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            pattern.clear();
            setPattern(DisplayMode.DEFAULT);
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * Removing first keeps at most one clear pending, so a repeated call restarts the delay, given
     * in milliseconds.
     */
    public void postClearPatternRunnable(long delay) {
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delay);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: as high as it is wide, within what the parent allows
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // An exact height from the parent wins, so the view can end up not square; cells then use
        // separate widths and heights.
        setMeasuredDimension(w, resolveSize(w, heightMeasureSpec));
    }

    /** The cell whose dot is under (x, y), or null between dots. */
    private Cell hitCell(float x, float y) {
        // Example at 300 x 300: cw is 100, and a touch at (160, 140) lands in col 1, row 1 with
        // centre (150, 150). dx is 10, dy is -10 and r is 35, so 200 <= 1225 and Cell(1,1) is hit;
        // at (190, 150) dx is 40, 1600 > 1225, and the result is null.
        float cw = getWidth() / 3f, ch = getHeight() / 3f;
        if (cw <= 0 || ch <= 0 || x < 0 || y < 0) return null;
        int col = (int) (x / cw), row = (int) (y / ch);
        // A point at or past the right or bottom edge would give index 3.
        if (col > 2 || row > 2) return null;
        float dx = x - (col + 0.5f) * cw, dy = y - (row + 0.5f) * ch, r = Math.min(cw, ch) * 0.35f;
        return dx * dx + dy * dy <= r * r ? Cell.of(row, col) : null;
    }

    private void addCell(float x, float y) {
        Cell cell = hitCell(x, y);
        // A cell passed over again keeps its first position and adds nothing.
        if (cell != null && !pattern.contains(cell)) {
            pattern.add(cell);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled lets the touches go to other views.
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A clear still pending from the last attempt is cancelled, or it would wipe the
                // new gesture partway through.
                removePostClearPatternRunnable();
                pattern.clear();
                // Set directly without invalidate; the redraw comes from addCell when the first
                // point hits a dot.
                displayMode = DisplayMode.DEFAULT;
                if (listener != null) listener.onPatternStart();
                addCell(event.getX(), event.getY());
                // Returning true on ACTION_DOWN is what makes the view receive the rest of the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Batched points between events are checked too; otherwise a fast swipe could jump
                // past a dot's hit radius.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCell(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addCell(event.getX(), event.getY());
                // A gesture that touched no dot reports nothing. The listener gets a copy, so
                // later clears do not change its list.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternComplete(new ArrayList<>(pattern));
                }
                return true;
            // A cancelled gesture clears without calling the listener.
            case MotionEvent.ACTION_CANCEL:
                pattern.clear();
                invalidate();
                return true;
        }
        // getAction() is not masked, so pointer actions that carry index bits fall through to
        // View's own handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawn ring is 0.3 of the cell, a little smaller than the 0.35 hit radius. At a cell
        // size of 100 that gives ring 30, stroke 5 and inner dot 10.
        float cw = getWidth() / 3f, ch = getHeight() / 3f, r = Math.min(cw, ch) * 0.3f;
        int color = displayMode == DisplayMode.ERROR ? Color.RED : 0xFF2F80ED;
        paint.setStrokeWidth(r / 6);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                boolean chosen = pattern.contains(Cell.of(row, col));
                paint.setColor(chosen ? color : Color.GRAY);
                // The style is reset on each cell because a FILL left over from a chosen cell
                // would otherwise fill the next ring.
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle((col + 0.5f) * cw, (row + 0.5f) * ch, r, paint);
                if (chosen) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle((col + 0.5f) * cw, (row + 0.5f) * ch, r / 3, paint);
                }
            }
        }
        paint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine((a.column + 0.5f) * cw, (a.row + 0.5f) * ch,
                    (b.column + 0.5f) * cw, (b.row + 0.5f) * ch, paint);
        }
    }
}
