// Stand-in for FloatingX 2.x (com.petterp.floatingx): the control of the app-wide floating view.
// show(activity) puts the helper's layout at the bottom-right of the activity's content; hide() takes it off.
package com.petterp.floatingx;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.helper.AppHelper;

public class FxAppControl {

    private final AppHelper helper;
    private View view;

    FxAppControl(AppHelper helper) {
        this.helper = helper;
    }

    public void show(Activity activity) {
        if (helper.getBlackList().contains(activity.getClass())) {
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (view != null && view.getParent() == content) {
            return;
        }
        hide();
        view = LayoutInflater.from(activity).inflate(helper.getLayoutId(), content, false);
        view.setOnClickListener(helper.getClickListener());
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, helper.getGravity().gravity));
    }

    public void hide() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
