package cn.sellera.propertyandroid;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test (the test run leaves it out): Robolectric hosts the app as a phone's launcher
 * would. It starts the manifest's launcher activity, grants each runtime permission the app asks for
 * as a user does at the prompt, follows every screen the app opens until it settles, and saves a PNG
 * of each screen under target/start/. Run: mvn test -Dtest=AppStart (with the backend stand-in up).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File out = new File("target/start");
        out.mkdirs();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        int shots = 0;
        ShadowActivity.PermissionsRequest answered = null;
        for (int quiet = 0; quiet < 10; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                quiet++;
            } else if (next.getComponent() != null) { // one with none is the system's permission prompt, answered above
                save(screen, new File(out, (++shots) + "-" + screen.getClass().getSimpleName() + ".png"));
                screen = open(next);
                quiet = 0;
            }
        }
        save(screen, new File(out, (++shots) + "-" + screen.getClass().getSimpleName() + ".png"));
        System.out.println("Settled on " + screen.getClass().getName() + "; screens saved in " + out.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void save(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
