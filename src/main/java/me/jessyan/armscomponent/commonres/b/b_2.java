package me.jessyan.armscomponent.commonres.b;

import android.os.CountDownTimer;
import android.widget.TextView;

/** A countdown shown in a TextView as the seconds left ("100s"); its listener hears when time runs out. */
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

    /** The text colours, as resource ids, while counting and once time has run out. */
    public void a(int countingColorRes, int finishedColorRes) {
        this.countingColorRes = countingColorRes;
        this.finishedColorRes = finishedColorRes;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Starts counting from the full time. */
    public void a() {
        c();
        textView.setTextColor(textView.getContext().getColor(countingColorRes));
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setText("0s");
                textView.setTextColor(textView.getContext().getColor(finishedColorRes));
                listener.a();
            }
        }.start();
    }

    /** Stops counting; the listener hears nothing. */
    public void c() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface a_2 {
        void a();
    }
}
