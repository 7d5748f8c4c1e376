/*
 * Keeps crash reports as files and sends them later. saveCrash writes each throwable to a
 * crash-<timestamp>.txt file in crashDir. The constructor starts a background task that posts
 * every such file as a feedback request and then deletes it. Files are chosen by the "crash-" part
 * of their name, which is the prefix saveCrash writes.
 */
package app.purchase;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CrashReporter {
    public String crashDir;

    public CrashReporter(final String crashDir, final String appName, final String token,
                     final String appVersion,
                     final ServerTask.TaskLogger logger) {
        this.crashDir = crashDir;
        /* Send all crash reports from crash directory to Server */
        new AsyncTask() {
            @Override
            public Object doInBackground(Object[] params) {
                File fdir = new File(crashDir);
                File[] files = fdir.listFiles();
                // Only plain files whose name contains "crash-" are sent; each is deleted right
                // after its request is issued, with no response handler attached.
                for (final File fentry : files) {
                    if (fentry.isFile()) {
                        if (fentry.getName().contains("crash-")) {
                              /* Send the crash */
                            String str = readFile(fentry.getAbsolutePath());
                            // A file that can't be read is kept for the next start.
                            if (str == null)
                                continue;
                            // A null token is sent as "token_not_set_yet".
                            ServerTask task = new ServerTask().new FeedbackRequest(logger,
                                    appName, token == null ?
                                    "token_not_set_yet" : token,
                                    appVersion);
                            String message = "Exception info:\n\n" + str;
                            task.action = "feedback";
                            task.params.put("lang", "en");
                            task.params.put("message_text", message);
                            task.request((ServerTask.TaskResponseHandler) null);
                            fentry.delete();
                        }
                    }
                }
                return true;
            }
        }.execute();
    }

    /**
     * Every line, the last one included, is followed by "\n", so lines "a" and "b" come back as
     * "a\nb\n"; any IOException yields null.
     */
    public final String readFile(String path) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }

    public void saveCrash(Throwable ex) {
        // The name uses the default time zone and has one-second resolution, so two crashes in the
        // same second share one path, and the second overwrites the first because the writer opens
        // with append false.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        dateFormat.setTimeZone(TimeZone.getDefault());
        String path =
                crashDir + String.format("/crash-%s.txt", dateFormat.format(new Date()));
        try {
            FileWriter fw = new FileWriter(path, false);
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            // The file holds the localized message, a blank line, then the full stack trace; any
            // failure while writing is swallowed, so writing never throws out of saveCrash.
            fw.write(ex.getLocalizedMessage() + "\n\n" + sw.toString());
            fw.flush();
            fw.close();
        } catch (Exception iex) {
        }
    }
}
