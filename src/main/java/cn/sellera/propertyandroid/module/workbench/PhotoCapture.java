package cn.sellera.propertyandroid.module.workbench;

import android.net.Uri;
import android.os.Environment;

import c.d.a.b.a_2;
import c.d.a.d.c_2;
import c.d.a.d.k;

import java.io.File;

/**
 * Prepares a temp file target and applies compression and camera options to the picker. The front
 * and cropped flags choose which picker call runs.
 */
public class PhotoCapture {
    private a_2 picker;

    private boolean cropped;

    public PhotoCapture(a_2 picker) {
        this.picker = picker;
        // Cropping stays on unless setCropped(false) is called; the flag is read on each capture.
        this.cropped = true;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public void capture(boolean front) {
        // The name comes from the current millisecond time, so two captures in the same
        // millisecond share a file.
        File temp = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!temp.getParentFile().exists()) {
            temp.getParentFile().mkdirs();
        }
        Uri uri = Uri.fromFile(temp);
        // Both option steps run before every capture call, including the branch that never uses
        // the uri.
        applyCompression(picker);
        applyCameraOptions(picker);
        if (front) {
            if (cropped) {
                picker.b(uri, buildCropOptions());
            } else {
                picker.a(uri);
            }
        } else {
            if (cropped) {
                picker.a(uri, buildCropOptions());
            } else {
                picker.a();
            }
        }
    }

    private void applyCompression(a_2 picker) {
        c_2.b_2 options = new c_2.b_2();
        options.a(800);
        options.c(800);
        // 1024 * 100 is 102400.
        options.b(1024 * 100);
        c.d.a.c.a_2 compressionExecutor = c.d.a.c.a_2.a(options.a());
        compressionExecutor.a(true);
        picker.a(compressionExecutor, true);
    }

    private c.d.a.d.a_2 buildCropOptions() {
        c.d.a.d.a_2.b_2 options = new c.d.a.d.a_2.b_2();
        options.a(100);
        options.b(100);
        options.a(false);
        return options.a();
    }

    private void applyCameraOptions(a_2 picker) {
        k.b_2 options = new k.b_2();
        options.a(true);
        picker.a(options.a());
    }
}
