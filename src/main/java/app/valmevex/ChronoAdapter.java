/*
 * Shows a list of ChronoItem rows as plain TextViews built in code, without a layout file.
 * getItemViewType keeps day rows and site rows apart, so the list only hands back a recycled view
 * for a row of the same kind.
 */
package app.valmevex;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.garlelor.valmevex.R;

import java.util.List;

/**
 * Rows of the visits-by-day list. Day rows are tagged "0", site rows with the site id, which the
 * list's click listener opens.
 */
public class ChronoAdapter extends BaseAdapter {
    public Activity activity;
    public List<ChronoItem> items;

    public ChronoAdapter(Activity activity, List<ChronoItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to view type 0 and every other type to 1, the two view types that
        // getViewTypeCount declares.
        return items.get(position).type == 1 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChronoItem item = items.get(position);
        TextView row = (TextView) convertView;
        // New rows get their padding and text colour once; reused rows keep them.
        if (row == null) {
            row = new TextView(activity);
            row.setPadding(24, 16, 24, 16);
            row.setTextColor(activity.getResources().getColor(R.color.colorText));
        }
        // Bold text and the band background are set only on day rows; because the view types keep
        // the two kinds apart, a site row is never given a recycled day view.
        if (item.type == 1) {
            row.setText(item.text);
            row.setTag("0");
            row.setTypeface(null, Typeface.BOLD);
            row.setBackgroundColor(activity.getResources().getColor(R.color.colorBand));
        } else {
            row.setText(item.site.name);
            row.setTag(item.site.id);
        }
        return row;
    }
}
