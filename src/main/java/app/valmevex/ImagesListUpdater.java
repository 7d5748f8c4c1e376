/*
 * Fetches the full image list from the server and rebuilds the images table from it. Each
 * ';'-separated entry must be "SiteID|ImageOrder|Link". Rows go into images_tmp first, and that
 * table replaces images only if at least one entry is valid. Only after that swap is the version
 * stamp passed in by ImagesUpdater saved.
 */
package app.valmevex;

import app.purchase.ServerTask;
import app.util.Log2;

public class ImagesListUpdater extends ServerTask
{
	public ImagesListUpdater(final Long stamp)
	{
		logger = new TaskLogger()
        {
			@Override
			public void log(String message)
			{
				Log2.log("ImagesUpdaterExecutor: ", message);
			}
        };
        
		url = "https://app-server.example/s/valmevex.php";
		action = "images-list";
        
        request(new TaskResponseHandler()
        {
			@Override
			public void onResponse(String response)
			{
				int counter = 0;
				
				// Any answer shorter than 5 characters is rejected before the database is touched.
				if (response == null || response.length() < 5)
				{
					log("Bad response from server");
					return;
				}
				
				// "12|1|a.jpg;12|2|b.jpg" yields two entries. A trailing ';' adds no empty entry,
				// because split drops trailing empty strings.
				String[] lines = response.split("\\;");

				AppUtil.workDatabase.execInsert("DROP TABLE IF EXISTS images_tmp", true);
				String q = "CREATE TABLE images_tmp (SiteID INTEGER, ImageOrder INTEGER DEFAULT 0, Link CHAR(150))";
				AppUtil.workDatabase.execInsert(q, true);
				
				
				for (String item : lines)
				{
					String[] parts = item.split("\\|");
					
					// An entry such as "12|1" has only two parts and is skipped without being
					// counted.
					if (parts.length != 3)
					{
						log("Wrong entry ecountered -- ignoring.");
						continue;
					}
					
					counter++;
					// single quotes are doubled so the values stay inside their SQL literals
					q = String.format("INSERT INTO images_tmp (SiteID,ImageOrder,Link) VALUES ('%s','%s','%s')",
							parts[0].replace("'", "''"),parts[1].replace("'", "''"),parts[2].replace("'", "''")
							);
					
					AppUtil.workDatabase.execInsert(q, true);
					
				}

				// An answer with no valid entry is an error text: the images and the stamp stay.
				if (counter == 0)
				{
					log("Bad response from server");
					return;
				}

				// The old table is dropped only now, so the existing images stay readable while
				// the temporary table is filled.
				AppUtil.workDatabase.execInsert("DROP TABLE IF EXISTS images", true);
				AppUtil.workDatabase.execInsert("ALTER TABLE images_tmp RENAME TO images", true);
				AppUtil.workDatabase.execInsert("VACUUM", true);
				
				log(String.format("Finished. Images: %s", counter));
				
				// The stamp is stored last. A run that fails earlier keeps the old stamp, so
				// ImagesUpdater sees the newer stamp again next time.
				Prefs.putLong("IMAGES_SERVER_STAMP", stamp);
			}
        });
	}
}
