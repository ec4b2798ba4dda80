/*
 * Lays out tab titles as child views and draws a coloured indicator under the selected tab, plus a
 * bottom border across the full width. The pager's scroll state arrives through
 * setIndicatorPosition(), and onDraw() then slides the indicator and blends its colour between the
 * selected tab and the next one. Colours come from a custom colorizer if one is set, otherwise
 * from a palette that cycles through an array.
 */
package com.rennenia.kawaly_dowcipy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Custom tab strip
 */
class TabStrip extends LinearLayout {
    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    private final ColorPalette defaultColorizer;
    private SlidingTabLayout.TabColorizer colorizer;

    private int selectedPosition;
    private float positionOffset;

        TabStrip(Context context) {
        this(context, null);
    }

        TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw() by default, so the indicator would never be painted without
        // this.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        // With reference resolution on, data holds the theme's foreground colour as ARGB.
        final int themeForegroundColor = outValue.data;

        // 0x26 is 38 of 255, so the border uses the foreground colour at roughly 15% opacity.
        final int defaultBottomBorderColor = withAlpha(themeForegroundColor,
                (byte) 0x26);

        defaultColorizer = new ColorPalette();
        defaultColorizer.setColors(new int[]{0xff33b5e5});

        // Zero thickness makes the border rectangle zero pixels tall.
        bottomBorderThickness = (int) (0 * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(defaultBottomBorderColor);

        // 3 dp in pixels, so at density 2.0 the indicator is 6 px tall.
        selectedIndicatorThickness = (int) (3 * density);
        selectedIndicatorPaint = new Paint();
    }

    private static int withAlpha(int baseColor, byte alpha) {
        return Color.argb(alpha, Color.red(baseColor), Color.green(baseColor),
                Color.blue(baseColor));
    }

    /**
     * ratio weights color1; with ratio 0.25 and reds 200 and 100 the result is 200*0.25+100*0.75 =
     * 125, and the alpha is dropped, so the result is opaque.
     */
    private static int blend(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        final int r = (int) (Color.red(color1) * ratio + Color.red(color2)
                * inverseRatio);
        final int g = (int) (Color.green(color1) * ratio + Color.green(color2)
                * inverseRatio);
        final int b = (int) (Color.blue(color1) * ratio + Color.blue(color2)
                * inverseRatio);
        return Color.rgb(r, g, b);
    }

        /**
         * position is the left page and positionOffset is the fraction, from 0 to 1, scrolled
         * toward the next one.
         */
        void setIndicatorPosition(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

        void setColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        colorizer = customTabColorizer;
        invalidate();
    }

        void setIndicatorColors(int... colors) {
        // Clearing the custom colorizer makes onDraw() fall back to the palette.
        colorizer = null;
        defaultColorizer.setColors(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer tabColorizer = colorizer != null ? colorizer
                : defaultColorizer;


        if (childCount > 0) {
            // Relies on selectedPosition being a valid child index.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // The last tab has no next tab, so it keeps its own bounds and colour.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // At offset 0 this gives the current colour, and it moves toward the next
                    // colour as the offset nears 1.
                    color = blend(nextColor, color, positionOffset);
                }

                View nextTitle = getChildAt(selectedPosition + 1);
                // If the left edge is 0, the next tab's left edge is 100 and the offset is 0.4,
                // the indicator starts at 40.
                left = (int) (positionOffset * nextTitle.getLeft() + (1.0f - positionOffset)
                        * left);
                right = (int) (positionOffset * nextTitle.getRight() + (1.0f - positionOffset)
                        * right);
            }

            selectedIndicatorPaint.setColor(color);

            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, selectedIndicatorPaint);
        }

        canvas.drawRect(0, height - bottomBorderThickness, getWidth(),
                height, bottomBorderPaint);
    }

    private static class ColorPalette implements SlidingTabLayout.TabColorizer {
        private int[] colors;

        @Override
        public final int getIndicatorColor(int position) {
            // Indices wrap around, so with three colours position 4 uses colors[1].
            return colors[position % colors.length];
        }

        void setColors(int... colors) {
            this.colors = colors;
        }
    }
}
