package com.briravio.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Captcha button countdown: the TextView is disabled and shows the seconds left, then becomes
 * clickable again as "重新获取".
 */
public class MyCountDownTimer extends CountDownTimer {

    private final TextView textView;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setEnabled(true);
    }
}
