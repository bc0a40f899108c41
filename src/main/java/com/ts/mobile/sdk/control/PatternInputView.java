package com.ts.mobile.sdk.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pattern input control: a grid of dots the user connects by dragging a finger over them.
 * <p>
 * The grid size is set with {@link #setDotsHorizontal(int)} and {@link #setDotsVertical(int)} and applied by
 * {@link #build()}. When the finger touches the first dot the {@link Listener} is told the pattern has started; when
 * the finger is lifted it receives a {@link Result} holding the dots the finger went through, in order.
 * {@link #setDisplayMode(DisplayMode)} then shows the drawn pattern as correct or wrong.
 */
public class PatternInputView extends View {

    /** How the drawn pattern is shown. */
    public enum DisplayMode {
        /** The pattern is shown in the regular colour (also while drawing). */
        Correct,
        /** The pattern is shown in red. */
        Wrong
    }

    /**
     * Listener that is notified of the pattern drawing.
     */
    public interface Listener {
        /**
         * Invoked when the user lifts the finger after going through at least one dot.
         *
         * @param view   The pattern view.
         * @param result The drawn pattern.
         */
        void onDrawingComplete(PatternInputView view, Result result);

        /**
         * Invoked when the finger touches the first dot of a new pattern.
         *
         * @param view The pattern view.
         */
        void onStartedPattern(PatternInputView view);
    }

    /**
     * A drawn pattern: the dots the finger went through, in order.
     */
    public static class Result {
        private final List<int[]> mCells;

        Result(List<int[]> cells) {
            mCells = Collections.unmodifiableList(new ArrayList<>(cells));
        }

        /**
         * @return The pattern description: the dots in drawing order, each as "row:column" (counted from 0 at the
         * top left), separated by commas, e.g. "0:0,0:1,1:1".
         */
        public String getPattern() {
            StringBuilder sb = new StringBuilder();
            for (int[] cell : mCells) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(cell[0]).append(':').append(cell[1]);
            }
            return sb.toString();
        }
    }

    private static final int DEFAULT_DOTS = 3;
    /** Part of a cell (around its dot) where a touch selects the dot. */
    private static final float HIT_RADIUS_FACTOR = 0.35f;
    private static final float DOT_RADIUS_FACTOR = 0.1f;
    private static final float LINE_WIDTH_FACTOR = 0.06f;
    private static final int COLOR_DOT = Color.GRAY;
    private static final int COLOR_CORRECT = Color.rgb(0x21, 0x96, 0xF3);
    private static final int COLOR_WRONG = Color.RED;

    private int mDotsHorizontal = DEFAULT_DOTS;
    private int mDotsVertical = DEFAULT_DOTS;
    private int mColumns = DEFAULT_DOTS;
    private int mRows = DEFAULT_DOTS;

    private boolean[][] mSelected = new boolean[DEFAULT_DOTS][DEFAULT_DOTS];
    private final List<int[]> mPattern = new ArrayList<>();
    private boolean mDrawing;
    private float mTouchX, mTouchY;
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private Listener mListener;

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public PatternInputView(Context context) {
        super(context);
        init();
    }

    public PatternInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PatternInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mDotPaint.setStyle(Paint.Style.FILL);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * @param dots Number of dots per row; applied by {@link #build()}.
     */
    public void setDotsHorizontal(int dots) {
        mDotsHorizontal = dots;
    }

    /**
     * @param dots Number of dots per column; applied by {@link #build()}.
     */
    public void setDotsVertical(int dots) {
        mDotsVertical = dots;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Applies the grid size and clears any drawn pattern.
     */
    public void build() {
        mColumns = Math.max(1, mDotsHorizontal);
        mRows = Math.max(1, mDotsVertical);
        clearPattern();
        requestLayout();
    }

    /**
     * Sets how the drawn pattern is shown.
     *
     * @param mode The display mode.
     */
    public void setDisplayMode(DisplayMode mode) {
        mDisplayMode = mode;
        invalidate();
    }

    private void clearPattern() {
        mSelected = new boolean[mRows][mColumns];
        mPattern.clear();
        mDrawing = false;
        mDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getSuggestedMinimumWidth();
        }
        // cells are square: the height follows from the width and the grid
        int height = resolveSize(mColumns > 0 ? width * mRows / mColumns : width, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float getCellWidth() {
        return (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mColumns;
    }

    private float getCellHeight() {
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mRows;
    }

    private float getCenterX(int column) {
        return getPaddingLeft() + getCellWidth() * (column + 0.5f);
    }

    private float getCenterY(int row) {
        return getPaddingTop() + getCellHeight() * (row + 0.5f);
    }

    /**
     * @return {row, column} of the dot at the given point, or null if the point is not on a dot.
     */
    private int[] getCellAt(float x, float y) {
        float cellWidth = getCellWidth();
        float cellHeight = getCellHeight();
        if (cellWidth <= 0 || cellHeight <= 0) {
            return null;
        }
        int column = (int) Math.floor((x - getPaddingLeft()) / cellWidth);
        int row = (int) Math.floor((y - getPaddingTop()) / cellHeight);
        if (column < 0 || column >= mColumns || row < 0 || row >= mRows) {
            return null;
        }
        float hitRadius = Math.min(cellWidth, cellHeight) * HIT_RADIUS_FACTOR;
        float dx = x - getCenterX(column);
        float dy = y - getCenterY(row);
        if (dx * dx + dy * dy > hitRadius * hitRadius) {
            return null;
        }
        return new int[]{row, column};
    }

    private void addCellAt(float x, float y) {
        int[] cell = getCellAt(x, y);
        if (cell == null || mSelected[cell[0]][cell[1]]) {
            return;
        }
        mSelected[cell[0]][cell[1]] = true;
        mPattern.add(cell);
        if (mPattern.size() == 1 && mListener != null) {
            mListener.onStartedPattern(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                mDrawing = true;
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDrawing) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (!mDrawing) {
                    return false;
                }
                addCellAt(event.getX(), event.getY());
                mDrawing = false;
                if (!mPattern.isEmpty() && mListener != null) {
                    mListener.onDrawingComplete(this, new Result(mPattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                return false;
        }

        mTouchX = event.getX();
        mTouchY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cellSize = Math.min(getCellWidth(), getCellHeight());
        if (cellSize <= 0) {
            return;
        }
        int patternColor = mDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;

        // the path through the selected dots, following the finger while drawing
        if (!mPattern.isEmpty()) {
            mPath.reset();
            for (int i = 0; i < mPattern.size(); i++) {
                int[] cell = mPattern.get(i);
                if (i == 0) {
                    mPath.moveTo(getCenterX(cell[1]), getCenterY(cell[0]));
                } else {
                    mPath.lineTo(getCenterX(cell[1]), getCenterY(cell[0]));
                }
            }
            if (mDrawing) {
                mPath.lineTo(mTouchX, mTouchY);
            }
            mPathPaint.setColor(patternColor);
            mPathPaint.setStrokeWidth(cellSize * LINE_WIDTH_FACTOR);
            canvas.drawPath(mPath, mPathPaint);
        }

        // the dots, the selected ones in the pattern colour
        for (int row = 0; row < mRows; row++) {
            for (int column = 0; column < mColumns; column++) {
                mDotPaint.setColor(mSelected[row][column] ? patternColor : COLOR_DOT);
                canvas.drawCircle(getCenterX(column), getCenterY(row), cellSize * DOT_RADIUS_FACTOR, mDotPaint);
            }
        }
    }
}
