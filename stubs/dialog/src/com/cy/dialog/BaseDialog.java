// Stand-in for the com.cy.dialog library's BaseDialog: a plain Dialog with no title and a transparent
// window background; contentView(id) sets the layout.
package com.cy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void contentView(int layoutId) {
        setContentView(layoutId);
    }
}
