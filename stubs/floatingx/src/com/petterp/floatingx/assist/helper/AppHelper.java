// Stand-in for FloatingX 2.x (com.petterp.floatingx): the settings of the app-wide floating view.
// Only the layout, gravity, blacklist and click listener are used; enableFx (always called) and the touch,
// drag, edge, margin, animation and all-install settings are taken and ignored.
package com.petterp.floatingx.assist.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.petterp.floatingx.assist.FxGravity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppHelper {

    private final Builder builder;

    private AppHelper(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getLayoutId() {
        return builder.layoutId;
    }

    public FxGravity getGravity() {
        return builder.gravity;
    }

    public List<Class<? extends Activity>> getBlackList() {
        return builder.blackList;
    }

    public View.OnClickListener getClickListener() {
        return builder.clickListener;
    }

    public static class Builder {
        int layoutId;
        FxGravity gravity;
        final List<Class<? extends Activity>> blackList = new ArrayList<>();
        View.OnClickListener clickListener;

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setGravity(FxGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * In FloatingX, edge adsorption makes the floating view snap to the nearest screen edge
         * after it is dragged. This stub ignores the flag and always leaves the view where the
         * gravity puts it.
         */
        public Builder setEnableEdgeAdsorption(boolean enable) {
            return this;
        }

        public Builder setEdgeOffset(float offset) {
            return this;
        }

        public Builder setEnableScrollOutsideScreen(boolean enable) {
            return this;
        }

        public Builder setEnableAnimation(boolean enable) {
            return this;
        }

        public Builder setBorderMargin(float t, float l, float b, float r) {
            return this;
        }

        public Builder setEnableAllInstall(boolean enable) {
            return this;
        }

        @SafeVarargs
        public final Builder addInstallBlackClass(Class<? extends Activity>... classes) {
            blackList.addAll(Arrays.asList(classes));
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Builder setEnableTouch(boolean enable) {
            return this;
        }

        public Builder enableFx() {
            return this;
        }

        public AppHelper build() {
            return new AppHelper(this);
        }
    }
}
