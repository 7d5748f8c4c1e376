/*
 * Creates simple image views and bitmap drawables for ad UI code.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;
import android.widget.ImageView;

public class ViewFactory {
    public ImageView createImageButton(Context context, String name) {
        ImageButton imageButton = new ImageButton(context);
        // Uses the given name as the content description that accessibility services read out. The
        // button is returned typed as an ImageView.
        imageButton.setContentDescription(name);
        return imageButton;
    }

    public BitmapDrawable createBitmapDrawable(Resources resources, String filename) {
        // Decodes the bitmap from the file path, with the resources supplying the display density.
        return new BitmapDrawable(resources, filename);
    }
}
