package com.rennenia.kawaly_dowcipy.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tab titles for a ViewPager, with the sliding indicator drawn by TabStrip.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final TabStrip tabStrip;
    private final InternalPageListener pageListener = new InternalPageListener();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener externalListener;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip fill the width, which evenly distributed tabs need.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Takes effect on the next setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setColorizer(tabColorizer);
    }

    /**
     * The listener receives the pager's events after the tabs have been updated.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        externalListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's current adapter. Call again after changing the adapter;
     * the internal listener is moved, never added twice.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            TextView tab = createTabView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setSelected(i == viewPager.getCurrentItem());
            tab.setOnClickListener(tabClickListener);
            tabStrip.addView(tab, distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // The old position may be past the new tab count, where TabStrip would find no child.
        tabStrip.setIndicatorPosition(count > 0 ? viewPager.getCurrentItem() : 0, 0f);
    }

    private TextView createTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);
        TypedValue outValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
            textView.setBackgroundResource(outValue.resourceId);
        }
        // This converts 16dp to pixels, e.g. 32 px at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * Scrolls so the tab at position, moved on by offset of its width, sits in the middle.
     */
    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            int left = tab.getLeft() + (int) (offset * tab.getWidth());
            scrollTo(left - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = tabStrip.indexOfChild(v);
            if (index >= 0 && viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        }
    };

    private class InternalPageListener implements ViewPager.OnPageChangeListener {
        private int scrollState = ViewPager.SCROLL_STATE_IDLE;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position >= 0 && position < tabStrip.getChildCount()) {
                tabStrip.setIndicatorPosition(position, positionOffset);
                scrollToTab(position, positionOffset);
            }
            if (externalListener != null) {
                externalListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (externalListener != null) {
                externalListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While a swipe settles, onPageScrolled moves the indicator; when idle (a tap or
            // setCurrentItem without animation) it jumps here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE && position < tabStrip.getChildCount()) {
                tabStrip.setIndicatorPosition(position, 0f);
                scrollToTab(position, 0f);
            }
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(i == position);
            }
            if (externalListener != null) {
                externalListener.onPageSelected(position);
            }
        }
    }
}
