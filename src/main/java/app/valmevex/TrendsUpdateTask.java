/*
 * Parses a trends reply on a background thread and rewrites the trends table one site at a time.
 * The constructor starts the task at once. The reply is a list of records separated by "|", each
 * holding four comma-separated integers, and the counts of processed and skipped records are
 * logged at the end.
 */
package app.valmevex;

import android.os.AsyncTask;

public class TrendsUpdateTask extends AsyncTask {

    public TrendsUpdateTask(String response) {
        execute(response);
    }

    @Override
    public Object doInBackground(Object[] responses) {
        int skipped = 0;
        int processed = 0;

        // parse the response
        String response = (String) responses[0];
        String[] lines = response.split("\\|");
        for (String line : lines) {
            String[] params = line.split("\\,");
            // For example, "12,5,3,1|bad" processes the first record and skips "bad", logging 1
            // processed and 1 error.
            if (params.length != 4) {
                AppUtil.log("UpdateSiteTrends: skipping line without 4 parameters: " + line);
                skipped++;
                continue;
            }
            try {
                int siteId = Integer.parseInt(params[0]);
                int week = Integer.parseInt(params[1]);
                int lastWeek = Integer.parseInt(params[2]);
                int trend = Integer.parseInt(params[3]);
                // update trends in db
                AppUtil.workDatabase.execDelete("DELETE FROM trends WHERE SiteID = " + siteId, false);
                AppUtil.workDatabase.execInsert(String.format("INSERT INTO trends (SiteID,ThisWeek,LastWeek,Trend) VALUES ('%s','%s','%s','%s')", siteId, week, lastWeek, trend), false);
            } catch (Exception e) {
                AppUtil.log("UpdateSiteTrends: error parsing integer.");
                skipped++;
                continue;
            }
            processed++;
        }
        AppUtil.log(String.format("UpdateSiteTrends finished. Processed %s lines and %s errors", processed, skipped));
        return null;
    }
}
