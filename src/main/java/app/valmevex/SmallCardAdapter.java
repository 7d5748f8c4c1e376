/*
 * Binds sites to small cards showing name, city, type, number, trend icon, visited and
 * wish-to-visit marks, shortened distance and a first-image picture. As in the list adapter, one
 * click listener serves every card, and binding sets each card's tag to the site id.
 */
package app.valmevex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.turist.SiteRepository;

import es.garlelor.valmevex.ActivityMain;
import es.garlelor.valmevex.R;

import java.util.List;

public class SmallCardAdapter extends RecyclerView.Adapter<SmallCardAdapter.SmallCardViewHolder> {
    public View.OnClickListener clickListener;
    public List<SiteRepository.PoiItem> cards;

    public SmallCardAdapter(List<SiteRepository.PoiItem> cards, ActivityMain.CardClickListener listener) {
        this.cards = cards;
        this.clickListener = listener;
    }


    public class SmallCardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView distText;
        public TextView cityText;
        public TextView typeText;
        public TextView noText;
        public ImageView visitedIcon;
        public ImageView toVisitIcon;
        public ImageView trendIcon;
        public ImageView cardImage;
        public ImageView galleryIcon;
        public View itemView;

        public SmallCardViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.txt_card_name);
            distText = itemView.findViewById(R.id.txt_card_dist);
            cityText = itemView.findViewById(R.id.txt_card_city);
            typeText = itemView.findViewById(R.id.txt_card_type);
            noText = itemView.findViewById(R.id.txt_card_no);
            cardImage = itemView.findViewById(R.id.img_card);
            visitedIcon = itemView.findViewById(R.id.img_card_visited);
            toVisitIcon = itemView.findViewById(R.id.img_card_to_visit);
            galleryIcon = itemView.findViewById(R.id.img_card_gallery);
            trendIcon = itemView.findViewById(R.id.img_card_trend);
        }
    }

    @Override
    public SmallCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_smallcard, parent, false);
        // The same listener is shared by all cards; it tells them apart by the tag set during
        // binding.
        view.setOnClickListener(clickListener);
        // Replaced by poi.id in onBindViewHolder, so the view type is not what the click listener
        // reads.
        view.setTag(viewType);
        SmallCardViewHolder holder = new SmallCardViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SmallCardViewHolder holder, int position) {
        SiteRepository.PoiItem poi = cards.get(position);
        holder.itemView.setTag(poi.id);
        holder.nameText.setText(poi.name);
        holder.cityText.setText(poi.city);
        holder.typeText.setText(poi.getTypeName());
        holder.noText.setText(poi.getObjectNumber());
        // A trend of 0 hides the icon; any non-zero trend shows its image.
        if (poi.popularity.trend == 0) {
            holder.trendIcon.setVisibility(View.GONE);
        } else {
            holder.trendIcon.setVisibility(View.VISIBLE);
            holder.trendIcon.setImageBitmap(poi.popularity.getTrendImage());
        }
        // The visited and wish-to-visit marks are set independently, so a card can show both, one
        // or neither.
        if (poi.isVisited()) {
            holder.visitedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.visitedIcon.setVisibility(View.GONE);
        }
        if (poi.isWishToVisit()) {
            holder.toVisitIcon.setVisibility(View.VISIBLE);
        } else {
            holder.toVisitIcon.setVisibility(View.GONE);
        }

        TextView view = holder.distText;
        // show only the part after the first space
        String text;
        if (poi.getDistanceText() == null) {
            text = null;
        } else {
            String distance = poi.getDistanceText();
            // For example, "Distance 12 km" becomes "12 km". With no space, indexOf returns -1, so
            // the substring starts at 0 and the whole text is kept.
            text = distance.substring(distance.indexOf(" ") + 1);
        }
        // Same rule as setTextOrGone in the list adapter: null hides the view, and any string,
        // even an empty one, shows it.
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
        // Two or more links show the gallery icon, while one link is enough to load the card
        // image.
        holder.galleryIcon.setVisibility((poi.getGalleryLinks().size() > 1) ? View.VISIBLE : View.GONE);
        List<String> images = poi.getGalleryLinks();
        if (images.size() > 0) {
            (new ImageDownloader(holder.cardImage)).execute(images.get(0));
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
