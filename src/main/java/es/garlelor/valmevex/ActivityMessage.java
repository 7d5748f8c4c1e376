/*
 * Displays one message whose title, text and optional site id come from the starting intent's
 * extras, and closes through onClose. When site_id is present and non-empty, a link appears that
 * opens ActivitySiteInfo with that id as its ID extra. Otherwise the link keeps its layout
 * visibility.
 */
package es.garlelor.valmevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityMessage extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        String title = getIntent().getStringExtra("title");
        String text  = getIntent().getStringExtra("text");
        final String siteId = getIntent().getStringExtra("site_id");
        if (siteId != null && siteId.length() > 0) {
            TextView txtSiteLink = (TextView)findViewById(R.id.txt_msg_site);
            txtSiteLink.setVisibility(View.VISIBLE);
            txtSiteLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentInfo = new Intent(ActivityMessage.this.getApplicationContext(), ActivitySiteInfo.class);
                    // Formatting with "%s" passes the same text through unchanged.
                    intentInfo.putExtra("ID", String.format("%s", siteId));
                    startActivity(intentInfo);
                }
            });
        }

        TextView titleView = (TextView)findViewById(R.id.txt_msg_title);
        titleView.setText(title);
        TextView textView = (TextView)findViewById(R.id.txt_msg_text);
        textView.setText(text);
    }

    public void onClose(View v) {
        finish();
    }
}
