/*
 * Shows a Google map with one marker per site from ActivityMain.sites, a popup menu to switch the
 * map type, and a slide-up info panel for a tapped marker. The map arrives later through
 * onMapReady, and onResume may run before that. So both call addSiteMarkers and enableMyLocation,
 * and each of those returns early while googleMap is null. The map type is read from Prefs in
 * onCreate, saved on every menu pick and applied whenever a map exists. infoShown ties the panel
 * to back handling: a back press hides an open panel and finishes the activity only when none is
 * shown.
 */
package es.garlelor.valmevex;

import android.annotation.SuppressLint;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BaseProxy;
import com.google.android.gms.internal.maps.ParcelHelper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.CameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.purchase.AdManager.BannerAd;
import app.valmevex.AppUtil;
import app.valmevex.Prefs;
import app.core.turist.SiteRepository;
import app.util.Log2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityMap extends AppCompatActivity implements OnMapReadyCallback
{
    /**
     * Null until onMapReady; every use checks it first.
     */
    public GoogleMap googleMap;

    public boolean infoShown    = false;
    /**
     * Set once the camera has moved to the user's location so later calls skip centering; reset
     * only in onCreate.
     */
    public boolean centeredOnLocation = false;

    /**
     * Holds a GoogleMap map type constant (1 normal, 2 satellite, 3 terrain, 4 hybrid), loaded
     * from Prefs in onCreate.
     */
    public int    mapType = 1;
    /**
     * Keys are localized strings, so lookups work only while the menu item titles use the same
     * strings.
     */
    public Map<String, Integer> mapTypes;

    public static void showSiteInfo(ActivityMap act, Marker marker) {
        act.showSiteInfo(marker);
    }

    public static void hideInfo(ActivityMap act) {
        // Child views are removed but the layout's visibility is left unchanged.
        if (act.infoShown) {
            LinearLayout infoLayout = (LinearLayout)(act.findViewById(R.id.layout_info));
            infoLayout.removeAllViews();
            act.infoShown = false;
        }
    }

    @Override public void onBackPressed() {
        if (!infoShown)
            finish();
        else
            ActivityMap.hideInfo(this);
    }

    // Overrides

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        centeredOnLocation = false;
        mapType = Prefs.getInt("MAP_TYPE");
        // Create mapping of Strings to map type overlays
        mapTypes = new HashMap<>();
        mapTypes.put(AppUtil.getResString(R.string.map_normal), 1);
        mapTypes.put(AppUtil.getResString(R.string.map_hybrid), 4);
        mapTypes.put(AppUtil.getResString(R.string.map_satellite), 2);
        mapTypes.put(AppUtil.getResString(R.string.map_terrain), 3);

        LinearLayout root_layout = (LinearLayout)findViewById(R.id.activity_map_header);
        AppUtil.addHeader(root_layout, AppUtil.getResString(R.string.title_map));

        View mapSettings = findViewById(R.id.btn_sub_menu);
        mapSettings.setVisibility(View.VISIBLE);
        mapSettings.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
          /* Show options menu */
            PopupMenu menu = new PopupMenu(ActivityMap.this.getApplicationContext(), v);
            menu.inflate(R.menu.menu_map);

            // An item is checked only if its title maps to the current mapType.
            for (int i = 0; i < menu.getMenu().size(); i++) {
                String MapName = menu.getMenu().getItem(i).getTitle().toString();
                if (mapTypes.get(MapName) == mapType)
                    menu.getMenu().getItem(i).setChecked(true);
                else
                    menu.getMenu().getItem(i).setChecked(false);
            }

            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item)
                {
                    String MapName = item.getTitle().toString();
                    mapType = mapTypes.get(MapName);
                    Prefs.putInt("MAP_TYPE", mapType);
                    // A map not ready yet takes mapType once it is (in onMapReady).
                    if (googleMap != null)
                        googleMap.setMapType(mapType);
                    // Returning false leaves the click unconsumed.
                    return false;
                }
            });
            menu.show();
          }
        });

        SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_view);
        // The map comes later through onMapReady; until then googleMap stays null.
        mapFragment.getMapAsync(this);

        BannerAd adsBar = new BannerAd(this, AppUtil.adsBanner, "map");
        adsBar.showBanner(R.id.ads_bar_map);
    }

    @Override public void onResume()
    {
        // Show our location and add markers for all sites
        enableMyLocation();
        // Both calls return at once if the map is not ready yet, and onMapReady repeats them.
        addSiteMarkers();

        super.onResume();
    }

    // Map class members

    @Override public void onMapReady(GoogleMap map) {
        googleMap = map;
        // The stored map type is applied right away, which covers picks made before the map was
        // ready.
        googleMap.setMapType(mapType);
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                showSiteInfo(ActivityMap.this, marker);
            }
        });
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                hideInfo(ActivityMap.this);
            }
        });
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style));
        googleMap.getUiSettings().b(true);
        googleMap.getUiSettings().a(true);

        // Markers are added before the camera is centered.
        addSiteMarkers();
        enableMyLocation();
    }

    public final void addSiteMarkers()
    {
        if (googleMap == null)
            return;

        // Clearing first keeps repeated calls from piling up duplicate markers.
        googleMap.clear();

        List<SiteRepository.PoiItem> sites = ActivityMain.sites;

        for (SiteRepository.PoiItem site : sites)
        {
            MarkerOptions markerOptions = new MarkerOptions();

            // Position
            markerOptions.position = site.getLatLng();
            markerOptions.title = site.name;
            markerOptions.visible = true;

            Marker marker = googleMap.addMarker(markerOptions);
            // The tag carries the site id, which showSiteInfo reads back to find the site.
            marker.setTag(site.id);

            // Send the site's icon to the marker delegate
            BitmapDescriptor icon = site.getMarkerIcon();
            try {
                BaseProxy delegate = marker.delegate;
                Parcel parcel = delegate.obtainData();
                // The icon's wrapper is written into the parcel and sent as a one-way call; a
                // RemoteException is rethrown unchecked as RuntimeRemoteException.
                ParcelHelper.writeStrongInterface(parcel, icon.wrapper);
                delegate.transactOneWay(18, parcel);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            // Call 14 of the marker delegate with the flag set
            try {
                BaseProxy delegate = marker.delegate;
                Parcel parcel = delegate.obtainData();
                // The single int 1 is the whole argument of this one-way call.
                parcel.writeInt(1);
                delegate.transactOneWay(14, parcel);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }

    @SuppressLint("MissingPermission")
    public final void enableMyLocation()
    {
        // Without both location permissions nothing happens, including no centering.
        if (!ActivityLocation.hasLocationPermission())
            return;

        if (googleMap == null)
            return;

        try {
            googleMap.setMyLocationEnabled(true);
        } catch (SecurityException se) {
            // When the call is refused the error is only logged, and the method still goes on to
            // center the camera.
            Log2.log("ActivityMap: ", "Can't show our location on map - missing permission");
        }
        // Centering happens at most once per creation of this activity.
        if (centeredOnLocation)
            return;
        // Center camera on current location
        LocationManager mLocationManager =
                (LocationManager) getSystemService(LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // Passing false lets disabled providers be chosen too, so the last known fix may be old.
        String bestProvider = mLocationManager.getBestProvider(criteria, false);
        Location currentLoc =  mLocationManager.getLastKnownLocation(bestProvider);
        // With no last known fix the camera stays put and centeredOnLocation stays false, so a
        // later call tries again.
        if (currentLoc != null)
        {
            // Zoom to the current location through the camera update factory delegate
            LatLng currentCoordinates = new LatLng(currentLoc.getLatitude(), currentLoc.getLongitude());
            CameraUpdate zoomUpdate;
            try {
                ICameraUpdateFactoryDelegate factory = CameraUpdateFactory.delegate;
                Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
                BaseProxy delegate = (CameraUpdateFactoryDelegate) factory;
                Parcel parcel = delegate.obtainData();
                // The coordinates and then 13.0F are written in that order. The reply's strong
                // binder is wrapped into the CameraUpdate, and the reply parcel is recycled once
                // read.
                ParcelHelper.writeTypedObject(parcel, currentCoordinates);
                parcel.writeFloat(13.0F);
                Parcel reply = delegate.transactAndReadReply(9, parcel);
                IObjectWrapper updateWrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
                reply.recycle();
                zoomUpdate = new CameraUpdate(updateWrapper);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            googleMap.moveCamera(zoomUpdate);
            LatLng myCoordinates = new LatLng(currentLoc.getLatitude(), currentLoc.getLongitude());
            CameraPosition myPosition = new CameraPosition(myCoordinates, 8, 0, 0);
            // This second move sets the final camera: the same coordinates at zoom 8, tilt 0 and
            // bearing 0.
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(myPosition));
            centeredOnLocation = true;
        }
    }

    // Show site info
    public final void showSiteInfo(Marker marker) {
        // Find the site of the marker
        SiteRepository.PoiItem site = SiteRepository.findById(marker.getTag().toString());
        // Build and show layout
        ConstraintLayout siteLayout = AppUtil.createPoiView(site);

        // The site id is stored as the panel's tag so that its click handler can log which site
        // was tapped.
        LinearLayout infoLayout = (LinearLayout)(findViewById(R.id.layout_info));
        infoLayout.setTag(site.id);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden before the tap is logged.
                hideInfo(ActivityMap.this);
                logSiteTap(v.getTag().toString());
            }
        });
        infoLayout.removeAllViews();
        infoLayout.addView(siteLayout);
        infoLayout.setVisibility(View.VISIBLE);
        // Show animated
        TranslateAnimation anim = new TranslateAnimation(0, 0, infoLayout.getHeight(), 0);
        // Slides the panel from its current height up to its resting place over 400 ms; fillAfter
        // keeps the end position.
        anim.setDuration(400);
        anim.setFillAfter(true);
        infoLayout.startAnimation(anim);

        // Makes the next back press hide the panel instead of finishing the activity.
        infoShown = true;
    }

    public final void logSiteTap(String ob_id) {
        // Logging is passed to the main activity, so AppUtil.mainActivity must be set.
        AppUtil.mainActivity.logSiteTap(ob_id);
    }
}
