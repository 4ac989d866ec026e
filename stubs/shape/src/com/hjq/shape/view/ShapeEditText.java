// Stand-in for the ShapeView library (com.hjq.shape): a plain AppCompatEditText; no custom XML attributes are read.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

public class ShapeEditText extends AppCompatEditText {

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
