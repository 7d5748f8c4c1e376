/*
 * ViewPager subclass that can be built from XML attributes or in code with a layout argument. Its
 * onMeasure only hands the specs to ViewPager, so it measures like a plain ViewPager.
 */
package es.garlelor.valmevex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // the layout argument is not used
    public WrapContentViewPager(Context context, LinearLayout descriptionLayout) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
