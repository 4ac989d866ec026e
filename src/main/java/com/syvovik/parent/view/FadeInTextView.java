/*
 * A TextView that reveals a string one character at a time. setTextString only stores the text.
 * startFadeInAnimation clears the view and drives a linear ValueAnimator from 0 to the text
 * length, showing that many leading characters on each frame. When the animator ends without being
 * cancelled, it shows the full text and notifies the listener.
 */
package com.syvovik.parent.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * 逐字显示文字的 TextView：setTextString 设定文字，startFadeInAnimation 开始逐字出现，
 * 全部出现后回调 TextAnimationListener
 */
public class FadeInTextView extends TextView {
    /**
     * 每个字的显示时长（毫秒）
     */
    private static final long DURATION_PER_CHAR = 120;

    private String textString = "";
    private ValueAnimator animator;
    private TextAnimationListener textAnimationListener;

    public FadeInTextView(Context context) {
        super(context);
    }

    public FadeInTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeInTextView setTextString(String textString) {
        // Null is stored as empty, so substring and length below never see null.
        this.textString = textString == null ? "" : textString;
        return this;
    }

    /**
     * Starts from an empty text and adds one character per step. A running animation is cancelled
     * first; a cancelled one does not call the listener.
     */
    public FadeInTextView startFadeInAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        // Captured so that calling setTextString during a run changes only the next animation, not
        // this one.
        final String text = textString;
        setText("");
        // Values step from 0 to the length: a 10-character text goes through lengths 0 to 10 over
        // 1200 ms.
        animator = ValueAnimator.ofInt(0, text.length());
        // An empty text gives a duration of 0. The animator then finishes at once, and the
        // listener still fires.
        animator.setDuration(DURATION_PER_CHAR * text.length());
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            int length = (int) animation.getAnimatedValue();
            setText(text.substring(0, length));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per listener, so each animator tracks its own cancellation.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // cancel() is followed by onAnimationEnd, so this flag is what keeps a cancelled
                // run from reporting completion.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // Ensures the whole text shows even if the last update frame fell short of the
                // full length.
                setText(text);
                if (textAnimationListener != null) {
                    textAnimationListener.animationFinish();
                }
            }
        });
        animator.start();
        return this;
    }

    public void setTextAnimationListener(TextAnimationListener textAnimationListener) {
        this.textAnimationListener = textAnimationListener;
    }

    public interface TextAnimationListener {
        /**
         * 文字全部显示完成
         */
        void animationFinish();
    }
}
