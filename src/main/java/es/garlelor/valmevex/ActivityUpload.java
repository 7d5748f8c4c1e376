/*
 * Previews a photo picked for a site before upload. It takes the file path and site id from
 * ActivitySiteInfo's intent, closes when the site is unknown, and shows the image scaled into a
 * 550-pixel square. Upload passes the bitmap and site to PhotoUploader.
 */
package es.garlelor.valmevex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.valmevex.AppUtil;
import app.valmevex.PhotoUploader;
import app.core.turist.SiteRepository;
import app.core.turist.SiteRepository.PoiItem;

public class ActivityUpload  extends AppCompatActivity {

    public PoiItem site;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload);

        AppUtil.addHeader((LinearLayout)findViewById(R.id.activity_upload_header), AppUtil.getResString(R.string.title_upload));

        Intent intent = getIntent();

        String uri = intent.getStringExtra("ImageUri");
        site = SiteRepository.findById(intent.getStringExtra("SiteID"));

        if(site == null) {
            finish();
            return;
        }

        TextView txt = (TextView)findViewById(R.id.txt_site_name);
        txt.setText(site.name);

        Bitmap tmp = BitmapFactory.decodeFile(uri);
        float aspect = (float)tmp.getWidth() / (float)tmp.getHeight();
        int rds = 550;
        int targetHeight = rds;
        int targetWidth = rds;

        // Fit the preview into a square box, keeping the aspect ratio
        if (rds / (float)rds > aspect) {
            targetWidth = (int)((float)rds * aspect);
        }
        else {
            targetHeight = (int)((float)rds / aspect);
        }

        bitmap = Bitmap.createScaledBitmap(tmp, targetWidth, targetHeight, true);

        ImageView img = (ImageView)findViewById( R.id.img_upload_preview);
        img.setImageBitmap(bitmap);
    }

    public void OnCancel(View view) {
        finish();
    }

    public void OnUpload(View view) {

        // Without a scaled bitmap there is nothing to upload, and the tap does nothing.
        if(bitmap == null) {
            return;
        }

        PhotoUploader upd = new PhotoUploader(AppUtil.pendingMessage, this, bitmap, site);
    }
}
