/*
 * Provides a full-screen camera screen that saves one photo to the shared DCIM/Camera folder and
 * returns that file's path to the caller. onCreate binds the preview and three icon views, then
 * registers a listener that handles any finished capture, whether from the shutter icon or a long
 * tap. The handler re-encodes the image, writes it to a new file and finishes with the path in the
 * result. The preview's lifecycle follows the activity's: it opens in onResume, closes in onPause
 * and is destroyed in onDestroy.
 */
package cn.sellera.propertyandroid.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.sellera.ebpmcAndroid.R;
import cn.sellera.propertyandroid.log.LogUtils;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends AppCompatActivity {
  private CameraView cameraView;

  ImageView photoView;
  ImageView backView;
  ImageView flashView;

  @NonNull
  private File createPhotoFile() {
    File picsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    if (!picsDir.exists()) {
      picsDir.mkdirs();
    }
    return new File(picsDir, System.currentTimeMillis() + ".jpg");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera);

    cameraView = findViewById(R.id.camera);
    photoView = findViewById(R.id.photo);
    backView = findViewById(R.id.back);
    flashView = findViewById(R.id.flash);

    // Both the shutter icon's snapshot and the long-tap gesture's full picture end up in this
    // callback.
    cameraView.addCameraListener(new CameraListener() {
      @Override
      public void onPictureTaken(PictureResult result) {
        byte[] picture = result.getData();
        Log.e("captureImage","1111111");
        // The captured bytes are decoded and then re-encoded as JPEG at quality 60, so the saved
        // file is a smaller copy rather than the raw capture.
        Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        File photoFile = createPhotoFile();
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
          bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } catch (IOException e) {
          // No photo was saved: the screen closes with no result.
          LogUtils.error(e.getMessage());
          finish();
          return;
        }
        Intent intent = new Intent();
        // The caller reads the saved file's path from the "bitmap" extra, so that key must match
        // on the receiving side.
        intent.putExtra("bitmap", photoFile.getPath());
        setResult(Activity.RESULT_OK, intent);
        finish();
      }
    });
    photoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cameraView.takePictureSnapshot();
      }
    });

    // Pinch zooms, a tap focuses at that point and shows the default marker, and a long tap takes
    // a full picture.
    cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
    cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
    cameraView.setAutoFocusMarker(new DefaultAutoFocusMarker());
    cameraView.mapGesture(Gesture.LONG_TAP, GestureAction.TAKE_PICTURE);
    // Flash starts on AUTO; the toggle below treats anything but ON as off, so the first tap goes
    // from AUTO to ON, then OFF, ON and so on.
    cameraView.setFlash(Flash.AUTO);
    flashView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (cameraView.getFlash() == Flash.ON) {
          cameraView.setFlash(Flash.OFF);
        } else {
          cameraView.setFlash(Flash.ON);
        }
      }
    });
    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    cameraView.destroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The camera is released whenever the screen leaves the foreground and reopened in onResume.
    cameraView.close();
  }

  @Override
  protected void onResume() {
    super.onResume();
    cameraView.open();
  }
}
