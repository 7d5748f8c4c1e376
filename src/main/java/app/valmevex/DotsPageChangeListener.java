/*
 * Keeps a DotPager's dot indicator in step with the ViewPager: on each page selection it swaps the
 * active and inactive drawables and stores the position in currentDot.
 */
package app.valmevex;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

/**
 * Marks the selected gallery page's dot active and every other dot inactive.
 */
public class DotsPageChangeListener implements ViewPager.OnPageChangeListener {
    public DotPager dotPager;

    public DotsPageChangeListener(DotPager dotPager) {
        this.dotPager = dotPager;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotPager.dotContainer.getChildCount(); i++) {
            // Dots are found by their tags "dot-0", "dot-1" and so on, up to the container's child
            // count; an index with no tagged view is skipped.
            ImageView dot = (ImageView) dotPager.dotContainer.findViewWithTag("dot-" + i);
            if (dot != null)
                dot.setImageDrawable(i == position ? dotPager.activeDot : dotPager.inactiveDot);
        }
        dotPager.currentDot = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
