/*
 * A button that runs its click listener, then disables itself and shows the seconds left. It
 * counts down on the main thread and is enabled again with its resting text at the end. The
 * setters return this so calls chain; setLenght takes milliseconds. A countdown only starts for
 * listeners set through this class's setOnClickListener.
 */
package com.example.administrator.dididaqiu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

//获取验证码按钮，点击后倒计时，倒计时期间不能再点
public class TimeButton extends Button {
    private String textBefore = "";
    private String textAfter = "";
    private long lenght;
    /**
     * Milliseconds still to show. tick displays this value, then subtracts 1000.
     */
    private long left;
    private Handler handler = new Handler(Looper.getMainLooper());

    //每秒刷新一次剩余秒数，到时恢复
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With lenght 60000 the text runs from "60" down to "1" plus textAfter, one step per
            // second. The tick after "1" finds left at 0 and restores the button. With 1500 it
            // shows "1", then "0", then restores.
            if (left > 0) {
                setText(left / 1000 + textAfter);
                left -= 1000;
                handler.postDelayed(this, 1000);
            } else {
                setEnabled(true);
                setText(textBefore);
            }
        }
    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //未倒计时时显示的文字
    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        // While a countdown runs, the new text is only stored so the seconds stay visible. tick
        // shows it at the end.
        if (isEnabled()) {
            setText(textBefore);
        }
        return this;
    }

    //倒计时时跟在秒数后的文字
    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    //倒计时时长(毫秒)，0为不倒计时
    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    /**
     * The caller's listener runs first, since it sets the length; a positive length then starts
     * the countdown.
     */
    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClick(v);
                if (lenght > 0) {
                    setEnabled(false);
                    left = lenght;
                    // Drops any pending tick before restarting, so a second start cannot run two
                    // countdowns at once.
                    handler.removeCallbacks(tick);
                    // The first tick runs at once, so the seconds appear in the same click.
                    tick.run();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are dropped when the view leaves the window, so the handler stops updating
        // it.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
