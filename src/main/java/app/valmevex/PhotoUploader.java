/*
 * Uploads one photo of a site. The bitmap is compressed to JPEG, Base64-encoded and sent with the
 * site id. A toast is shown before the request and another after the answer. The given activity is
 * closed only when the server answers "OK".
 */
package app.valmevex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import app.core.turist.SiteRepository;
import app.purchase.ServerTask;
import app.util.Log2;

import es.garlelor.valmevex.R;

import java.io.ByteArrayOutputStream;

public class PhotoUploader extends ServerTask
{
	public PhotoUploader(String _id, final Activity activity, Bitmap bm, SiteRepository.PoiItem poi)
	{
		logger = new TaskLogger()
        {
			@Override
			public void log(String message)
			{
				Log2.log("PhotoUploader: ", message);
			}
        };
        
        action = "UploadImage";
		url = "https://app-server.example/s/valmevex.php";
		
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    // Quality 100 keeps full JPEG quality, and the whole image is held in memory before
	    // encoding.
	    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    byte [] b = baos.toByteArray();

		siteId = _id;
		params.put("SiteID", poi.id);
		// Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
		params.put("ImageData", Base64.encodeToString(b, 0));
        
		AppUtil.showToast(activity, AppUtil.getResString(R.string.upload_progress));
		
    	// now do server call
        request(new TaskResponseHandler()
        {
			@Override
			public void onResponse(String response)
			{
				log("Server said: " + response);
				
		    	// Only the exact text "OK" counts as success; any other answer, including null,
		    	// shows the failure toast.
		    	if ("OK".equals(response))
		    	{
		    		AppUtil.showToast(activity, AppUtil.getResString(R.string.upload_success));
		    		
		    		activity.finish(); // success, we finish this activity
		    	}
		    	else
		    	{
		    		AppUtil.showToast(activity, AppUtil.getResString(R.string.upload_failed));
		    	}
			}
        });

	}
}
