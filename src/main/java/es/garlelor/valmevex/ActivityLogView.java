/*
 * Shows the lines held in AppUtil.logLines in one text view, reloading them on each resume and
 * after a clear.
 */
package es.garlelor.valmevex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.valmevex.AppUtil;

public class ActivityLogView extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The log is reloaded on each resume, so lines logged while the screen was away appear.
        displayLog();
    }

    /**
     * Empties the view first, then appends each line with a trailing newline, so an empty list
     * leaves it blank.
     */
    public final void displayLog() {
        TextView txtLog = (TextView)findViewById(R.id.txt_debuglog);
        txtLog.setText("");
        for (String line : AppUtil.logLines)
            txtLog.append(line + "\n");
    }

    public void onClear(View v) {
        // Clearing the shared list also drops the lines for every other reader of
        // AppUtil.logLines.
        AppUtil.logLines.clear();
        displayLog();
    }
}
