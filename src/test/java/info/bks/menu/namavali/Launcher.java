/*
 * Runs a single Robolectric test that asserts nothing; its result is what it prints and the PNG it
 * writes. The SOAP server is started before the activity is built because the home section asks it
 * for content as the activity starts; the main looper is then drained, the decor view is walked by
 * print and finally drawn into a bitmap.
 */
package info.bks.menu.namavali;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import webservice.WebServiceStandIn;

/**
 * Starts the app the way its host would, here under Robolectric: the web service stand-in, then
 * MainActivity from the launcher intent through its lifecycle; prints the screen's visible texts
 * and saves it as target/screen.png. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // The port comes from the http.proxyPort system property; if it is unset,
        // Integer.getInteger returns null and unboxing it throws NullPointerException.
        WebServiceStandIn.start(Integer.getInteger("http.proxyPort"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs the tasks still queued on the main thread, so content posted back after startup is
        // on screen before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist,
        // as it does under Maven; an earlier file is overwritten.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/screen.png");
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty TextView matches no branch and prints nothing, and a view that is not visible
        // is skipped together with its whole subtree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof WebView) {
            String page = shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
            // (?s) lets .* span line breaks, so everything from the opening head tag to the
            // closing one, styles included, is dropped first; then every other tag is cut, leaving
            // text and entities as they are.
            System.out.println(page.replaceAll("(?s)<head>.*</head>|<[^>]+>", ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
