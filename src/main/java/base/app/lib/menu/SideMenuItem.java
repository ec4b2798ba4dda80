/*
 * Immutable menu entry made through Builder. create(Context) gives a builder whose title already
 * holds the rate-us text, with icon 0 and the divider shown. The setters overwrite these values
 * before build copies them into the item.
 */
package base.app.lib.menu;

import android.content.Context;

import com.rennenia.applib.R;

/**
 * One entry of the side menu: icon, title and whether a divider follows it. A builder made by
 * create(Context) starts as the rate-us entry.
 */
public class SideMenuItem {

    private final int iconRes;
    private final CharSequence title;
    private final boolean dividerVisible;

    private SideMenuItem(Builder builder) {
        iconRes = builder.iconRes;
        title = builder.title;
        dividerVisible = builder.dividerVisible;
    }

    public int getIconRes() {
        return iconRes;
    }

    public CharSequence getTitle() {
        return title;
    }

    public boolean isDividerVisible() {
        return dividerVisible;
    }

    public static class Builder {
        /**
         * Kept so that setTitle can resolve each later title resource against it.
         */
        private final Context context;
        /**
         * Stays 0 unless setIcon is called; BaseActivity passes it as the left compound drawable,
         * where 0 draws no icon.
         */
        private int iconRes;
        private CharSequence title;
        /**
         * BaseActivity's row adds its divider line only while this stays true.
         */
        private boolean dividerVisible = true;

        private Builder(Context context) {
            this.context = context;
            // Because of this default, BaseActivity's entry 1000 can be built with no setters at
            // all and still shows the rate-us title.
            this.title = context.getText(R.string.applib_sidemenu_rate_us_button);
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        public Builder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setTitle(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder setDividerVisible(boolean dividerVisible) {
            this.dividerVisible = dividerVisible;
            return this;
        }

        public SideMenuItem build() {
            return new SideMenuItem(this);
        }
    }
}
