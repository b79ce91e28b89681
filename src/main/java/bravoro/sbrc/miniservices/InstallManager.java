/*
 * Starts at most one download per package name. startInstall checks the installed version, rejects
 * a package already in the task map, and parses the URL. It then creates a task through the
 * factory, runs it on the serial executor and records it in the map; the task removes that entry
 * itself when it ends.
 */
package bravoro.sbrc.miniservices;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import bravoro.sbrc.AsyncRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

public final class InstallManager<C extends Context & ServiceCallback> {
    private final HashMap<String, DownloadTask<C>> tasks = new HashMap<>();

    private final DownloadTask.TaskFactory<C> taskFactory;

    public InstallManager(DownloadTask.TaskFactory<C> factory) {
        taskFactory = factory;
    }

    public final int startInstall(C context, UUID uuid, int replyKey, String packageName, int versionCode, String downloadUrl) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            // Example: an installed versionCode of 12 with a request for 12 returns already
            // installed, while a request for 13 proceeds. A missing package throws
            // NameNotFoundException, which is ignored so the install goes ahead.
            if (packageInfo.versionCode >= versionCode)
                return AsyncRequest.kAlreadyInstalled;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Already being downloaded or installed
        if (tasks.containsKey(packageName))
            return AsyncRequest.kBlocked;

        URL url;

        try {
            url = new URL(downloadUrl);
        } catch (MalformedURLException e) {
            return AsyncRequest.kInvalid;
        }

        DownloadTask<C> task = taskFactory.create(context, uuid, replyKey, tasks, packageName);
        // SERIAL_EXECUTOR runs downloads one after another, so a second package's download waits
        // until the first task finishes.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, url);
        tasks.put(packageName, task);
        // Reports a status code for the package, then returns 0, which the caller treats as
        // downloading.
        context.reportStatus(4, packageName);
        return 0;
    }

}
