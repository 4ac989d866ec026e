// Stand-in for the ShapeView library (com.hjq.shape): a plain AppCompatTextView; no custom XML attributes are read.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
