// Stand-in for FloatingX 2.x (com.petterp.floatingx): holds the one app-wide floating view installed
// from an AppHelper and hands out its control.
package com.petterp.floatingx;

import com.petterp.floatingx.assist.helper.AppHelper;

public final class FloatingX {

    private static FxAppControl control;

    public static FxAppControl install(AppHelper helper) {
        control = new FxAppControl(helper);
        return control;
    }

    public static FxAppControl control() {
        return control;
    }
}
