/*
 * Runs the app from its launcher entry to the home screen under Robolectric and records each
 * screen. start builds every activity from the intent the previous step produced. show lays out,
 * prints and draws one activity at a fixed 1080 by 1920 pixel size, and printTexts walks its view
 * tree.
 */
package sikh.studio.sikhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (not a test; `mvn -q test -Dtest=AppStart`): starts the stand-in server, lets the host
 * create the application, launches FirstScreen as the launcher does, follows its splash to
 * MainActivity, prints each screen's visible texts and writes target/screens/<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Asks the package manager for the manifest's launcher intent, so FirstScreen is started
        // with what the system itself would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        FirstScreen splash = Robolectric.buildActivity(FirstScreen.class, launch).setup().get();
        show(splash);
        // The splash waits 3 s on its own thread, then starts the home screen.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // peekNextStartedActivity only looks at the started intent, while getNextStartedActivity
        // takes it off the queue, so MainActivity is built from exactly the intent the splash
        // sent.
        Intent next = shadowOf(splash).getNextStartedActivity();

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        show(home);
    }

    static void show(Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Robolectric does not lay out the window by itself, so measure and layout at exact sizes
        // are needed before the texts are walked and before draw paints anything.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        printTexts(decor);

        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named after the activity's simple class name, so each run overwrites the
        // previous picture of that screen.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + new File(dir, name + ".png"));
    }

    static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped with all its texts.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
