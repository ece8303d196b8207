/*
 * Rotating-circle pin game drawn on a View. Rotation is computed from elapsed uptime in advance,
 * which onDraw, pause and each accepted touch call first, and onDraw keeps scheduling frames while
 * the game runs. Each touch adds a pin below the circle and uses up one life. The game ends on a
 * collision or when lives reach zero, and the result is reported through the two listeners, which
 * must be set before touches start.
 */
package com.soltefen.task.mvp.ui.view.aalib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soltefen.task.mvp.ui.view.aalib.listener.OnGameFinishedListener;
import com.soltefen.task.mvp.ui.view.aalib.listener.OnPointBiuFinishedListener;

import java.util.ArrayList;
import java.util.List;

public class GameAAView extends View {
    /**
     * In degrees: two pins closer than this around the circle collide.
     */
    private static final float MIN_GAP = 10;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Pin angles in the circle's frame; a pin shot lands at 90 degrees (below) less the rotation. */
    private final List<Float> pins = new ArrayList<>();
    private int level = 1;
    private int lives;
    private float rotation;
    private float speed;
    private long lastMillis;
    private boolean paused;
    private boolean finished;
    private OnGameFinishedListener onGameFinishedListener;
    private OnPointBiuFinishedListener onPointBiuFinishedListener;

    public GameAAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(48);
        paint.setStrokeWidth(4);
        restart();
    }

    public void setOnGameFinishedListener(OnGameFinishedListener listener) {
        onGameFinishedListener = listener;
    }

    public void setOnPointBiuFinishedListener(OnPointBiuFinishedListener listener) {
        onPointBiuFinishedListener = listener;
    }

    /** Level n: n pins in the upper half, 4 + n to shoot, turning at 40 + 20n degrees a second. */
    public void setLevel(int level) {
        this.level = level;
        restart();
    }

    public void restart() {
        pins.clear();
        for (int i = 1; i <= level; i++) {
            // Spreads the pins evenly over 180 to 360 degrees, so level 3 gives 225, 270 and 315.
            pins.add(180f + 180f * i / (level + 1));
        }
        lives = 4 + level;
        speed = 40 + 20 * level;
        rotation = 0;
        paused = false;
        finished = false;
        lastMillis = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        // Banks the rotation up to now before freezing it.
        advance();
        paused = true;
    }

    public void resume() {
        // Resets the clock so paused time adds no rotation. invalidate restarts the frame loop
        // that onDraw stopped.
        lastMillis = SystemClock.uptimeMillis();
        paused = false;
        invalidate();
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        if (!paused && !finished) {
            // At level 1 the speed is 60, so 1500 ms adds 90 degrees. The modulo keeps rotation
            // within 0 to 360.
            rotation = (rotation + speed * (now - lastMillis) / 1000f) % 360;
        }
        // The clock moves on even while stopped, so no stored time is replayed later.
        lastMillis = now;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN || paused || finished) {
            return true;
        }
        advance();
        // Equals 90 less the rotation, kept within 0 to 360. A rotation of 100 gives 350, which is
        // drawn at 350 + 100, landing at 90.
        float angle = (450 - rotation) % 360;
        boolean hit = false;
        for (float pin : pins) {
            float gap = Math.abs(pin - angle);
            // Measures the shorter way round: pins at 355 and 3 are 352 apart, which gives 8, a
            // hit.
            hit |= Math.min(gap, 360 - gap) < MIN_GAP;
        }
        // The shot pin is kept even on a hit, so it appears in the final frame.
        pins.add(angle);
        lives--;
        finished = hit || lives == 0;
        // Remaining lives are reported before the outcome callback.
        onPointBiuFinishedListener.onPointBiuFinished(lives);
        if (hit) {
            onGameFinishedListener.onFailure();
        } else if (lives == 0) {
            onGameFinishedListener.onSuccess();
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        advance();
        float x = getWidth() / 2f;
        float y = getHeight() / 3f;
        float radius = getWidth() / 8f;
        canvas.drawCircle(x, y, radius, paint);
        for (float pin : pins) {
            // Adding rotation turns a circle-frame angle into a screen angle. Since y grows
            // downward, 90 is straight below.
            double angle = Math.toRadians(pin + rotation);
            canvas.drawLine(x, y, x + (float) Math.cos(angle) * radius * 2, y + (float) Math.sin(angle) * radius * 2, paint);
        }
        canvas.drawText(String.valueOf(lives), x, getHeight() - 48, paint);
        if (!paused && !finished) {
            postInvalidateOnAnimation();
        }
    }
}
