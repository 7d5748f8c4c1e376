package es.garlelor.valmevex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.valmevex.AppUtil;

/**
 * The start command (see README): opens the app from its launcher intent with the server
 * replacement running, saves a picture of the main screen as target/main-screen.png and prints
 * the log lines. Its name keeps it out of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    @Test
    public void opensTheApp() throws Exception {
        start();
        Thread.sleep(2000);
        waitFor(() -> true);
        View screen = main.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (String line : AppUtil.logLines)
            System.out.println(line);
        System.out.println("Main screen saved to target/main-screen.png");
    }
}
