/*
 * Wraps a LinearLayout so that views added through it get a background resource chosen by
 * position: one for a lone child, and separate ones for the first, middle and last children. Each
 * addView appends the view, using the config's layout params if any, then reapplies backgrounds to
 * every child. A child that was last therefore becomes a middle one when another is added.
 * DividerConfig is an immutable value built with DividerConfigBuilder, and a background of 0 means
 * that position keeps whatever background the view already has.
 */
package com.ixsalia.common.divider;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 在 LinearLayout 中自动添加分隔线
 */

public class DividerLayout {
    private final LinearLayout container;
    private final DividerConfig config;

    public DividerLayout(LinearLayout container, DividerConfig config) {
        if (container == null) {
            throw new NullPointerException("container cannot be null");
        }
        this.container = container;
        this.config = config;
    }

    /**
     * Walks all current children and sets each one's background by position. With three children,
     * index 0 gets firstBackground, 1 gets background and 2 gets lastBackground; with two there is
     * no middle one. Called only from addView, so count is at least 1 here.
     */
    private void applyDividerBackgrounds(int excludeIndex) {
        final int count = getItemCount();
        // A single child is both first and last, so it takes singleBackground instead of either.
        if (count == 1) {
            if (config.singleBackground != 0) {
                getView(0).setBackgroundResource(config.singleBackground);
            }
            return;
        }
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                if (config.firstBackground != 0) {
                    getView(i).setBackgroundResource(config.firstBackground);
                }
            } else if (i == (count - 1)) {
                if (config.lastBackground != 0) {
                    getView(i).setBackgroundResource(config.lastBackground);
                }
            } else {
                if (config.background != 0) {
                    getView(i).setBackgroundResource(config.background);
                }
            }
        }
    }

    public void addView(View view) {
        // When set, the same params instance is passed for every view added here; otherwise the
        // container's default params apply.
        final LinearLayout.LayoutParams layoutParams = config.layoutParams;
        if (layoutParams != null) {
            container.addView(view, layoutParams);
        } else {
            container.addView(view);
        }

        // Runs after the add so the new child is counted and the previous last child is restyled
        // as a middle one.
        applyDividerBackgrounds(getItemCount() - 1);
    }

    /**
     * Returns null when i is outside the container's children.
     */
    public View getView(int i) {
        return container.getChildAt(i);
    }

    public int getItemCount() {
        return container.getChildCount();
    }

    public void clear() {
        container.removeAllViews();
    }

    /**
     * 分隔配置
     */
    public static class DividerConfig {
        public final int singleBackground;
        public final int firstBackground;
        public final int lastBackground;
        public final int background;
        public final int spacing;
        public final LinearLayout.LayoutParams layoutParams;

        /**
         * Copies the builder's values, so later setter calls on the builder do not change a config
         * already built; unset fields stay 0 or null.
         */
        private DividerConfig(DividerConfigBuilder builder) {
            singleBackground = builder.singleBackground;
            firstBackground = builder.firstBackground;
            lastBackground = builder.lastBackground;
            background = builder.background;
            spacing = builder.spacing;
            layoutParams = builder.layoutParams;
        }

        public static class DividerConfigBuilder {
            private int singleBackground;
            private int firstBackground;
            private int lastBackground;
            private int spacing;
            private int background;
            private LinearLayout.LayoutParams layoutParams;

            public DividerConfig build() {
                return new DividerConfig(this);
            }

            public DividerConfigBuilder setMiddleBackground(int background) {
                this.background = background;
                return this;
            }

            public DividerConfigBuilder setLastBackground(int lastBackground) {
                this.lastBackground = lastBackground;
                return this;
            }

            public DividerConfigBuilder setSingleBackground(int singleBackground) {
                this.singleBackground = singleBackground;
                return this;
            }

            public DividerConfigBuilder setSpacing(int spacing) {
                this.spacing = spacing;
                return this;
            }

            public DividerConfigBuilder setFirstBackground(int firstBackground) {
                this.firstBackground = firstBackground;
                return this;
            }

            public DividerConfigBuilder setLayoutParams(LinearLayout.LayoutParams layoutParams) {
                this.layoutParams = layoutParams;
                return this;
            }
        }
    }


}
