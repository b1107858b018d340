/*
 * Starts a photo pick from the camera or the gallery through the TakePhoto picker, targeting a
 * fresh JPEG under external storage. capture builds the target file, then sets compression and
 * image correction on the picker before choosing one of four picker calls. The cropped flag is
 * true from construction until setCropped changes it, and every capture reads it.
 */
package cn.sellera.propertyandroid.module.workbench;

import android.net.Uri;
import android.os.Environment;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.File;

/**
 * Prepares a temp file target and applies compression and camera options to the picker. The fromCamera
 * and cropped flags choose which picker call runs.
 */
public class PhotoCapture {
    private TakePhoto picker;

    private boolean cropped;

    public PhotoCapture(TakePhoto picker) {
        this.picker = picker;
        this.cropped = true;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public void capture(boolean fromCamera) {
        // The name is the current time in milliseconds, so captures made in different milliseconds
        // get distinct files under the temp folder.
        File temp = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // The temp folder may not exist yet, so it is created before its Uri is handed to the
        // picker.
        if (!temp.getParentFile().exists()) {
            temp.getParentFile().mkdirs();
        }
        Uri uri = Uri.fromFile(temp);
        applyCompression(picker);
        applyCameraOptions(picker);
        if (fromCamera) {
            if (cropped) {
                picker.onPickFromCaptureWithCrop(uri, buildCropOptions());
            } else {
                picker.onPickFromCapture(uri);
            }
        } else {
            if (cropped) {
                picker.onPickFromGalleryWithCrop(uri, buildCropOptions());
            } else {
                // A gallery pick without cropping takes no target, so the temp file built above
                // goes unused in this branch.
                picker.onPickFromGallery();
            }
        }
    }

    private void applyCompression(TakePhoto picker) {
        LubanOptions.Builder options = new LubanOptions.Builder();
        options.setMaxHeight(800);
        options.setMaxWidth(800);
        // The size limit is 1024 * 100 = 102400, applied together with the 800 x 800 bounds.
        options.setMaxSize(1024 * 100);
        CompressConfig compressConfig = CompressConfig.ofLuban(options.create());
        compressConfig.enableReserveRaw(true);
        picker.onEnableCompress(compressConfig, true);
    }

    private CropOptions buildCropOptions() {
        CropOptions.Builder options = new CropOptions.Builder();
        // Equal X and Y aspects (100:100) ask for a square, 1:1 crop.
        options.setAspectX(100);
        options.setAspectY(100);
        options.setWithOwnCrop(false);
        return options.create();
    }

    private void applyCameraOptions(TakePhoto picker) {
        TakePhotoOptions.Builder options = new TakePhotoOptions.Builder();
        options.setCorrectImage(true);
        picker.setTakePhotoOptions(options.create());
    }
}
