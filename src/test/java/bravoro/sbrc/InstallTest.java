/*
 * Serves a 10000-byte package from a local JDK HttpServer and has a phone ask the TV to install
 * it, checking the stream of install reports. The server's handler waits on the serve latch, so
 * each test decides when downloads may answer, which lets refusals be checked while a download is
 * still held. reports filters the phone's install messages by request id, and finished polls with
 * Tv.idle until the latest report is FINISHED. Requests the service does not handle are checked to
 * be answered kUnsupported.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import bravoro.sbrc.client.InstallProgress;
import bravoro.sbrc.miniservices.StubPhone;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A phone has the TV install an app, and asks what the service does not serve. */
@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    /**
     * Statuses are compared as boxed bytes, matching how reports carry them, so equals in finished
     * only matches a Byte of the same ordinal.
     */
    static final byte DOWNLOADING = (byte) InstallProgress.InstallStatus.kDownloading.ordinal();
    static final byte INSTALLING = (byte) InstallProgress.InstallStatus.kInstalling.ordinal();
    static final byte FINISHED = (byte) InstallProgress.InstallStatus.kFinished.ordinal();

    final Application app = RuntimeEnvironment.getApplication();
    final byte[] apk = new byte[10000];
    /** Opened to let the server answer. */
    final CountDownLatch serve = new CountDownLatch(1);
    HttpServer server;
    String base;
    StubPhone phone;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            try {
                // Holds the answer until the latch opens; on interrupt the flag is restored and
                // the answer is still sent.
                serve.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The declared length equals the body, so the download's total is 10000 bytes.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(apk);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        phone = new Tv().phone(1);
        phone.connect();
    }

    @After
    public void stop() {
        // Opens the latch in case the test did not, so a waiting handler can finish before stop(0)
        // closes the server.
        serve.countDown();
        server.stop(0);
    }

    /** The install reports of a request, each as result, downloaded, total, status. */
    List<Object[]> reports(int requestId) {
        List<Object[]> reports = new java.util.ArrayList<>();
        for (Object[] report : phone.received("install")) {
            if ((Integer) report[0] == requestId) {
                // Drops the request id at index 0, keeping result, downloaded, total and status.
                reports.add(Arrays.copyOfRange(report, 1, 5));
            }
        }
        return reports;
    }

    /** Waits until the request's install has finished. */
    Object[] finished(int requestId) throws InterruptedException {
        // Up to 1000 rounds of idling and sleeping 10 ms, so roughly ten seconds before failing.
        for (int i = 0; i < 1000; i++) {
            Tv.idle();
            List<Object[]> reports = reports(requestId);
            // The last report for the request is its current state.
            if (!reports.isEmpty() && reports.get(reports.size() - 1)[3].equals(FINISHED)) {
                return reports.get(reports.size() - 1);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("install " + requestId + " did not finish");
    }

    @Test
    public void downloadedAppGoesToThePackageInstaller() throws Exception {
        serve.countDown();
        phone.askInstall(3, "com.example.game", 2, base + "game.apk");
        // The final report carries result 0 and zero byte counts.
        assertEquals(Arrays.asList(0, 0L, 0L, FINISHED), Arrays.asList(finished(3)));
        List<Object[]> reports = reports(3);
        assertEquals(Arrays.asList(0, 0L, 0L, DOWNLOADING), Arrays.asList(reports.get(0)));
        // Third from last is the completed download, 10000 of 10000, followed by the INSTALLING
        // report and then FINISHED.
        Object[] last = reports.get(reports.size() - 3);
        assertEquals(Arrays.asList(0, 10000L, 10000L, DOWNLOADING), Arrays.asList(last));
        assertEquals(INSTALLING, reports.get(reports.size() - 2)[3]);
        List<Object[]> statuses = phone.received("appStatus");
        assertEquals(Arrays.asList(4, "com.example.game"), Arrays.asList(statuses.get(0)));
        assertEquals(Arrays.asList(6, "com.example.game"), Arrays.asList(statuses.get(1)));

        // The downloaded file goes to the package installer as an ACTION_VIEW intent with the
        // package-archive type.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().getPath().endsWith(".apk"));
    }

    @Test
    public void installsThatCannotBeDoneAreRefused() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.old";
        installed.versionCode = 5;
        shadowOf(app.getPackageManager()).installPackage(installed);
        // The same version code is already installed, so this request gets kAlreadyInstalled.
        phone.askInstall(1, "com.example.old", 5, base + "game.apk");
        // Not a usable address, so kInvalid.
        phone.askInstall(2, "com.example.game", 1, "no address");
        phone.askInstall(3, "com.example.game", 1, base + "game.apk");
        // A second request for the package that request 3 is still fetching is refused with
        // kBlocked.
        phone.askInstall(4, "com.example.game", 1, base + "game.apk");
        // The server has no handler for this path, and the request ends with kNoInternet.
        phone.askInstall(5, "com.example.other", 1, base + "missing.apk");
        // These refusals each arrive as one FINISHED report before the server is allowed to
        // answer.
        assertEquals(Arrays.asList(AsyncRequest.kAlreadyInstalled, 0L, 0L, FINISHED),
                Arrays.asList(reports(1).get(0)));
        assertEquals(Arrays.asList(AsyncRequest.kInvalid, 0L, 0L, FINISHED), Arrays.asList(reports(2).get(0)));
        assertEquals(Arrays.asList(AsyncRequest.kBlocked, 0L, 0L, FINISHED), Arrays.asList(reports(4).get(0)));
        // Downloads run one after another: the missing one's turn comes after the first.
        serve.countDown();
        assertEquals(0, finished(3)[0]);
        assertEquals(Arrays.asList(AsyncRequest.kNoInternet, 0L, 0L, FINISHED), Arrays.asList(finished(5)));
    }

    @Test
    public void requestsTheServiceDoesNotServeAreAnsweredUnsupported() {
        phone.askAppList(1);
        phone.askAppIcon(2, "com.example.game");
        phone.askStartApp(3, "com.example.game");
        phone.askUninstall(4, "com.example.game");
        phone.askMedia(5, "http://127.0.0.1/movie.mp4");
        List<Object[]> results = phone.received("result");
        // One result per request, in order, each kUnsupported with no payload, and no install
        // report is sent.
        assertEquals(5, results.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(Arrays.asList(i + 1, AsyncRequest.kUnsupported, null),
                    Arrays.asList(results.get(i)));
        }
        assertNull(phone.last("install"));
    }
}
