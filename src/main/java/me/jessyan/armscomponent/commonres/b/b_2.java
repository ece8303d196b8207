/*
 * Wraps a CountDownTimer that ticks once a second. Set the colours with a(int, int) and the
 * listener with a(a_2) before calling a(). a() cancels any running timer through c, sets the
 * counting colour and counts down from millis.
 */
package me.jessyan.armscomponent.commonres.b;

import android.os.CountDownTimer;
import android.widget.TextView;

/** A countdown showing the seconds left ("100s") in a TextView; a_2 hears when time runs out. */
public class b_2 {
    private final TextView textView;
    private final long millis;
    private CountDownTimer timer;
    private a_2 listener;
    private int countingColorRes;
    private int finishedColorRes;

    public b_2(TextView textView, long millis) {
        this.textView = textView;
        this.millis = millis;
    }

    /** Text colours (resource ids): counting, and out of time. */
    public void a(int countingColorRes, int finishedColorRes) {
        this.countingColorRes = countingColorRes;
        this.finishedColorRes = finishedColorRes;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a() {
        c();
        textView.setTextColor(textView.getContext().getColor(countingColorRes));
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 1500 ms left shows "2s" and 1000 ms shows "1s".
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Zero is written here because the last tick can leave "1s" on screen.
                textView.setText("0s");
                textView.setTextColor(textView.getContext().getColor(finishedColorRes));
                // The listener must be set, since it is called without a check.
                listener.a();
            }
        }.start();
    }

    public void c() {
        if (timer != null) {
            // Cleared so that a later c() does nothing and a() starts a fresh timer.
            timer.cancel();
            timer = null;
        }
    }

    public interface a_2 {
        void a();
    }
}
