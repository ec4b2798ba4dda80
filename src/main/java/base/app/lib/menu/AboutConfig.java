/*
 * Immutable holder of the icon resource, name text and background colour for the side menu's
 * header, filled through its Builder. The Builder's constructor takes the required icon and name,
 * setPrimaryColor optionally replaces the default colour, and build copies the three values.
 */
package base.app.lib.menu;

import android.content.Context;

/**
 * What the side menu's header shows: the app's icon and name on its primary colour.
 */
public class AboutConfig {

    private final int iconRes;
    private final CharSequence name;
    private final int primaryColor;

    private AboutConfig(Builder builder) {
        iconRes = builder.iconRes;
        name = builder.name;
        primaryColor = builder.primaryColor;
    }

    public int getIconRes() {
        return iconRes;
    }

    public CharSequence getName() {
        return name;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public static class Builder {
        private final int iconRes;
        private final CharSequence name;
        /**
         * Default used when setPrimaryColor is never called; the 0xFF high byte makes the colour
         * fully opaque.
         */
        private int primaryColor = 0xFF424242;

        public Builder(Context context, int iconRes, int nameRes) {
            this.iconRes = iconRes;
            // The name is resolved from its resource once, here, so the built config holds text
            // rather than an id.
            this.name = context.getText(nameRes);
        }

        public Builder setPrimaryColor(int primaryColor) {
            this.primaryColor = primaryColor;
            return this;
        }

        public AboutConfig build() {
            return new AboutConfig(this);
        }
    }
}
