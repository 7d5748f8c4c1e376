/*
 * Opens the app's working SQLite database in workDir, copying it from the assets first if the file
 * is missing. A fresh copy of the asset database is then written beside it, and the two
 * user_version numbers are compared. If the asset copy is newer it replaces the working file and
 * is reopened; otherwise the copy is deleted. The other methods run SQL on the open handle.
 */
package app.valmevex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.Log2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class WorkDatabase
{
	public Context context;
	public SQLiteDatabase database;
	public String workDir;
	public boolean logEnabled = true;
	
	public final void log(String line)
	{
		if (logEnabled)
			Log2.log("SQLite: ", line);
	}
	
	public WorkDatabase(final Context context, String workDir, String workDbName, String assetDbName)
	{
		this.context = context;
		this.workDir = workDir;
		
		boolean dbFileExists = true; // we imply the db exists
		// Paths are built by plain concatenation, so workDir must end with a path separator.
		String workDbPath = this.workDir+workDbName;
		
		// check if db file exists physically
		try
		{
			File file = new File(this.workDir);
			// The directory is created first so that copyAsset can write into it.
			file.mkdirs();
			
		    File f = new File(workDbPath);
		    if (!f.exists()) 
		    {
		        
		    	dbFileExists = false;
		    }
		}
		catch (Exception e)
		{
			dbFileExists = false;
			log("Database file " + workDbPath + " does not exist in work directory.");
		}

		if (!dbFileExists)
		{
			log("Creating db from assets.");
			copyAsset(assetDbName, workDbName);
		}
		
		// open the work db
		database = SQLiteDatabase.openDatabase(this.workDir+workDbName, null, SQLiteDatabase.OPEN_READWRITE);
		
		boolean doUpgrade = false;
		
		// copy db from assets to temp location
		File masterDbX = new File(this.workDir+assetDbName);
		if (masterDbX.exists())
		{
			log("Killing existing master file.");
			masterDbX.delete();
		}
		
		// The temporary copy uses the asset's name in the same directory. assetDbName must
		// therefore differ from workDbName, or this copy and its later deletion would hit the
		// working file.
		copyAsset(assetDbName, assetDbName);
		
		SQLiteDatabase masterDb = SQLiteDatabase.openDatabase(this.workDir+assetDbName, null, SQLiteDatabase.OPEN_READWRITE);
		// getVersion reads SQLite's user_version header value.
		int masterVer = masterDb.getVersion();
		int workVer = database.getVersion();
		masterDb.close();
		
		// With master version 5 and work version 4, the working file is replaced by the asset
		// copy, and anything written to it earlier is lost.
		if (masterVer > workVer)
		{
			doUpgrade = true;
			log("Master ver is " + masterVer + " and work ver is " + workVer + " -- upgrading");
			// The handle is closed before the rename, so no open connection points at the replaced
			// file.
			database.close();
			// copy current assets to work dir
			masterDbX = new File(this.workDir+assetDbName);
			File newWorkDbX = new File(this.workDir+workDbName);
			masterDbX.renameTo(newWorkDbX);
		}
		else
		{
			masterDbX = new File(this.workDir+assetDbName);
			masterDbX.delete();
		}
		
		if (doUpgrade)
		{
			// reopen db after move
			log("Reopening DB after upgrade.");
			database = SQLiteDatabase.openDatabase(this.workDir+workDbName, null, SQLiteDatabase.OPEN_READWRITE);
		}
		
		log("Database initialized. Version is " + database.getVersion());
	}

	public Cursor query(String q)
	{
		log("Query: " + q);
		return database.rawQuery(q,null);
	}

	/**
	 * Runs any statement without results, not only inserts. ImagesListUpdater uses it for DROP,
	 * CREATE, ALTER and VACUUM too.
	 */
	public void execInsert(String q, boolean log)
	{
		if (log)
			log("Insert query: " + q);
		database.execSQL(q);
	}

	public void execDelete(String q, boolean log)
	{
		if (log)
			log("Delete query: " + q);
		
		database.execSQL(q);
	}

	public String escapeQuotes(String input)
	{
		// Replaces each single quote with a double-quote character: "O'Hara" becomes O"Hara.
		// Quotes are not doubled.
		return input.replace('\'', '"');
	}
	
	// helper for copying db from assets
	public final void copyAsset(String srcName, String dstName)
	{
		String internalDbPath = workDir+dstName; // where to store on internal memory
		
		try
		{
			InputStream in = context.getAssets().open(srcName);

			OutputStream out = new FileOutputStream(internalDbPath);

			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((len = in.read(buf)) > 0)
			{
				out.write(buf, 0, len);
			}
			out.flush();
			out.close();
			in.close();
		}
		catch (Exception e)
		{
			log("Failed to copy DB from assets: " + e.toString());
		}
		
		log(String.format("Fetched from assets %s to %s%s",srcName,this.workDir,dstName));
	}
}
