/*
 * Downloads one APK for a package on a background thread, then hands it to the system package
 * installer. doInBackground creates a temp file in a cache directory that every user can read. It
 * streams the URL into that file and reports byte progress to the service through
 * ServiceCallback.reportProgress. On success it reports the installing state and starts an
 * ACTION_VIEW activity on the file. Whether the task completes, fails or is cancelled, finish
 * removes the package's entry from the pending-task map that InstallManager owns, then sends one
 * final progress report carrying the result code.
 */
package bravoro.sbrc.miniservices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import bravoro.sbrc.AsyncRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

/**
 * @param <C> Service type
 */
public abstract class DownloadTask<C extends Context & ServiceCallback> extends AsyncTask<URL, Integer, Integer> {
    /**
     * Identify the request and its reply slot; both are echoed back on every progress report.
     */
    private final UUID uuid;
    private final int replyKey;
    /**
     * Shared with InstallManager and keyed by package name; this task only ever removes its own
     * key from it.
     */
    private final HashMap<String, ?> pendingTasks;

    public interface TaskFactory<C extends Context & ServiceCallback> {
        DownloadTask<C> create(C svc, UUID uuid, int replyKey, HashMap<String, ?> pendingTasks, String packageName);
    }

    private final String packageName;
    protected final C context;

    protected DownloadTask(C context, UUID uuid, int replyKey, HashMap<String, ?> map, String packageName) {
        this.context = context;
        this.replyKey = replyKey;
        this.uuid = uuid;
        this.pendingTasks = map;
        this.packageName = packageName;
    }

    private File apkFile;

    /**
     * State bytes passed as the last argument of every report: downloading while bytes flow,
     * installing after the file is complete, and finished in the final report.
     */
    private static byte STATE_DOWNLOADING = 0, STATE_INSTALLING = 1, STATE_FINISHED = 2;

    /**
     * Returns 0 on success, or 5 if the file cannot be created; a nonzero code ends doInBackground
     * before any download starts.
     */
    private int createTempFile() {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
        }
        try {
            apkFile = File.createTempFile("temp", ".apk", dir);

            // Made readable by all users, not only the owner, so another process, such as the
            // activity handling the install intent, can open the file through its file URI.
            apkFile.setReadable(true, false);
        } catch (IOException e) {
            Log.e("SBRC", "Cannot create temporary file?", e);
            return 5;
        }
        return 0;
    }

    private int download(URL url) {
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            connection = (HttpURLConnection) url.openConnection();

            connection.setDoInput(true);
            connection.connect();

            // Any status other than 200 gets the same code as a network failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return AsyncRequest.kNoInternet;

            // getContentLength gives -1 when the server sends no length; that value is passed
            // through unchanged as the total in progress reports.
            int len = connection.getContentLength();
            input = connection.getInputStream();
            output = new BufferedOutputStream(new FileOutputStream(apkFile));
            int totalBytes = 0;
            // Reads in chunks of at most 4096 bytes. For example, a 10000-byte body read in full
            // chunks gives progress 4096, 8192 and 10000 against a total of 10000; shorter reads
            // only add reports.
            byte[] buffer = new byte[0x1000];
            while (true) {
                int n = input.read(buffer);

                if (n == -1)
                    break;
                // Checked after each chunk is read, so a cancel stops the loop at the next chunk;
                // doInBackground then deletes the partial file.
                if (isCancelled()) {
                    return AsyncRequest.kCanceled;
                }
                totalBytes += n;
                output.write(buffer, 0, n);
                notifyProgress(0, totalBytes, len, STATE_DOWNLOADING);
            }
            output.flush();
        } catch (IOException e) {
            Log.e("SBRC", "IOException while downloading", e);

            return AsyncRequest.kNoInternet;
        } finally {
            //noinspection EmptyCatchBlock
            if (input != null) try {
                input.close();
            } catch (IOException ignored) {
            }
            //noinspection EmptyCatchBlock
            if (output != null) try {
                output.close();
            } catch (IOException ignored) {
            }
            // The finally block closes input, output and connection on every path, including early
            // returns for a bad status or a cancel; close failures are ignored so cleanup always
            // reaches disconnect.
            if (connection != null)
                connection.disconnect();
        }
        return 0;
    }

    private void notifyProgress(int status, int cur, int tot, byte state) {
        context.reportProgress(uuid, replyKey, status, cur, tot, state);
    }

    /**
     * Called from onPostExecute or onCancelled. It removes the map entry so InstallManager accepts
     * a new install for this package, then reports the result with zero byte counts.
     */
    private void finish(Integer result) {
        pendingTasks.remove(packageName);
        notifyProgress(result, 0, 0, STATE_FINISHED);
    }

    @Override
    protected void onCancelled(Integer result) {
        finish(AsyncRequest.kCanceled);
    }

    @Override
    protected void onPostExecute(Integer result) {
        finish(result);
    }


    @Override
    protected Integer doInBackground(URL... urls) {
        int code;
        if ((code = createTempFile()) != 0)
            return code;
        // Only the first URL is used; InstallManager passes exactly one.
        if ((code = download(urls[0])) != 0) {
            // A failed or cancelled download leaves only a partial file.
            apkFile.delete();
            return code;
        }
        // After a complete download, reports the installing state and a package status before the
        // install activity is launched; the method then returns 0.
        notifyProgress(0, 0, 0, STATE_INSTALLING);
        context.reportStatus(6, packageName);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from a service context rather than
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // The file is deleted at VM exit rather than now, since the installer still reads it after
        // this method returns.
        apkFile.deleteOnExit();
        return 0;
    }
}
