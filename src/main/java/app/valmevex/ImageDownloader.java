/*
 * Fetches a picture by URL off the main thread and sets it on the ImageView afterwards.
 * doInBackground first tries the cached file; otherwise it downloads the bytes, decodes them and
 * writes them to the cache. onPostExecute runs on the main thread and sets the bitmap only when
 * one was obtained.
 */
package app.valmevex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import app.util.Log2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture into an ImageView. Each picture is kept in the cache folder "img" (the folder
 * ActivityAbout's "clean image cache" empties) and read from there the next time.
 */
public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
    public ImageView imageView;

    public ImageDownloader(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        String url = urls[0];
        File dir = new File(imageView.getContext().getCacheDir(), "img");
        File file = new File(dir, url.replaceAll("[^A-Za-z0-9._-]", "_"));
        try {
            if (file.exists())
                return BitmapFactory.decodeFile(file.getPath());

            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (InputStream in = new URL(url).openStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    data.write(buffer, 0, n);
            }
            byte[] bytes = data.toByteArray();
            // The bytes are decoded before saving, so data that is not a picture never reaches the
            // cache.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                Log2.log("ImageDownloader: ", "Not a picture: " + url);
                return null;
            }
            // Creates the folder if it is missing, just before the first write into it.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return bitmap;
        } catch (Exception e) {
            Log2.log("ImageDownloader: ", "Can't load " + url + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A failed load leaves whatever the view already showed.
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
    }
}
