/*
 * One list screen that serves four modes, chosen by the LIST_TYPE extra: 1 nearby, 2 visited, 3
 * wish-to-visit, 4 all sites. A value of 0, or a missing extra, closes it at once. onCreate shows
 * the radius controls for the nearby list and the type and region spinners for the others, and
 * wires a popup menu that restarts the screen in another mode. loadSites alone queries
 * SiteRepository from the fields listType, region, type and sortMode and rebuilds the
 * RecyclerView. It runs on the first resume, after sort, filter or radius changes, and when
 * EventQueue reports event 2 or 3. Tapping a row opens ActivitySiteInfo.
 */
package es.garlelor.valmevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.purchase.AdManager;

import app.valmevex.AppUtil;
import app.valmevex.EventQueue;
import app.valmevex.Prefs;
import app.valmevex.PoiListAdapter;
import app.core.turist.SiteRepository;
import app.core.turist.SiteRepository.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ActivitySiteList extends AppCompatActivity {

    /**
     * Null until the first loadSites call; onResume uses this to detect its first run.
     */
    public List<PoiItem> sites;

    public RecyclerView recyclerView;

    public PoiListAdapter adapter;

    /**
     * Null means no type filter. Otherwise it holds the value mapped from the selected spinner key
     * through AppUtil.siteTypes.
     */
    public String type;
    /**
     * Null means all regions. Otherwise it holds the region name exactly as shown in the spinner.
     */
    public String region;

    /**
     * Read from the LIST_TYPE extra; it selects both the onCreate setup and the query branch in
     * loadSites.
     */
    public int listType = 0;
    /**
     * 1 sorts by distance, 2 by name, 3 matches the radio_no button; it is passed unchanged to
     * SiteFilter.
     */
    public int sortMode = 1;

    /**
     * Static entry point that the anonymous listeners use to reload.
     */
    public static void refreshList(ActivitySiteList activity) {
        activity.loadSites();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_list);

        AdManager.BannerAd bannerAd = new AdManager.BannerAd(this, AppUtil.adsBanner, "site_list");
        bannerAd.showBanner(R.id.ads_bar_lists);

        // A missing extra yields 0, which finishes the screen in the switch below.
        listType = getIntent().getIntExtra("LIST_TYPE", 0);

        String title = "";
        boolean hasObjectFilters = false;
        boolean showRadius = false;

        switch (listType) {
            case 0:
                // Returning right after finish skips all remaining setup for an invalid mode.
                finish();
                return;
            case 1:
                title = AppUtil.getResString(R.string.title_near);
                showRadius = true;
                break;
            case 2:
                title = AppUtil.getResString(R.string.title_visited);
                hasObjectFilters = true;
                break;
            case 3:
                title = AppUtil.getResString(R.string.title_wishvisit);
                hasObjectFilters = true;
                break;
            case 4:
                title = AppUtil.getResString(R.string.title_sites);
                hasObjectFilters = true;
                break;
        }

        if (hasObjectFilters) {
            setupFilters();
        }

        if (showRadius) {
            LinearLayout layoutRadius = (LinearLayout)findViewById(R.id.layout_radius);
            layoutRadius.setVisibility(LinearLayout.VISIBLE);

            TextView txtVal = (TextView)findViewById(R.id.txt_radius_value);
            txtVal.setText(String.format(AppUtil.getResString(R.string.radius_value), Prefs.getInt("RADIUS_FOR_NEARBY")));

            CheckBox chkNtfy = (CheckBox) findViewById(R.id.chk_notify_nearby);
            // The preference stores the opposite meaning, where 1 means do not notify. The box is
            // therefore checked whenever the value is not 1, and the listener below writes the
            // inverse back.
            chkNtfy.setChecked(Prefs.getInt("DONT_NOTIFY_FOR_NEARBY") == 1 ? false : true);

            chkNtfy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    Prefs.putInt("DONT_NOTIFY_FOR_NEARBY", isChecked ? 0 : 1);
                }
            });

            SeekBar sbr = (SeekBar)findViewById(R.id.seekbar_radius);
            sbr.setProgress(Prefs.getInt("RADIUS_FOR_NEARBY"));

            // While dragging, only the label follows the progress. The preference is saved and the
            // list reloaded once, when the touch ends, rather than at every step.
            sbr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int newProgress, boolean fromUser) {
                    TextView txtVal = (TextView)findViewById(R.id.txt_radius_value);
                    txtVal.setText(String.format(AppUtil.getResString(R.string.radius_value), newProgress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Prefs.putInt("RADIUS_FOR_NEARBY", seekBar.getProgress());
                    refreshList(ActivitySiteList.this);
                    AppUtil.log("Stop touch");
                }
            });
        }

        LinearLayout header = (LinearLayout)findViewById(R.id.activity_list_header);
        header.addView(AppUtil.createHeader(title));

        View subMenu = findViewById(R.id.btn_sub_menu);
        subMenu.setVisibility(View.VISIBLE);
        subMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(getApplicationContext(), v);
                popup.inflate(R.menu.sub_menu);

                // Items are matched by comparing their titles with localized strings, so sub_menu
                // titles must equal those resources. An item that matches none leaves navTo at 0
                // and does nothing.
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int navTo = 0;

                        if (item.getTitle().equals(AppUtil.getResString(R.string.mmenu_wishvisit))) {
                            navTo = 3;
                        }
                        if (item.getTitle().equals(AppUtil.getResString(R.string.mmenu_visited))) {
                            navTo = 2;
                        }
                        if (item.getTitle().equals(AppUtil.getResString(R.string.mainmenu_close_to_me))) {
                            navTo = 1;
                        }
                        if (item.getTitle().equals(AppUtil.getResString(R.string.mainmenu_sites))) {
                            navTo = 4;
                        }

                        if (navTo > 0) {
                            // Switching modes closes this screen and starts a fresh one with the
                            // new LIST_TYPE instead of reconfiguring this one.
                            finish();
                            Intent listIntent = new Intent(AppUtil.mainActivity, ActivitySiteList.class);
                            listIntent.putExtra("LIST_TYPE", navTo);
                            startActivity(listIntent);
                        }

                        return false;
                    }
                });
                popup.show();//showing popup menu
            }
        });

        // Syncs the radios with the default sortMode of 1, so distance starts checked.
        updateSortRadios();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume always loads. Later resumes reload only when EventQueue.removeEvents
        // returns true for codes 2 or 3; for example, changing a visited date in ActivitySiteInfo
        // queues code 3.
        if(sites == null) {
            loadSites();
            return;
        }

        int triggers[] = new int[]{2, 3};
        if (EventQueue.removeEvents(triggers)) {
            loadSites();
        }
    }

    /**
     * Any view other than radio_no or radio_name selects mode 1, distance. The radios are redrawn
     * and the list reloaded.
     */
    public void onSortCheck(View v) {
        if(v.getId() == R.id.radio_no) {
            sortMode = 3;
        }
        else if(v.getId() == R.id.radio_name) {
            sortMode = 2;
        }
        else {
            sortMode = 1;

        }
        updateSortRadios();
        loadSites();
    }

    public void setupFilters() {
        LinearLayout layObj = (LinearLayout)findViewById(R.id.layout_site_objects);
        layObj.setVisibility(LinearLayout.VISIBLE);

        final Spinner spinnerTypes = (Spinner)findViewById(R.id.spi_type);

        // Position 0 is the "all types" entry, followed by the keys of AppUtil.siteTypes. A selected
        // key is mapped back through siteTypes to the type value used for filtering.
        List<String> types = new ArrayList();
        types.add(AppUtil.getResString(R.string.all_types));
        Set<String> keys = AppUtil.siteTypes.keySet();
        types.addAll(keys);

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, types.toArray(new String[0]));
        spinnerTypes.setAdapter(typeAdapter);
        int defaultPos = typeAdapter.getPosition("Всички");
        spinnerTypes.setSelection(defaultPos);
        spinnerTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is the "all types" entry and clears the filter. Any other position is
                // mapped back to a type value through siteTypes.
                if (pos == 0) {
                    type = null;
                } else {
                    String val = spinnerTypes.getItemAtPosition(pos).toString();
                    type = AppUtil.siteTypes.get(val);
                }
                refreshList(ActivitySiteList.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final Spinner spinnerRegions = (Spinner)findViewById(R.id.spi_region);

        List<String> allregs = new ArrayList();
        allregs.add(AppUtil.getResString(R.string.all_regions));
        // Region names from the repository become both the spinner labels and the filter values.
        List<String> regs = SiteRepository.getRegions();
        allregs.addAll(regs);

        ArrayAdapter<String> regionAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, allregs.toArray(new String[0]));
        spinnerRegions.setAdapter(regionAdapter);
        spinnerRegions.setSelection(0);

        spinnerRegions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                if (pos == 0) {
                    region = null; // All
                } else {
                    region = spinnerRegions.getItemAtPosition(pos).toString();
                }

                refreshList(ActivitySiteList.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    public final void loadSites() {

        switch(listType) {
            case 1:
                // The stored radius is multiplied by 1000 as an int and then widened to long, so 5
                // becomes 5000. The nearby query ignores the region and type filters.
                long distance = Prefs.getInt("RADIUS_FOR_NEARBY") * 1000;
                sites = SiteRepository.getNearby(new SiteRepository.SiteFilter(null, null, distance, sortMode));
                break;
            case 2:
                // The non-nearby queries pass -1 as the distance, where the nearby query passes
                // the radius.
                sites = SiteRepository.getVisited(new SiteRepository.SiteFilter(region, type, -1, sortMode));
                break;
            case 3:
                // There is no dedicated repository query for this list, so all sites matching the
                // filters are fetched and kept only if isWishToVisit is true, in repository order.
                List<PoiItem> llst = SiteRepository.getSites(new SiteRepository.SiteFilter(region, type, -1, sortMode));
                List<PoiItem> flst = new ArrayList<>();
                for (PoiItem poi : llst) {
                    if(poi.isWishToVisit()){
                        flst.add(poi);
                    }
                }
                sites = flst;
                break;
            case 4: // All
                sites = SiteRepository.getSites(new SiteRepository.SiteFilter(region, type, -1, sortMode));
                break;
        }

        // Each load builds a new adapter and a new layout manager, so the scroll position starts
        // again at the top.
        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        adapter = new PoiListAdapter(sites, new SiteClickListener());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears all three radios, then checks the one for sortMode; any unknown mode checks distance.
     */
    public final void updateSortRadios() {
        RadioButton rbDist = (RadioButton)findViewById(R.id.radio_distance);
        RadioButton rbNone = (RadioButton)findViewById(R.id.radio_no);
        RadioButton rbName = (RadioButton)findViewById(R.id.radio_name);

        rbDist.setChecked(false);
        rbNone.setChecked(false);
        rbName.setChecked(false);

        switch(sortMode) {
            case 3:
                rbNone.setChecked(true);
                break;
            case 2:
                rbName.setChecked(true);
                break;
            case 1:
            default:
                rbDist.setChecked(true);
        }
    }

    /**
     * Row views carry the site id as their tag, and its toString becomes the "ID" extra that
     * ActivitySiteInfo reads.
     */
    public class SiteClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v){
            Intent infoIntent = new Intent(getApplicationContext(), ActivitySiteInfo.class);
            infoIntent.putExtra("ID", v.getTag().toString());
            startActivity(infoIntent);
        }

    };

}
