/*
 * Downloads an APK with OkHttp on a background thread into the folder named by UpdateDownloader.
 * Each chunk is reported to a progress dialog and to the optional listener, and the finished file
 * goes to NetworkHelper.installApk. Every progress update reads the listener field on the UI
 * thread, so a listener set after the download starts still gets the later updates.
 */
package cn.sellera.propertyandroid.update;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.sellera.propertyandroid.ui.dialog.Dialogs;
import cn.sellera.propertyandroid.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new APK into UpdateDownloader's download folder, showing its progress in a
 * dialog, and opens the installer when done.
 */
public class ApkDownloader {

    /**
     * Called on the UI thread with the bytes received so far and the total; the total is -1 when
     * the server sends no length.
     */
    public interface ProgressListener {
        void onProgress(int downByte, int totalByte);
    }

    private Activity activity;
    private ProgressListener progressListener;

    public ApkDownloader(Activity activity) {
        this.activity = activity;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * The download runs on its own thread; progress, the install and the failure toast run on the
     * UI thread. A failed download leaves no file behind.
     */
    public void startDownload(String url, String title, String description) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(description);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.show();
        // The file name is the same on every run, so a new download overwrites the earlier APK.
        File file = new File(UpdateDownloader.getDownloadDir(), UpdateDownloader.getApkFileName("newVersion"));
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // An error status takes the same path as a network failure: the catch deletes the
                // file and shows the toast.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                int totalByte = (int) response.body().contentLength();
                FileUtil.createParentDirs(file.getPath());
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int downByte = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        downByte += len;
                        // Takes a final copy of the running count, so each posted update shows its
                        // own chunk's value, for example 8192 and then 16384 after two full
                        // buffers.
                        int down = downByte;
                        activity.runOnUiThread(() -> {
                            dialog.setMax(totalByte);
                            dialog.setProgress(down);
                            if (progressListener != null) {
                                progressListener.onProgress(down, totalByte);
                            }
                        });
                    }
                }
                // Runs only after the inner try has closed both streams, so the installer gets the
                // complete file.
                activity.runOnUiThread(() -> {
                    dialog.dismiss();
                    NetworkHelper.installApk(activity, file);
                });
            } catch (IOException e) {
                e.printStackTrace();
                // Removes a partial file, so no truncated APK stays in the folder.
                file.delete();
                activity.runOnUiThread(() -> {
                    dialog.dismiss();
                    Dialogs.showToast("下载失败");
                });
            }
        }).start();
    }
}
