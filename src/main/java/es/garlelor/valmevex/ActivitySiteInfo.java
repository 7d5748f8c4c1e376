/*
 * Shows the detail screen for one site, looked up by the "ID" intent extra. It fills labels, the
 * popularity trend, the visited and wish-to-visit sections, phone and link rows, a swipeable
 * gallery with page dots, and details that are either cached on the site or requested from the
 * server. The map fragment is requested before the site is looked up, and its callback places a
 * marker only if the site field is set by then. Adding a photo runs through a dialog that either
 * requests read-storage permission or opens the gallery picker with request code 1.
 * onActivityResult turns the picked image into a file path and passes it, with the site id, to
 * ActivityUpload.
 */
package es.garlelor.valmevex;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.util.Log2;

import app.purchase.AdManager;

import app.valmevex.AboutPinger;
import app.valmevex.AppUtil;
import app.valmevex.SiteDetailsCallback;
import app.valmevex.SiteDetailsRequest;
import app.valmevex.DotsPageChangeListener;
import app.valmevex.DotPager;
import app.valmevex.EventQueue;
import app.core.turist.LinkClickListener;
import app.core.turist.PhoneClickListener;
import app.core.turist.SiteRepository;
import app.core.turist.SiteRepository.Link;
import app.core.turist.SiteRepository.PoiItem;
import app.valmevex.VisitedToggleListener;
import app.valmevex.WishToVisitToggleListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Detail screen for a single site; several public methods take a View argument, so they can be
 * bound as layout click handlers.
 */
public class ActivitySiteInfo  extends AppCompatActivity {

    /**
     * Set from SiteRepository.findById in onCreate and null until then; it also stays null when
     * the id matches no site, and the map callback checks for that.
     */
    public PoiItem site = null;

    /**
     * Assigned only inside the onMapReady callback.
     */
    public GoogleMap map;

    @Override
    public void onBackPressed() {
        // Back closes this screen with finish().
        finish();
    }

    /**
     * One dialog whose message and OK action depend on the current permission. Without permission,
     * OK only asks for it, so the user has to tap again once it is granted. With permission, OK
     * opens the picker using request code 1, which onActivityResult checks.
     */
    public void OnClickAddImage(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(AppUtil.getResString(R.string.upload_photo_title));
        builder.setIcon(R.drawable.valmevex_icon);
        if(!hasStoragePermission()) {
            builder.setMessage(AppUtil.getResString(R.string.upload_storage_access));
            builder.setPositiveButton(AppUtil.getResString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestStoragePermission();
                }
            });
        }
        else {
            builder.setMessage(AppUtil.getResString(R.string.upload_photo_text));
            builder.setPositiveButton(AppUtil.getResString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent myIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(myIntent, 1);
                }
            });
        }
        builder.show();
    }

    /**
     * Below API 23 result stays PERMISSION_GRANTED, so older devices always count as granted.
     */
    public boolean hasStoragePermission() {
        int result = PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            result = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission() {
        // Below API 23 nothing is requested, which matches hasStoragePermission treating those
        // devices as already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    public void OnClickNavigate(View v) {
        try {
            // Centres the query at 0,0 and lets the map app search for "lat,lng (name)"; for
            // example, lat 42.7, lng 23.3 and name "X" give "geo:0,0?q=42.7,23.3 (X)". If no app
            // handles ACTION_VIEW, startActivity throws and the catch shows a toast instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + site.latitude + "," + site.longitude + " (" + site.name + ")"));
            startActivity(intent);
        }
        catch(Exception e) {
            AppUtil.showToast(this, AppUtil.getResString(R.string.no_nav_program));
        }
    }

    public void OnPopularityClick(View v) {
        AppUtil.showToast(this, AppUtil.getResString(R.string.popularity_hint));
    }

    public final void log(String s) {
        Log2.log("ActivitySiteInfo: ", s);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 comes from the picker in OnClickAddImage. Other codes and non-OK results go to
        // super.
        if (requestCode == 1) {

            if(resultCode == RESULT_OK) {
                try {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    String picturePath;
                    // Reads the MediaStore DATA column of the first row to get a file path.
                    // Try-with-resources closes the cursor even if reading fails.
                    try (Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null)) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picturePath = cursor.getString(columnIndex);
                    }
                    // A null path ends handling without a message and without calling super.
                    if(picturePath == null) {
                        return;
                    }

                    // ActivityUpload decodes "ImageUri" as a file path and looks the site up again
                    // from "SiteID".
                    Intent intent = new Intent (this, ActivityUpload.class);
                    intent.putExtra("ImageUri", picturePath);
                    intent.putExtra("SiteID", site.id);
                    startActivity(intent);
                }
                catch (Exception ex) {
                    AppUtil.showToast(this, AppUtil.getResString(R.string.upload_image_select_error));
                    return;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_info);

        // Matches the extra set by ActivitySiteList.SiteClickListener from the tag of the tapped
        // row.
        String id = getIntent().getStringExtra("ID");

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_lite_view)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // site is assigned further down in onCreate, so the null check covers a callback
                // that runs with no site available.
                map = googleMap;
                map.getUiSettings().b(true);
                map.getUiSettings().a(true);
                if (site == null) return;
                MarkerOptions opt = new MarkerOptions();
                opt.position = site.getLatLng();
                opt.title = site.name;
                opt.icon = site.getMarkerIcon();
                opt.visible = true;
                map.addMarker(opt);

                LatLng latln = site.getLatLng();
                // Zoom 15 with no tilt and no bearing, centred on the site.
                CameraPosition cameraPosition = new CameraPosition(latln, 15, 0, 0);
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });

        // When no site matches, the whole population block below is skipped; the ad banner is
        // still shown.
        site = SiteRepository.findById(id);
        if (site != null) {

            LinearLayout header = (LinearLayout)findViewById(R.id.activity_info_header);
            header.addView(AppUtil.createHeader(AppUtil.getResString(R.string.title_site)));

            setTextOrHide(R.id.txt_info_name, site.name);
            setTextOrHide(R.id.txt_info_city, site.city);
            setTextOrHide(R.id.txt_info_address, site.address);
            setTextOrHide(R.id.txt_info_distance, site.getDistanceText());

            setTextOrHide(R.id.txt_obj_no, String.format(AppUtil.getResString(R.string.object_no), site.getObjectNumber()));
            setTextOrHide(R.id.txt_obj_type, site.getTypeName());

            // A trend of 0 hides the popularity block completely. Otherwise the popularity object
            // writes the text and provides the trend image.
            if (site.popularity.trend == 0) {
                findViewById(R.id.site_info_popularity_container).setVisibility(View.GONE);
            }
            else {
                TextView tx = (TextView)findViewById(R.id.tx_site_trend);
                ImageView img = (ImageView)findViewById(R.id.img_trend);
                site.popularity.showTrend(tx);
                img.setImageBitmap(site.popularity.getTrendImage());
            }

            log("This week visits: " + site.popularity.weekVisits);

            // Both helpers read site, so they are only called after the null check.
            updateVisitedOn();
            updateWishToVisit();

            String s = site.phones;
            if (s != null) {
                // Phones are stored as one ";"-separated string. For example, "02 123; 088 456"
                // gives two link-coloured rows, "02 123" and "088 456". The displayed text is
                // trimmed, but the tag carries "tel: " plus the untrimmed piece.
                String[] arr = s.split("\\;");

                for (String tmp : arr) {
                    TextView tv = new TextView(getApplicationContext());
                    tv.setText(tmp.trim());
                    tv.setTag("tel: " + tmp);
                    tv.setTextSize(18);
                    tv.setTextColor(getResources().getColor(R.color.colorLink));
                    tv.setOnClickListener(new PhoneClickListener(this));
                    ((LinearLayout)findViewById(R.id.layout_contact_phones)).addView(tv);
                }
            }
            else {
                // With no phones, the static phone label is hidden.
                setTextOrHide(R.id.txt_info_phone, null);
            }

            // Loads every link row for this site id; each row becomes a Link holding its URL and
            // language.
            String sql =
                    String.format(
                            "SELECT Link,Lang FROM links WHERE ObektID = '%s'",
                            site.id);

            Cursor cursor = AppUtil.workDatabase.query(sql);
            List<Link> links = new ArrayList<>();

            // The count check keeps the do-while from reading an empty cursor. The loop reads the
            // first row, then continues until moveToNext returns false.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String link = cursor.getString(cursor.getColumnIndex("Link"));
                    String lang = cursor.getString(cursor.getColumnIndex("Lang"));
                    links.add(new Link(link, lang));
                } while (cursor.moveToNext());
            }
            cursor.close();

            if (links.size() > 0) {
                LinearLayout layout = (LinearLayout) findViewById(R.id.layout_links);

                for (Link siteLink : links) {
                    // Inflated with a null root, so the layout params of the template's root are
                    // not applied when the view is added to the layout.
                    ConstraintLayout linkView = (ConstraintLayout) LayoutInflater.from(AppUtil.mainActivity).inflate(R.layout.inflate_external_links, null);
                    ImageView flag = (ImageView) linkView.findViewById(R.id.link_flag);
                    // Only "en" gets the English flag; any other language value falls through to
                    // flag_bg.
                    switch (siteLink.lang) {
                        case "en":
                            flag.setImageResource(R.drawable.flag_en);
                            break;
                        default:
                            flag.setImageResource(R.drawable.flag_bg);
                    }

                    TextView tv = (TextView) linkView.findViewById(R.id.link_text);
                    tv.setText(siteLink.getUrl());
                    tv.setTag(siteLink.getUrl());
                    tv.setTextColor(getResources().getColor(R.color.colorLink));
                    tv.setOnClickListener(new LinkClickListener(this));
                    layout.addView(linkView);
                }
            }

            else {
                // With no links, the links label is hidden.
                setTextOrHide(R.id.txt_info_links, null);
            }

            List<String> galleryFileLinks = site.getGalleryLinks();
            DotPager dotPager = new DotPager(this, (LinearLayout)findViewById(R.id.dots));

            ViewPager viewPager = (WrapContentViewPager)findViewById(R.id.gallery_pager);

            dotPager.currentDot = galleryFileLinks.size();
            // Dots are drawn only for two or more images: dot 0 is active and the rest are
            // inactive, so 3 images give dots 0, 1 and 2. With 0 or 1 image the dot row is
            // removed.
            if (galleryFileLinks.size() > 1) {
                dotPager.dotContainer.addView(dotPager.createDot(dotPager.activeDot,0));
                for (int i = 1; i < galleryFileLinks.size(); i++)  {
                    dotPager.dotContainer.addView(dotPager.createDot(dotPager.inactiveDot,i));
                }
                dotPager.dotContainer.setVisibility(LinearLayout.VISIBLE);
            }
            else {
                dotPager.dotContainer.setVisibility(LinearLayout.GONE);
            }

            // StringPagerAdapter is an inner class of DotPager, so it is created through this
            // dotPager instance. The page listener gets the same dotPager so swiping can update
            // the dots.
            dotPager.pagerAdapter = dotPager. new StringPagerAdapter(dotPager.activity, galleryFileLinks);
            viewPager.setAdapter(dotPager.pagerAdapter);
            viewPager.addOnPageChangeListener(new DotsPageChangeListener(dotPager));

            final CheckBox swtchVisited = (CheckBox) findViewById(R.id.switch_visited);
            final CheckBox swtchWishToVisit = (CheckBox) findViewById(R.id.switch_wish_visit);
            // Initial checked states are set before the listeners are attached, so loading the
            // screen does not fire the toggle listeners.
            swtchVisited.setChecked(site.isVisited());
            swtchVisited.setOnCheckedChangeListener(new VisitedToggleListener(this));

            swtchWishToVisit.setChecked(site.isWishToVisit());
            swtchWishToVisit.setOnCheckedChangeListener(new WishToVisitToggleListener(this));

            // A null result means the details are not cached locally. The request carries the site
            // id and the locale string, and SiteDetailsCallback gets the target TextView and the
            // site so it can fill them in when the reply arrives.
            String data = site.getDetails();
            if(data == null){
                log("Fetching details from server");
                SiteDetailsRequest details = new SiteDetailsRequest(AppUtil.serverCallback, AppUtil.pendingMessage, AppUtil.getResString(R.string.locale));
                TextView detailsView = (TextView)findViewById(R.id.txt_details);
                details.params.put("SiteID", site.id);
                details.request(new SiteDetailsCallback(details, detailsView, site));
            }
            else {
                log("Details were cached locally.");
                setTextOrHide(R.id.txt_details, data);
            }

            AboutPinger about_pinger = new AboutPinger(AppUtil.pendingMessage, site);

        }

        AdManager.BannerAd bannerAd = new AdManager.BannerAd(this, AppUtil.adsBanner, "site_info");
        bannerAd.showBanner(R.id.ads_bar_site_info_banner);

    }

    /**
     * A missing view makes this a no-op. Null text collapses the view with GONE, while any
     * non-null text, including "", makes it visible and sets it.
     */
    public final void setTextOrHide(int id, String txt) {
        TextView txObj = (TextView)this.findViewById(id);

        if (txObj == null) {
            return;
        }

        if (txt == null) {
            txObj.setVisibility(View.GONE);
        }
        else {
            txObj.setVisibility(View.VISIBLE);
            txObj.setText(txt);
        }
    }

    /**
     * Can be called again to refresh the visited label, and the date picker does so after a
     * change. The whole container is hidden when the site is not marked visited.
     */
    public final void updateVisitedOn() {
        LinearLayout container = (LinearLayout)findViewById(R.id.layout_visited_on);
        if (site.isVisited()) {

            setTextOrHide(R.id.txt_visited_on, String.format(AppUtil.getResString(R.string.visited_on), site.getVisitedDate()));

            // The visited date can only be changed with a date picker from API 24 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final TextView td = (TextView) findViewById(R.id.txt_visited_on);
                final TextView th = (TextView) findViewById(R.id.txt_visited_hint);

                th.setVisibility(View.VISIBLE);

                td.setTextColor(AppUtil.mainActivity.getResources().getColor(R.color.colorLink));
                td.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The DatePickerDialog constructor that takes only a Context exists from
                        // API 24, which is why this block is guarded.
                        DatePickerDialog picker = new DatePickerDialog(ActivitySiteInfo.this);
                        picker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                                // The month is zero-based as DatePicker reports it, so picking
                                // March 5 gives monthOfYear 2. The time-of-day fields keep their
                                // current values.
                                calendar.set(year, monthOfYear, dayOfMonth);
                                site.setVisited(true, calendar.getTime());
                                // ActivitySiteList.onResume reloads its list when it finds event 2
                                // or 3 in the queue.
                                EventQueue.addEvent(new EventQueue.Event(3, "SiteInfo - visited date changed"));
                                // Re-running this rewrites the label, and setOnClickListener
                                // replaces the previous listener rather than adding another.
                                updateVisitedOn();
                            }
                        });
                        picker.show();
                    }
                });
            }

            container.setVisibility(View.VISIBLE);
        }
        else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * The wish-to-visit container is shown only while the site is flagged.
     */
    public final void updateWishToVisit() {
        LinearLayout container = (LinearLayout)findViewById(R.id.layout_wish_to_visit);
        if (site.isWishToVisit()) {
            container.setVisibility(View.VISIBLE);
        }
        else {
            container.setVisibility(View.GONE);
        }
    }
}
