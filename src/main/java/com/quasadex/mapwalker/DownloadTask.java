package com.quasadex.mapwalker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

// utility class for download
class DownloadTask extends AsyncTask<Void, Integer, String> {

    /**
     * apkPath stays empty until the download reaches the output file. Every exit before that
     * returns a non-null message, so the install branch never sees the empty path.
     */
    private Context context;
    private ProgressDialog progressDialog;
    private String apkUrl;
    private String apkPath;
    private PowerManager.WakeLock wakeLock;

    public DownloadTask(MainActivity activity, Context context, String apkUrl, ProgressDialog progressDialog) {
        this.activity = activity;
        this.context = context;
        this.progressDialog = progressDialog;
        this.apkUrl = apkUrl;
        this.apkPath = "";
    }

    @Override
    protected String doInBackground(Void... params) {
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection connection = null;

        try {
            URL url = new URL(apkUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " - " + connection.getResponseMessage();
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            in = connection.getInputStream();
            // The APK goes to the app's private files directory under a fixed name, so each
            // download overwrites the previous one.
            apkPath = context.getFilesDir().getAbsolutePath() + "/MapWalker.apk";
            out = new FileOutputStream(apkPath);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = in.read(data)) != -1) {
                // allow canceling with back button
                if (isCancelled()) {
                    in.close();
                    return "Canceled";
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));
                out.write(data, 0, count);
            }
        } catch (Exception e) {
            return e.toString();
        } finally {
            // out is closed before in, and close failures are ignored, so disconnect still runs.
            try {
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        // Reached only when the read loop finished without an early return. The saved file is
        // checked before success is reported and is deleted on a mismatch.
        if (!hasMatchingSignature(apkPath)) {
            new File(apkPath).delete();
            return "Package signature does not match";
        }
        return null;
    }

    /**
     * True only when the archive yields at least one signature and the installed package's
     * signature array equals it element by element, in order.
     */
    private boolean hasMatchingSignature(String path) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0)
                return false;
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // take CPU lock to prevent CPU from going off if the user
        // presses the power button during download
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The lock is tagged with the class name and released in onPostExecute, or in onCancelled
        // when the user cancels the download.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        wakeLock.acquire();
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // do not update progress if activity has been finished
        if (!activity.isFinishing()) {
            // if we get here, length is known, now set indeterminate to false and set the progress
            // to the current value
            progressDialog.setIndeterminate(false);
            // A maximum of 100 matches the percentage computed in doInBackground.
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }
    }

    @Override
    protected void onCancelled(String result) {
        wakeLock.release();
    }

    @Override
    protected void onPostExecute(String result) {
        // The lock is released before any other step, so it is freed even when the activity is
        // finishing.
        wakeLock.release();
        try {
            // A failing dismiss is swallowed so the toast or install step still runs.
            progressDialog.dismiss();
        } catch (Exception ignored) {
        }
        // do not start installation if activity has been finished
        if (!activity.isFinishing()) {
            if (result != null) {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {
                File toInstall = new File(apkPath);
                // World-readable, so the package installer, running in another process, can open a
                // file in private storage.
                toInstall.setReadable(true, false);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(toInstall), "application/vnd.android.package-archive");
                // Needed because the install screen is started as a separate task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    final MainActivity activity;
}
