/*
 * Binds a list of sites to rows showing name, city, type, object number, popularity trend,
 * distance, visit date and a thumbnail. Every row shares one click listener, and the row's tag is
 * how that listener can tell which site was tapped. Rows are created once per recycled view and
 * refilled from pois on each bind.
 */
package app.valmevex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.turist.SiteRepository;

import es.garlelor.valmevex.ActivitySiteList;
import es.garlelor.valmevex.R;

import java.util.List;

public class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.PoiViewHolder> {
    /**
     * One listener instance is set on every inflated row; the row's tag, set during binding,
     * identifies the site.
     */
    public View.OnClickListener clickListener;
    public List<SiteRepository.PoiItem> pois;

    public PoiListAdapter(List<SiteRepository.PoiItem> pois, ActivitySiteList.SiteClickListener listener) {
        this.pois = pois;
        this.clickListener = listener;
    }


    public class PoiViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView cityText;
        public TextView typeText;
        public TextView distanceText;
        public TextView visitedOnText;
        public TextView objectNoText;
        public ImageView externalIcon;
        public ImageView galleryIcon;
        public ImageView popularityIcon;
        public LinearLayout visitedOnLayer;
        public View popularityLayout;
        public TextView popularityText;
        public View itemView;

        /**
         * moreInfoLayout is looked up but not kept, so only the listed fields are available when
         * binding.
         */
        public PoiViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.txt_name);
            cityText = itemView.findViewById(R.id.txt_city);
            typeText = itemView.findViewById(R.id.txt_type);
            distanceText = itemView.findViewById(R.id.txt_distance);
            visitedOnText = itemView.findViewById(R.id.txt_visited_on);
            objectNoText = itemView.findViewById(R.id.txt_object_no);
            externalIcon = itemView.findViewById(R.id.img_external);
            galleryIcon = itemView.findViewById(R.id.img_has_gallery);
            popularityIcon = itemView.findViewById(R.id.img_popularity);
            visitedOnLayer = itemView.findViewById(R.id.layer_visited_on);
            LinearLayout moreInfoLayout = itemView.findViewById(R.id.layout_more_info);
            popularityLayout = itemView.findViewById(R.id.poi_popularity);
            popularityText = itemView.findViewById(R.id.txt_popularity);
        }
    }

    @Override
    public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_poi_info, parent, false);
        view.setOnClickListener(clickListener);
        // This tag is replaced by poi.id in onBindViewHolder before the row is shown, so clicks
        // see the site id and not the view type.
        view.setTag(viewType);
        PoiViewHolder holder = new PoiViewHolder(view);
        return holder;
    }

    /**
     * Only null hides the view; an empty string still makes it visible with blank text.
     */
    public final void setTextOrGone(TextView view, String text) {
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    @Override
    public void onBindViewHolder(PoiViewHolder holder, int position) {
        SiteRepository.PoiItem poi = pois.get(position);
        holder.itemView.setTag(poi.id);
        holder.nameText.setText(poi.name);
        holder.cityText.setText(poi.city);
        holder.typeText.setText(poi.getTypeName());
        holder.objectNoText.setText(poi.getObjectNumber());
        // A trend of 0 hides the whole popularity block; any other value, positive or negative,
        // shows its text and icon.
        if (poi.popularity.trend == 0) {
            holder.popularityLayout.setVisibility(View.GONE);
        } else {
            holder.popularityLayout.setVisibility(View.VISIBLE);
            poi.popularity.showTrend(holder.popularityText);
            holder.popularityIcon.setImageBitmap(poi.popularity.getTrendImage());
        }

        setTextOrGone(holder.distanceText, poi.getDistanceText());
        if (poi.isVisited()) {
            holder.visitedOnLayer.setVisibility(View.VISIBLE);
            // String.format never returns null, so a visited site always shows the date line here.
            setTextOrGone(holder.visitedOnText, String.format(AppUtil.getResString(R.string.visited_on), poi.getVisitedDate()));
        } else {
            holder.visitedOnLayer.setVisibility(View.GONE);
        }
        // The gallery icon needs two or more links, while the thumbnail below needs one; a site
        // with exactly one link shows a thumbnail but no gallery icon.
        holder.galleryIcon.setVisibility((poi.getGalleryLinks().size() > 1) ? View.VISIBLE : View.GONE);
        if (poi.getGalleryLinks().size() > 0) {
            // load icon for the first image only (thumbnail)
            (new ImageDownloader(holder.externalIcon)).execute(poi.getGalleryLinks().get(0));
        }
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }
}
