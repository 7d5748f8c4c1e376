/*
 * Backs the About screen: it shows the version and an ads-free label, and wires its buttons and
 * switches to flags kept in Prefs. Click handlers named in the layout clear stored notification
 * records, delete cached images, reset the token-informed flag, open the log viewer or start an
 * image update. Tapping the logo more than ten times sets debugEnabled and reveals the hidden
 * debug layer through updateDebugLayer. onCreate resets the counter and the flag, so debug mode
 * lasts only for this activity instance. Each switch reads its saved state once in onCreate and
 * writes 1 or 0 back on every change.
 */
package es.garlelor.valmevex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import app.valmevex.AppUtil;
import app.valmevex.ImagesUpdater;
import app.valmevex.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityAbout extends AppCompatActivity
{
    /**
     * Counts logo taps until debug mode turns on; onCreate resets it to 0.
     */
    public int clickCount = 0;
    public boolean debugEnabled = false;

    /**
     * Bound as a click handler to crash on purpose: substring(15, 2) on a five-character string
     * throws StringIndexOutOfBoundsException, and nothing here catches it.
     */
    public void SimulateCrash(View v)
    {
        "crash".substring(15, 2);
    }

    public void onClickClean(View v) {
        // Clean all notifications
        List<String> emptyList = new ArrayList<String>();
        // Stores an empty list under the key rather than removing the key.
        Prefs.putStringList("NOTIFY_RECORDS", emptyList);

        Context context = this.getApplicationContext();
        CharSequence text = "All notifications cleaned";
        int duration = Toast.LENGTH_SHORT;

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    public void onClickCleanImageCache(View v) {
        File fileList = new File(getCacheDir(), "img");
        // listFiles returns null when the img folder is missing or is not a directory, which the
        // check below handles.
        File[] files = fileList.listFiles();
        // The cache folder may not exist yet
        if (files != null) {
            for (File file : files) {
                // Only direct entries of img are removed, and the log line runs whether or not
                // delete succeeded.
                file.delete();
                AppUtil.log("ActivityAbout: Cleaning up: " + file.getAbsolutePath());
            }
        }

        Context context = this.getApplicationContext();
        CharSequence text = "Image cache cleaned";
        int duration = Toast.LENGTH_SHORT;

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    public void onClickClearToken(View v) {
        // Clear the flag, so mother will be informed about our token again
        Prefs.putInt("MOTHER_WAS_INFORMED", 0);

        CharSequence text = "Mother will be informed about our token";
        Context context = this.getApplicationContext();
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    public void onClickLogo(View v) {
        if (debugEnabled)
            return;
        // Taps 1 to 10 only count. The eleventh tap makes clickCount 11, passes the > 10 test and
        // enables debug, and the early return above then ignores any further taps.
        clickCount++;
        if (clickCount > 10) {
            debugEnabled = true;
            Snackbar.make(findViewById(R.id.layout_about), "Debug enabled - scroll down", Snackbar.LENGTH_SHORT).show();
            updateDebugLayer();
        }
    }

    // Overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        clickCount = 0;
        debugEnabled = false;

        // The label is shown only when the stored flag is exactly 1; any other value hides it.
        findViewById(R.id.txt_ads_free).setVisibility(Prefs.getInt("valmevex_ads_free") == 1 ? View.VISIBLE : View.GONE);

        TextView txtAboutVersion = (TextView) findViewById(R.id.txt_about_version);
        // The version resource is a format string, filled with "2.9" and 19 in that order.
        txtAboutVersion.setText(String.format(AppUtil.getResString(R.string.version), "2.9", 19));

        findViewById(R.id.txt_google_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityMain.showRateDialog(ActivityAbout.this);
            }
        });

        Switch swLocalDebug = (Switch) findViewById(R.id.sw_local_log);
        swLocalDebug.setChecked(Prefs.getInt("DEBUG_LOCAL_LOG") == 1);
        swLocalDebug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Stored as 1 or 0 so that the getInt(...) == 1 test above restores the switch
                // next time.
                Prefs.putInt("DEBUG_LOCAL_LOG", checked ? 1 : 0);
            }
        });
        Switch swInterDisabled = (Switch) findViewById(R.id.sw_inter_banner);
        swInterDisabled.setChecked(Prefs.getInt("DISABLE_INTER_BANNER") == 1);
        swInterDisabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                Prefs.putInt("DISABLE_INTER_BANNER", checked ? 1 : 0);
            }
        });

        // Runs after the resets above, so at creation debugEnabled is false and the layer keeps
        // its layout visibility.
        updateDebugLayer();
    }

    // Debug features

    public void updateDebugLayer() {
        // Only ever makes the layer visible; nothing in this class hides it again.
        if (debugEnabled)
        {
            View debugLayer = findViewById(R.id.layer_debug);
            debugLayer.setVisibility(View.VISIBLE);
        }
    }

    public void onShowLog(View v) {
        startActivity(new Intent(ActivityAbout.this, ActivityLogView.class));
    }

    public void onUpdatePhotos(View v) {
        // The updater object is not kept, so any effect can only come from its constructor.
        new ImagesUpdater(true);
    }
}
