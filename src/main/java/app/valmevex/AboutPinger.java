/*
 * Asks the server to register a visit to one site by sending the site's id and the app's locale
 * string, then only logs the server's answer; all of this runs from the constructor.
 */
package app.valmevex;

import app.core.turist.SiteRepository;
import app.purchase.ServerTask;
import app.util.Log2;

import es.garlelor.valmevex.R;

public class AboutPinger extends ServerTask
{
	public AboutPinger(String _id, SiteRepository.PoiItem poi)
	{
		siteId = _id;
		
	    logger = new TaskLogger()
        {
			@Override
			public void log(String message)
			{
				Log2.log("PingAboutSite: ", message);
			}
        };
        
		url = "https://app-server.example/s/valmevex.php";
	    action = "ping-about";
	    
	    // The site id sent to the server comes from poi.id, while _id only goes into siteId.
	    params.put("SiteID", poi.id);
	    params.put("Lang", AppUtil.getResString(R.string.locale));
	    
    	// now do server call
        request(new TaskResponseHandler()
        {
			@Override
			public void onResponse(String response)
			{
				log("Server said: " + response);
			}
        });

	}

}
