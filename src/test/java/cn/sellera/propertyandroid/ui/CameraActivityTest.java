/*
 * Drives CameraActivity with the camera permission granted and feeds it a picture by calling the
 * camera view's internal callback. The first test checks the flash button sequence and that the
 * result intent carries the path of a JPEG file with the picture's size. The second puts a plain
 * file where the photo folder goes and checks that the activity finishes cancelled with no result
 * intent. Native graphics mode makes compressing and decoding bitmaps produce real image data.
 */
package cn.sellera.propertyandroid.ui;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import cn.sellera.ebpmcAndroid.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera screen: the picture the camera hands back is saved as a JPEG whose path is returned.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    @Test
    public void pictureIsSavedAndItsPathReturned() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        CameraView camera = a.findViewById(R.id.camera);
        // The flash button switches between on and off.
        assertEquals(Flash.AUTO, camera.getFlash());
        // From AUTO, the first click gives ON and the second gives OFF.
        a.findViewById(R.id.flash).performClick();
        assertEquals(Flash.ON, camera.getFlash());
        a.findViewById(R.id.flash).performClick();
        assertEquals(Flash.OFF, camera.getFlash());

        shoot(a);

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        File saved = new File(shadowOf(a).getResultIntent().getStringExtra("bitmap"));
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // The first two bytes must be the JPEG start-of-image marker, and decoding must give back
        // the 40 by 30 size of the fed bitmap.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        Bitmap back = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(40, back.getWidth());
        assertEquals(30, back.getHeight());
    }

    @Test
    public void pictureThatCannotBeSavedReturnsNoPath() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // DCIM is created if missing, so that a plain file named Camera can take the folder's
        // place and the save fails.
        assertTrue(dcim.mkdirs() || dcim.isDirectory());
        assertTrue(new File(dcim, "Camera").createNewFile()); // a file where the photo folder goes
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shoot(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // A failed save finishes with RESULT_CANCELED and sets no result intent.
        assertNull(shadowOf(a).getResultIntent());
    }

    /** The camera hands over the picture it took, as its engine does. */
    private static void shoot(CameraActivity a) throws Exception {
        CameraView camera = a.findViewById(R.id.camera);
        // A 40 by 30 red bitmap, compressed to JPEG at quality 90, supplies the picture bytes.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The stub is built through reflection and only its data field is filled.
        PictureResult.Stub stub = ReflectionHelpers.callConstructor(PictureResult.Stub.class);
        stub.data = jpeg.toByteArray();
        // Dispatching through the view's internal mCameraCallbacks field reaches the listeners
        // that a real capture would reach; idling the main looper lets the activity handle the
        // result before the caller checks it.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(camera, "mCameraCallbacks"), "dispatchOnPictureTaken",
                ReflectionHelpers.ClassParameter.from(PictureResult.Stub.class, stub));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
