/*
 * Lists stored messages from the messages table, oldest Date first, and rebuilds the rows on every
 * onResume so that new messages appear when the screen returns. Each row shows the formatted date
 * and the title. Tapping a row opens ActivityMessage with the title, the body and, when present,
 * the site id as extras.
 */
package es.garlelor.valmevex;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.valmevex.AppUtil;

import java.text.DateFormat;
import java.util.Date;

public class ActivityMessages extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

        LinearLayout lm = (LinearLayout)findViewById(R.id.activity_msglist_header);
        AppUtil.addHeader(lm, AppUtil.getResString(R.string.title_messages));
    }

    @Override public void onResume() {
        // ORDER BY Date sorts ascending, so the oldest message is at the top.
        Cursor messagesCursor = AppUtil.workDatabase.query("SELECT * FROM messages ORDER BY Date");

        // Old rows are cleared only when there is at least one message.
        if (messagesCursor.getCount() > 0) {

            LinearLayout layMessages = (LinearLayout) findViewById(R.id.layout_msgs_list);
            layMessages.removeAllViews();

            messagesCursor.moveToFirst();
            // The do-while is sound because getCount() > 0 means moveToFirst landed on a row.
            do {
                // The Date column is read as epoch milliseconds and shown as a LONG date plus a
                // SHORT time.
                Date date = new Date(messagesCursor.getLong(messagesCursor.getColumnIndex("Date")));
                String stringDate = String.format("%s, %s", DateFormat.getDateInstance(DateFormat.LONG).format(date),
                        DateFormat.getTimeInstance(DateFormat.SHORT).format(date));
                // These are final so each row's click listener captures its own values.
                final String title = messagesCursor.getString(messagesCursor.getColumnIndex("Title"));
                final String body  = messagesCursor.getString(messagesCursor.getColumnIndex("Body"));
                final String siteId = messagesCursor.getString(messagesCursor.getColumnIndex("SiteID"));

                ViewGroup newRow = (ConstraintLayout) getLayoutInflater().inflate(R.layout.inflate_msg_row, null);
                TextView dateTextView = (TextView) newRow.findViewById(R.id.msg_list_date);
                dateTextView.setText(stringDate);
                TextView msgTextView = (TextView) newRow.findViewById(R.id.msg_list_title);
                msgTextView.setText(title);
                newRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentInfo = new Intent(ActivityMessages.this.getApplicationContext(), ActivityMessage.class);
                        intentInfo.putExtra("title", title);
                        intentInfo.putExtra("text", body);
                        // A null SiteID sends no site_id extra, so ActivityMessage shows no site
                        // link.
                        if (siteId != null)
                            intentInfo.putExtra("site_id", siteId);
                        startActivity(intentInfo);
                    }
                });

                layMessages.addView(newRow);

            } while (messagesCursor.moveToNext());
        }
        // The cursor is closed before super.onResume runs.
        messagesCursor.close();

        super.onResume();
    }
}
