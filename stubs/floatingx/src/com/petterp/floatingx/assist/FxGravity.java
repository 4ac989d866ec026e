// Stand-in for FloatingX 2.x (com.petterp.floatingx): where the floating view sits in the content.
package com.petterp.floatingx.assist;

import android.view.Gravity;

public enum FxGravity {
    RIGHT_OR_BOTTOM(Gravity.BOTTOM | Gravity.END);

    public final int gravity;

    FxGravity(int gravity) {
        this.gravity = gravity;
    }
}
