/*
 * Asks the server for the current images version stamp and compares it with the saved one. When
 * the server's stamp is higher, or force is set, it starts ImagesListUpdater with that stamp.
 */
package app.valmevex;

import app.purchase.ServerTask;
import app.util.Log2;

public class ImagesUpdater extends ServerTask
{
	public ImagesUpdater(final boolean force)
	{
		logger = new TaskLogger()
        {
			@Override
			public void log(String message)
			{
				Log2.log("ImagesUpdater: ", message);
			}
        };
        
		url = "https://app-server.example/s/valmevex.php";
		action = "images-version";
        
		
		// A saved value of -1 counts as the first run: 0 is stored and no request is made, so the
		// next run compares against 0.
		if (Prefs.getLong("IMAGES_SERVER_STAMP") == -1)
		{
			log("Inital run -- will check for photo updates during next run.");
			Prefs.putLong("IMAGES_SERVER_STAMP", 0);
			return;
		}
		
        request(new TaskResponseHandler()
        {
			@Override
			public void onResponse(String response)
			{
				if (response == null)
				{
					log("Got null response.");
					return;
				}
				
				Long stamp;
				
				try
				{
					stamp = Long.parseLong(response);
				}
				catch (Exception e)
				{
					log("Unable to parse server response to long: " + response);
					return;
				}
				
				// A server answer of "170" against a saved 150 triggers the update, while "150"
				// does not unless force is true.
				if ((stamp > Prefs.getLong("IMAGES_SERVER_STAMP")) || force == true)
				{
					log("Update needed.");
					new ImagesListUpdater(stamp);
				}
				else
				{
					log("No update necessary.");
				}
			}
        });
	}

}
