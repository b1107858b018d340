/*
 * One test that gives PhotoCapture a TakePhoto made as a dynamic proxy, which records the name of
 * each method called and returns null. It captures with both flag values, first with cropping and
 * then after setCropped(false), and checks the whole order of calls, with the options set before
 * every pick.
 */
package cn.sellera.propertyandroid.module.workbench;

import org.devio.takephoto.app.TakePhoto;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The picker gets the compression and camera options, then the pick that the two flags choose. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCaptureTest {

    @Test
    public void optionsThenThePickTheFlagsChoose() {
        List<String> calls = new ArrayList<>();
        TakePhoto picker = (TakePhoto) Proxy.newProxyInstance(TakePhoto.class.getClassLoader(),
                new Class<?>[]{TakePhoto.class}, (proxy, method, args) -> {
                    // "(null)" is added when a call's last argument is null, so a pick given null
                    // options would change the list.
                    calls.add(method.getName() + (args != null && args[args.length - 1] == null ? "(null)" : ""));
                    return null;
                });
        PhotoCapture capture = new PhotoCapture(picker);
        // true picks from the camera and false from the gallery; with cropping on they use the
        // crop variants, and after setCropped(false) the plain ones.
        capture.capture(true);
        capture.capture(false);
        capture.setCropped(false);
        capture.capture(true);
        capture.capture(false);
        String options = "onEnableCompress, setTakePhotoOptions, ";
        assertEquals("[" + options + "onPickFromCaptureWithCrop, " + options + "onPickFromGalleryWithCrop, "
                + options + "onPickFromCapture, " + options + "onPickFromGallery]", calls.toString());
    }
}
