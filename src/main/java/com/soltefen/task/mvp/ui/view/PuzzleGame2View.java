/*
 * Swap puzzle drawn from one bitmap split into a rows by cols grid. The callback given to c.load,
 * on a non-null bitmap, sets the grid and shuffles the pieces. One touch picks a cell and a second
 * swaps two pieces; when every cell holds its own piece, the listener hears onPuzzleCompleted.
 * Touches count only after setStarted(true), and the listener must be set before loadPuzzle.
 */
package com.soltefen.task.mvp.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.armscomponent.commonres.b.c;

public class PuzzleGame2View extends View {
    private final Paint selectionPaint = new Paint();
    private Bitmap bitmap;
    private int rows;
    private int cols;
    /** The piece shown in each cell. */
    private List<Integer> pieces = new ArrayList<>();
    /**
     * Index of the first tapped cell, or -1 when none is picked.
     */
    private int selected = -1;
    private boolean started;
    private OnGameStatusListener listener;

    public PuzzleGame2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(6);
        selectionPaint.setColor(Color.RED);
    }

    public void setOnGameStatusListener(OnGameStatusListener listener) {
        this.listener = listener;
    }

    public void setStarted(boolean started) {
        this.started = started;
        selected = -1;
        invalidate();
    }

    public void loadPuzzle(int rows, int cols, String imageUrl) {
        c.load(imageUrl, loaded -> {
            if (loaded == null) {
                listener.onImageLoadFailed();
                return;
            }
            bitmap = loaded;
            this.rows = rows;
            this.cols = cols;
            pieces = new ArrayList<>();
            for (int i = 0; i < rows * cols; i++) {
                pieces.add(i);
            }
            // Reshuffles until the order differs from the solved one, so with two or more pieces
            // the puzzle never opens already complete.
            while (isSolved()) {
                Collections.shuffle(pieces);
            }
            selected = -1;
            invalidate();
            listener.onImageLoaded();
        });
    }

    private boolean isSolved() {
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.get(i) != i) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!started || bitmap == null || event.getAction() != MotionEvent.ACTION_DOWN) {
            // While started, other touch actions are still consumed so the gesture stays with this
            // view. Before starting they pass through.
            return started;
        }
        // Scales the touch to a row and a column and clamps the far edge. In a 3 by 3 grid on 900
        // by 900 pixels, a touch at x 900, y 450 gives row 1 and column min(3, 2) = 2, so cell 5.
        int cell = Math.min((int) (event.getY() * rows / getHeight()), rows - 1) * cols + Math.min((int) (event.getX() * cols / getWidth()), cols - 1);
        if (selected < 0) {
            selected = cell;
        } else {
            // Tapping the same cell twice swaps it with itself and only clears the selection.
            Collections.swap(pieces, selected, cell);
            selected = -1;
            if (isSolved()) {
                listener.onPuzzleCompleted();
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        for (int cell = 0; cell < pieces.size(); cell++) {
            // Copies the source rectangle of the piece held by each cell into that cell's
            // rectangle on the view.
            canvas.drawBitmap(bitmap, cellRect(pieces.get(cell), bitmap.getWidth(), bitmap.getHeight()), cellRect(cell, getWidth(), getHeight()), null);
        }
        if (selected >= 0) {
            canvas.drawRect(cellRect(selected, getWidth(), getHeight()), selectionPaint);
        }
    }

    private Rect cellRect(int cell, int width, int height) {
        int col = cell % cols;
        // Multiplies before dividing to limit rounding. Cell 5 of 3 columns is column 2, row 1, so
        // on 900 by 900 it spans 600,300 to 900,600.
        return new Rect(col * width / cols, cell / cols * height / rows, (col + 1) * width / cols, (cell / cols + 1) * height / rows);
    }

    public interface OnGameStatusListener {
        void onImageLoaded();

        void onImageLoadFailed();

        void onPuzzleCompleted();
    }
}
