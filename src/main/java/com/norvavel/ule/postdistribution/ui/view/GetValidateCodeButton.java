/*
 * Button for requesting a verification code that runs a 60-second countdown after setDisable.
 * setDisable saves the current label, disables the button, pins its width to the current width,
 * and starts the timer. Each tick shows the whole seconds left; finishing or cancel re-enables the
 * button and restores the label.
 */
package com.norvavel.ule.postdistribution.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * 获取验证码按钮，点击后倒计时
 */
public class GetValidateCodeButton extends Button {
    public GetValidateCodeButton(Context context) {
        super(context);
    }

    public GetValidateCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GetValidateCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ticks every 1000 ms; the text is whole seconds left, e.g. 59500 ms shows "59".
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            GetValidateCodeButton.this.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            GetValidateCodeButton.this.setEnabled(true);
            GetValidateCodeButton.this.setText(text);
        }
    };

    private String text;

    public void setDisable() {
        text = getText().toString();
        this.setEnabled(false);
        // Needs existing layout params, so the button must already be in a parent; pinning the
        // width keeps the shorter countdown text from shrinking it.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = this.getWidth();
        this.setLayoutParams(layoutParams);
        timer.start();
    }

    public void cancel() {
        timer.cancel();
        this.setEnabled(true);
        // If setDisable never ran, text is null and the default label is shown.
        if (text != null && !text.trim().equals("")) {
            this.setText(text);
        } else {
            this.setText("发送校验码");
        }

    }
}
