/*
 * Shows the places the user has visited as a timeline grouped by calendar day, plus a progress bar
 * of visited sites against all rows of the obekti table. updateContent rebuilds the list only when
 * entries is null or EventQueue reports event 2 or 3; otherwise the existing adapter stays. It
 * runs on every onResume and after the clear dialog, which empties VISITED_PLACES and nulls
 * entries to force a rebuild. Tapping a row opens ActivitySiteInfo with the row's tag as its ID,
 * except for rows tagged "0".
 */
package es.garlelor.valmevex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.purchase.AdManager.BannerAd;
import app.valmevex.AppUtil;
import app.valmevex.ChronoAdapter;
import app.valmevex.ChronoItem;
import app.valmevex.EventQueue;
import app.valmevex.Prefs;
import app.core.turist.SiteRepository;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ActivityChrono extends AppCompatActivity
{
    public ListView listView;

    /**
     * Cached timeline rows; null means the next updateContent call must rebuild them.
     */
    public List<ChronoItem> entries;

    /**
     * Static entry point so that the dialog's anonymous listener can reach updateContent.
     */
    public static void refresh(ActivityChrono act) {
        act.updateContent();
    }

    @Override public void onResume() {
        // Content is refreshed before super.onResume runs.
        updateContent();
        super.onResume();
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chrono);

        LinearLayout lm = (LinearLayout)findViewById(R.id.activity_chrono_header);
        AppUtil.addHeader(lm, AppUtil.getResString(R.string.mainmenu_chrono));

        View txtClear = findViewById(R.id.txt_chrono_clear);
        txtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(ActivityChrono.this);
                alert.setIcon(R.drawable.valmevex_icon);
                alert.setTitle(AppUtil.getResString(R.string.warning));
                alert.setMessage(AppUtil.getResString(R.string.chrono_clear));

                alert.setNegativeButton(AppUtil.getResString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // No, do nothing
                        }
                    });

                alert.setPositiveButton(AppUtil.getResString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Yes, clean visited list
                            List<String> emptyList = new ArrayList<String>();
                            Prefs.putStringList("VISITED_PLACES", emptyList);
                            // Nulling entries makes updateContent rebuild even when no queued
                            // event asks for it.
                            entries = null;
                            ActivityChrono.refresh(ActivityChrono.this);
                        }
                    });

                alert.show();
            }
        });

        BannerAd adsBar = new BannerAd(this, AppUtil.adsBanner, "chrono");
        adsBar.showBanner(R.id.ads_bar_chrono);

        listView = (ListView)findViewById(R.id.lv_chrono);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                String tagid = view.getTag().toString();
                // Rows tagged "0" open nothing; any other tag is passed on as the ID extra.
                if (!tagid.equals("0")) {
                    Intent intentInfo = new Intent(ActivityChrono.this.getApplicationContext(), ActivitySiteInfo.class);
                    intentInfo.putExtra("ID", tagid);
                    startActivity(intentInfo);
                }
            }
        });
    }

    public final void updateContent() {

        // Because || short-circuits, removeEvents is called only when entries is non-null; the
        // list is rebuilt when it returns true.
        if (entries == null || EventQueue.removeEvents(new int[] { 2, 3 })) {

            List<SiteRepository.PoiItem> sites = SiteRepository.getVisited(null);

            // Collect dates when new sites where visited
            List<Date> datesVisited = new ArrayList<Date>();
            for (SiteRepository.PoiItem site : sites) {
                // The VISITED_PLACES entry at the site's index is split on '|' and its second
                // field is parsed as epoch milliseconds, so an entry "a|5000" yields new
                // Date(5000).
                Date visitedOn = site.getVisitedIndex() > -1 ? new Date(Long.parseLong(Prefs.getStringList("VISITED_PLACES").get(site.getVisitedIndex()).split("\\|")[1])) : null;
                Calendar calVisit = Calendar.getInstance();
                calVisit.setTime(visitedOn);
                // A date is kept only if no kept date has the same year, month and day. Three
                // visits spread over two days leave two dates, each the first visit seen for its
                // day.
                boolean duplicate = false;
                for (Date dt : datesVisited) {
                    Calendar calFound = Calendar.getInstance();
                    calFound.setTime(dt);
                    if (calFound.get(Calendar.YEAR) == calVisit.get(Calendar.YEAR) &&
                            calFound.get(Calendar.MONTH) == calVisit.get(Calendar.MONTH) &&
                            calFound.get(Calendar.DAY_OF_MONTH) == calVisit.get(Calendar.DAY_OF_MONTH)) {
                        duplicate = true;
                        break;
                    }
                }
                if (!duplicate)
                    datesVisited.add(visitedOn);
            }

            // Sorts ascending, so the oldest day comes first.
            Collections.sort(datesVisited);

            // Collect all visited sites by day
            List<ChronoItem> ld = new ArrayList<ChronoItem>();

            for (Date date : datesVisited) {
                String strDate = DateFormat.getDateInstance(DateFormat.LONG).format(date);

                // A type 1 item is the day header and holds the LONG-formatted date text.
                ChronoItem dayItem = new ChronoItem(1, strDate, null);
                ld.add(dayItem);

                List<SiteRepository.PoiItem> ppl = new ArrayList<SiteRepository.PoiItem>();
                // Sites are matched by comparing getVisitedDate() with the header text, so it must
                // give the same LONG date format or the site shows under no day.
                for (int i = 0; i < sites.size(); i++) {
                    SiteRepository.PoiItem site = sites.get(i);
                    // Find sites visited on this date
                    if (site.getVisitedDate().equals(strDate)) {
                        ppl.add(site);
                    }
                }

                for (SiteRepository.PoiItem site : ppl) {
                    // A type 2 item wraps one site and follows its day header.
                    ChronoItem poi = new ChronoItem(2, null, site);
                    ld.add(poi);
                }
            }

            entries = ld;
            // Each rebuild replaces the adapter with a new one.
            listView.setAdapter(new ChronoAdapter(this, entries));
        }

        // Also show progress
        Cursor sitesCursor = AppUtil.workDatabase.query("SELECT COUNT(*) FROM obekti");
        sitesCursor.moveToFirst();
        double totalSites = sitesCursor.getInt(0);
        sitesCursor.close();

        List<SiteRepository.PoiItem> sites = SiteRepository.getVisited(null);
        double visitedSites = sites.size();

        // For example, 15 visited out of 60 sites gives 15 / 60 * 100 = 25.0.
        double visitedProgress = visitedSites / totalSites * 100.0;

        ProgressBar pb = (ProgressBar)findViewById(R.id.progress_visited);
        TextView txt = (TextView)findViewById(R.id.txt_chrono_info);

        // With no visits the bar is hidden and a generic info text replaces the counts.
        if (visitedSites > 0) {
            pb.setVisibility(View.VISIBLE);
            // All three arguments are doubles, so the format string must use floating-point
            // conversions for each.
            txt.setText(String.format(AppUtil.getResString(R.string.chrono_visited), visitedSites, totalSites, visitedProgress));
        } else {
            pb.setVisibility(View.GONE);
            txt.setText(AppUtil.getResString(R.string.chrono_info));
        }
        // Max and progress are set in both branches, truncated to int.
        pb.setMax((int) totalSites);
        pb.setProgress((int) visitedSites);
    }
}
