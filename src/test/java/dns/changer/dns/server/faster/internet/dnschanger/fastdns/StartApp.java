/*
 * Runs the app under Robolectric with native graphics on a 360x640dp xhdpi screen, so views are
 * laid out and drawn into real bitmaps. The WhoisServer and ZoneDataSource stubs are set up before
 * the activity is built. The test captures the DNS tab, switches to the whois tab, looks up
 * example.com, waits for the result, then captures again. show idles the main looper, draws the
 * decor view and prints the visible texts that printTexts collects depth-first.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.WhoisServer;
import stubs.ZoneDataSource;

/**
 * The app's start here: brings up the WHOIS and DNS stand-ins, opens MainActivity, shows each of
 * its two screens, saves a PNG of each to target/screens/ and prints the texts each shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Both stubs are in place before the activity exists, so the lookup below finds them.
        WhoisServer.start();
        ZoneDataSource.install();
        // setup() takes the activity through create, start, resume and visible, so the layout has
        // a size.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity, "change_dns");

        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(1).select();
        ((EditText) activity.findViewById(R.id.inputWhoisLookup)).setText("example.com");
        activity.findViewById(R.id.btnDoLookup).performClick();
        View result = activity.findViewById(R.id.whois_layout_result);
        // Polls up to 200 times at 50 ms, about ten seconds, idling the main looper each time so
        // results posted from a background thread get delivered; if the result never shows, the
        // loop ends and the capture is taken anyway.
        for (int i = 0; i < 200 && result.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        show(activity, "whois_lookup");
    }

    private static void show(MainActivity activity, String name) throws Exception {
        // Runs pending fragment transactions and posted work, so the tab switch is applied before
        // drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so this relies on the activity
        // having been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + file + ")");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so the hidden fragment's
        // whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead, e.g. an EditText with no text shows its
            // placeholder; EditText counts as a TextView here.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
