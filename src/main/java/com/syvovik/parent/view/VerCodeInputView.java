/*
 * Builds a horizontal row of single-character EditText boxes from styled attributes and chains
 * them so typing moves forward and deleting moves back. Each box gets a TextWatcher and a key
 * listener. On a non-empty change the watcher focuses the next box and calls checkComplete. On
 * Delete in an empty box the key listener clears and focuses the previous box. boxes holds the
 * boxes in on-screen order, which both listeners index into and which checkComplete joins left to
 * right.
 */
package com.syvovik.parent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvovik.parent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码输入框：一排 inputNum 个（默认 6）单字输入框，输入后自动跳到下一格，删除时回到上一格，
 * 全部输入后回调 OnCompleteListener
 */
public class VerCodeInputView extends LinearLayout {
    /**
     * Position i holds the i-th box added, the same position each box's listeners captured as
     * index.
     */
    private final List<EditText> boxes = new ArrayList<>();
    private OnCompleteListener onCompleteListener;

    public VerCodeInputView(Context context) {
        this(context, null);
    }

    /**
     * Attributes: inputNum (integer), inputWidth and inputPadding (dimensions; padding is the gap
     * between boxes), inputTxtSize (dimension), inputTxtColor (color), inputBg (drawable) and
     * inputType (an android InputType value, e.g. 2 = number; default number).
     */
    public VerCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerCodeInputView);
        int inputNum = a.getInt(R.styleable.VerCodeInputView_inputNum, 6);
        // Defaults are 44 dp square boxes with 8 dp gaps; at density 2 that is 88 px boxes and 16
        // px gaps, so six boxes span 6 * 88 + 5 * 16 = 608 px.
        int inputWidth = a.getDimensionPixelSize(R.styleable.VerCodeInputView_inputWidth, (int) (44 * density));
        int inputPadding = a.getDimensionPixelSize(R.styleable.VerCodeInputView_inputPadding, (int) (8 * density));
        int txtColor = a.getColor(R.styleable.VerCodeInputView_inputTxtColor, Color.BLACK);
        // getDimension yields pixels, which is why setTextSize below is given COMPLEX_UNIT_PX
        // rather than sp.
        float txtSize = a.getDimension(R.styleable.VerCodeInputView_inputTxtSize, 20 * density);
        int bgRes = a.getResourceId(R.styleable.VerCodeInputView_inputBg, 0);
        int inputType = a.getInt(R.styleable.VerCodeInputView_inputType, InputType.TYPE_CLASS_NUMBER);
        // Every attribute is read before recycle; a recycled TypedArray must not be read again.
        a.recycle();

        for (int i = 0; i < inputNum; i++) {
            EditText box = new EditText(context);
            LayoutParams params = new LayoutParams(inputWidth, inputWidth);
            // The first box gets no margin, so the gap only separates boxes and the row stays
            // centred as a whole.
            if (i > 0) {
                params.leftMargin = inputPadding;
            }
            box.setLayoutParams(params);
            box.setGravity(Gravity.CENTER);
            box.setPadding(0, 0, 0, 0);
            box.setTextColor(txtColor);
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
            box.setInputType(inputType);
            // LengthFilter(1) cuts any typed or pasted text to one character per box.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            if (bgRes != 0) {
                box.setBackgroundResource(bgRes);
            }
            // Copied to a final local so the watcher and the key lambda capture this box's own
            // position.
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text means the box was cleared, for example by the previous-box clear
                    // below, so focus is not pushed forward and no completion check runs.
                    if (s.length() == 0) {
                        return;
                    }
                    // The last box has no next box; it keeps focus and only the completion check
                    // runs.
                    if (index < boxes.size() - 1) {
                        boxes.get(index + 1).requestFocus();
                    }
                    checkComplete();
                }
            });
            // Delete on an empty box clears the previous one and moves back to it.
            box.setOnKeyListener((v, keyCode, event) -> {
                // Only ACTION_DOWN counts, so one key press moves back once. In a box that still
                // holds text, the listener returns false and Delete removes the character
                // normally.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0 && index > 0) {
                    EditText previous = boxes.get(index - 1);
                    // Clearing fires the previous box's watcher, which returns early on empty
                    // text, so focus is not sent forward again before requestFocus.
                    previous.setText("");
                    previous.requestFocus();
                    return true;
                }
                return false;
            });
            boxes.add(box);
            addView(box);
        }
    }

    /**
     * Lets the boxes share the view's width equally (keeping inputPadding between them) instead of
     * the fixed inputWidth.
     */
    public void setAutoWidth() {
        for (EditText box : boxes) {
            LayoutParams params = (LayoutParams) box.getLayoutParams();
            // Width 0 with weight 1 lets LinearLayout split the free width evenly; the leftMargin
            // set in the constructor still applies.
            params.width = 0;
            params.weight = 1;
            box.setLayoutParams(params);
        }
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * Fires once every box holds a character, with the characters joined in order.
     */
    private void checkComplete() {
        // Runs after every non-empty change, so editing a box in a full row fires the listener
        // again with the new code.
        StringBuilder content = new StringBuilder();
        for (EditText box : boxes) {
            if (box.getText().length() == 0) {
                return;
            }
            content.append(box.getText());
        }
        if (onCompleteListener != null) {
            onCompleteListener.onComplete(content.toString());
        }
    }

    public interface OnCompleteListener {
        void onComplete(String content);
    }
}
