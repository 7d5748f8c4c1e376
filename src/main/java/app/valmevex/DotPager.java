/*
 * Supplies page indicator dots and an adapter that turns a list of picture links into pager pages.
 * The constructor loads both dot images once from resources. createDot builds one dot view from
 * the image it is given.
 */
package app.valmevex;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import es.garlelor.valmevex.ProportionalImageView;
import es.garlelor.valmevex.R;

import java.util.ArrayList;
import java.util.List;

public class DotPager
{
	public int currentDot = 0;
	public PagerAdapter pagerAdapter;
	public LinearLayout dotContainer;
	
	public android.app.Activity activity;
	
	public Drawable inactiveDot;
	public Drawable activeDot;
	
	public DotPager(Activity _activity, LinearLayout _dotContainer)
	{
		activity = _activity;
        dotContainer = _dotContainer;
        
        activeDot = activity.getResources().getDrawable(R.drawable.dot_active);

        inactiveDot = activity.getResources().getDrawable(R.drawable.dot_inactive);
	}
	
	/**
	 * The tag is "dot-" followed by the number, so nr 2 gives "dot-2". The padding of 3 is in
	 * pixels.
	 */
	public final ImageView createDot(Drawable image, int nr)
    {
		ImageView dot = new ImageView(activity);
		dot.setImageDrawable(image);
		dot.setTag("dot-" + nr);
		dot.setPadding(3, 3, 3, 3);
        return dot;
    }
	
	/**
	 * The adapter is an inner class, so it can only be created through a DotPager instance.
	 */
	public class StringPagerAdapter extends PagerAdapter
	{
		public Activity activity;
		public List<String> items = new ArrayList<>();
		
		public StringPagerAdapter(Activity _activity, List<String> _items)
		{
			activity = _activity;
			items = _items;
		}
		
		@Override
		public int getCount()
		{
			return items.size();
		}
		
		/**
		 * A gallery page: the picture at the link, loaded into a ProportionalImageView.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// Every call builds a fresh view and starts its download. That view is also the key
			// the pager gets back.
			ProportionalImageView image = new ProportionalImageView(activity);
			new ImageDownloader(image).execute(items.get(position));
			container.addView(image);
			return image;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// The object here is the view returned by instantiateItem, so it can be cast and
			// removed directly.
			container.removeView((View) object);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// The key is the page view itself, so an identity check is enough.
			return view == object;
		};
	}
	
}
