/*
 * Covers the main screen's start-up and the app-wide machinery behind it: device login and token
 * renewal, pushes that arrive through the WebSocketServer service, and the forced-update download
 * through DownloadManager. It also tests RequestClient's download and GET requests against a
 * MockWebServer. The tests drive the UI through AppTest helpers while changing the backend object.
 * They move the main looper on explicitly with idle or settle to reach timed states. The socket
 * service is built only when a test calls startSocket, and stopSocket destroys it after each test.
 */
package com.md.obj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.md.obj.AppTest;
import com.md.obj.base.MyApplication;
import com.md.obj.dialog.NoticeDialog;
import com.md.obj.dialog.UpdateProgressDialog;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.servers.WebSocketServer;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class MainActivityTest extends AppTest {

    /**
     * Set only by startSocket, so it stays null in tests that never open the socket; that is why
     * stopSocket checks it.
     */
    private ServiceController<WebSocketServer> socket;

    @After
    public void stopSocket() {
        if (socket != null) socket.destroy();
    }

    /** Start job: a fresh install logs the device in, loads the home data, shows it and the notice. */
    @Test
    public void startLogsInAndShowsHome() {
        // A fresh install has an empty token, so a non-empty token after startApp proves the
        // device login ran.
        assertEquals("", PrefsUtils.getUserToken());
        MainActivity main = startApp();
        assertFalse(PrefsUtils.getUserToken().isEmpty());
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("Latest", "Movies", "Harbour Lights")));
        // The notice is the last dialog start-up shows, so the latest dialog must be it, with the
        // config's newsTxt as its content.
        NoticeDialog notice = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertEquals(backend.config().getString("newsTxt"), ((TextView) notice.findViewById(R.id.contentTx)).getText().toString());
        click(notice.findViewById(R.id.okBtn));
        assertFalse(notice.isShowing());

        click(main.findViewById(R.id.meTx));
        TextView id = main.findViewById(R.id.idTx);
        // The check uses endsWith, so text may come before the id.
        waitFor("profile", () -> id.isShown() && id.getText().toString().endsWith(PrefsUtils.getUserId()));
        // the welcome message from customer service is unread: the badge on the me tab
        assertEquals("1", ((TextView) main.findViewById(R.id.meView)).getText().toString());
        assertTrue(main.findViewById(R.id.meView).isShown());
    }

    /** ResponseCallback: 302 logs the same device in again, 301 logs out with the server's message. */
    @Test
    public void expiredTokenLogsInAgainAndBannedUserIsLoggedOut() {
        MainActivity main = startApp();
        // Both values are captured before the token expires, so the renewal can be told apart from
        // the original login.
        String uid = PrefsUtils.getUserId(), token = PrefsUtils.getUserToken();
        backend.expireToken(uid);
        click(main.findViewById(R.id.meTx));
        // Opening the me tab sends a request whose expired-token answer must trigger a fresh
        // login. That login stores a new, non-empty token, and the user id stays the same.
        waitFor("new token", () -> !PrefsUtils.getUserToken().isEmpty() && !PrefsUtils.getUserToken().equals(token));
        assertEquals(uid, PrefsUtils.getUserId());

        // The ban is lifted in finally, so it never outlives this block, even when an assertion
        // fails.
        backend.ban(uid, true);
        try {
            // Leaving and re-entering the me tab forces a new profile request, which now meets the
            // ban.
            click(main.findViewById(R.id.videoTx));
            click(main.findViewById(R.id.meTx));
            waitFor("logged out", () -> PrefsUtils.getUserToken().isEmpty());
            assertEquals("", PrefsUtils.getUserId());
            assertEquals("This account has been disabled", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.ban(uid, false);
        }
    }

    /**
     * The stand-in's floatNotice reaches the screen's float; notices show one at a time for 3 s with
     * 1 s between them, and none is queued or shown while PlayerActivity is the current screen.
     */
    @Test
    public void floatNoticesShowOneAfterAnotherButNotOnThePlayer() {
        MainActivity main = startApp();
        // The socket must be logged in before the notices are sent, because they reach the app
        // only as pushes.
        startSocket();
        backend.notice("First notice", 1);
        backend.notice("Second notice", 1);
        waitFor("first float", () -> floatText(main).equals("First notice"));
        // The list still holds the notice on screen, so both are counted. At 3 s the first leaves
        // the list (size 1), at 4 s the second shows, and 4 s after that, past its 3 s, the float
        // and the list are both empty.
        waitFor("second queued", () -> MyApplication.getInstance().getNoticeList().size() == 2);
        idle(3000);
        assertEquals(1, MyApplication.getInstance().getNoticeList().size());
        idle(1000);
        assertEquals("Second notice", floatText(main));
        idle(4000);
        assertEquals("", floatText(main));
        assertTrue(MyApplication.getInstance().getNoticeList().isEmpty());

        click(rowOf(withText(main.getWindow().getDecorView(), "Harbour Lights")));
        PlayerActivity player = next(PlayerActivity.class);
        // The socket thread sends the broadcast; a receiver of the test's own sees it on the main looper.
        List<String> sent = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getStringExtra("data"));
            }
        }, new IntentFilter("com.red.bean_action_float_msg"));
        backend.notice("Third notice", 1);
        // Seeing the broadcast proves the push reached the app, so the missing float afterwards
        // comes from the player being in front, not from a lost message.
        waitFor("third notice sent", () -> sent.stream().anyMatch(data -> data.contains("Third notice")));
        settle();
        idle(1000);
        // The player has no float view, and the list must be empty too: the notice is dropped, not
        // kept for later.
        assertNull(player.findViewById(R.id.floatView));
        assertTrue(MyApplication.getInstance().getNoticeList().isEmpty());
    }

    /** The "modular" push shows or hides the welfare tab; the "user" push refreshes the me tab. */
    @Test
    public void pushesToggleWelfareAndRefreshTheProfile() {
        MainActivity main = startApp();
        click(main.findViewById(R.id.meTx));
        startSocket();
        // Each pushed modular value sets the welfare tab's visibility, 0 hiding it and 1 showing
        // it again.
        backend.modular(0);
        waitFor("welfare hidden", () -> main.findViewById(R.id.welfareTx).getVisibility() == View.GONE);
        backend.modular(1);
        waitFor("welfare shown", () -> main.findViewById(R.id.welfareTx).getVisibility() == View.VISIBLE);

        // No tap follows the grant: the pushed user update alone must reload the me tab and show
        // 30 VIP days.
        backend.giveVip(PrefsUtils.getUserId(), 30);
        waitFor("vip days", () -> ((TextView) main.findViewById(R.id.vipNumTx)).getText().toString().equals("30"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.moneyLayout).getVisibility());
    }

    /**
     * A newer androidVersionCode offers a forced update; the APK comes from the stand-in through
     * DownloadManager (the test plays the download service), and goes to the installer after the
     * user allows installs from the app.
     */
    @Test
    public void newerVersionDownloadsAndInstallsTheApk() throws Exception {
        MainActivity main = startAppWithForcedUpdate();
        UpdateProgressDialog update = (UpdateProgressDialog) ShadowDialog.getLatestDialog();
        // startUpdate returns the id from DownloadManager's own query, which is the key for
        // reaching the shadow request.
        long id = startUpdate(update);
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        JSONObject config = backend.config();
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        assertEquals(config.getString("androidUrl"), request.getUri().toString());
        request.setTotalSize(-1); // as DownloadManager reports it until the size is known
        // With the size still unknown, the bar must already be visible and the button row hidden.
        settle();
        ProgressBar bar = update.findViewById(R.id.progress_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.INVISIBLE, update.findViewById(R.id.btnLayout).getVisibility());

        byte[] apk;
        // A plain OkHttpClient fetches the APK from the URL the app asked for.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(request.getUri().toString()).build()).execute()) {
            apk = response.body().bytes();
        }
        // The bytes are written to the destination the app gave DownloadManager, so the file
        // exists when the app hands it on.
        File file = new File(request.getDestination().getPath());
        // mkdirs is needed because the Download folder under the external root may not exist yet
        // in the test filesystem.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(apk);
        }
        // Bytes so far equal the total (for example 5000 of 5000), so the next poll reads a
        // complete download and the bar must reach 100.
        request.setBytesSoFar(apk.length);
        request.setTotalSize(apk.length);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Idling lets any pending progress poll run before the bar is read.
        idle(100);
        assertEquals(100, bar.getProgress());
        // The completion broadcast carries the download id, which the app matches against its own
        // download before acting on it.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle();

        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());
        // The install permission is granted before the result is delivered, so the app sees
        // installs allowed when it handles RESULT_OK.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        settle();
        Intent install = shadowOf(app).getNextStartedActivity();
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // FileProvider's "external" root is the external storage, where the download was written.
        assertEquals("content://" + app.getPackageName() + ".file_provider/external/" + Environment.DIRECTORY_DOWNLOADS + "/update.apk",
                install.getData().toString());
        // Without the read grant, the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * A download that fails while its size is still unknown shows 0 %; once the receiver has
     * removed it, the progress polling stops.
     */
    @Test
    public void failedUpdateDownloadStopsPolling() throws Exception {
        MainActivity main = startAppWithForcedUpdate();
        UpdateProgressDialog update = (UpdateProgressDialog) ShadowDialog.getLatestDialog();
        long id = startUpdate(update);
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        request.setTotalSize(-1); // as DownloadManager reports it until the size is known
        settle();
        // A total of -1 must still leave the bar at 0 while nothing is known.
        assertEquals(0, ((ProgressBar) update.findViewById(R.id.progress_bar)).getProgress());
        request.setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle(300);
        // The downloader and its handler are private fields, so they are read by reflection. The
        // handler must hold no further message with that code, which means polling has stopped
        // rescheduling itself.
        Object downloader = field(main, "apkDownloader");
        assertFalse(((Handler) field(downloader, "progressHandler")).hasMessages(288));
    }

    /** A download says it succeeded once, whether the server sends its length or streams it chunked. */
    @Test
    public void downloadSucceedsOnceWithOrWithoutLength() throws Exception {
        MockWebServer server = new MockWebServer();
        // The first response carries a Content-Length. The second is chunked in 4-byte pieces, so
        // the 9 bytes of "apk bytes" arrive as 4, 4 and 1.
        server.enqueue(new MockResponse().setBody("apk bytes"));
        server.enqueue(new MockResponse().setChunkedBody("apk bytes", 4));
        try {
            for (int i = 0; i < 2; i++) {
                // The count is kept in an array so the anonymous callback can increment it.
                int[] successes = new int[1];
                File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download" + i);
                RequestClient.getInstance().downloadRequest(server.url("/apk/update.apk").toString(), file.getPath(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String result, String message) {
                        successes[0]++;
                    }
                });
                waitFor("download " + i, () -> successes[0] > 0);
                // settle lets any late callback run, so a second onSuccess would still be counted
                // before the assertion.
                settle();
                assertEquals(1, successes[0]);
                assertEquals("apk bytes", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        } finally {
            server.shutdown();
        }
    }

    /** A GET on a URL with a query keeps its own and the added parameters, and the shared ones arrive whole (SIM operator "AT&T"). */
    @Test
    public void getRequestKeepsEveryQueryParameter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The operator name contains an ampersand, which would split the query if left unencoded;
        // the phoneMsg JSON must still parse with the name whole.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("AT&T");
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse());
        try {
            JSONObject params = new JSONObject();
            params.put("page", 2);
            // The URL already carries type=1, and the params add page=2 and the shared parameters,
            // all of which must arrive together.
            RequestClient.getInstance().getRequest(server.url("/api/list?type=1").toString(), params, true, null);
            // takeRequest waits at most 5 s; if no request arrives, it returns null and the next
            // call fails.
            HttpUrl url = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
            assertEquals("1", url.queryParameter("type"));
            assertEquals("2", url.queryParameter("page"));
            assertEquals("AT&T", JSON.parseObject(url.queryParameter("phoneMsg")).getString("operator"));
        } finally {
            server.shutdown();
        }
    }

    /** Starts the app with a newer version on the server, which androidUpdateStatus 1 makes a forced update. */
    private MainActivity startAppWithForcedUpdate() {
        JSONObject config = backend.config();
        int code = config.getIntValue("androidVersionCode"), status = config.getIntValue("androidUpdateStatus");
        // The server's version becomes one above the app's, and androidUpdateStatus 1 makes the
        // update forced.
        config.put("androidVersionCode", code + 1);
        config.put("androidUpdateStatus", 1);
        try {
            return startApp();
        } finally {
            // The config values are restored in finally, whether or not startApp throws, so later
            // app starts in this test see the original version.
            config.put("androidVersionCode", code);
            config.put("androidUpdateStatus", status);
        }
    }

    /** Taps update in the forced update dialog; returns the id of the download DownloadManager got. */
    private static long startUpdate(UpdateProgressDialog update) {
        assertTrue(update.isShowing());
        // A forced update offers no cancel button.
        assertEquals(View.GONE, update.findViewById(R.id.cancelBtn).getVisibility());
        // As on a device, the public Download folder lies in the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        update.findViewById(R.id.okBtn).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The click must have queued a download; the first row of the query gives its id.
        try (Cursor queued = downloads.query(new DownloadManager.Query())) {
            assertTrue(queued.moveToFirst());
            return queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        }
    }

    /**
     * Reads a field by reflection even when it is private. getDeclaredField searches only the
     * owner's own class, not its superclasses.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void startSocket() {
        // The service the app asked to start is taken from the shadow application and built by
        // hand, because Robolectric does not run started services on its own.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WebSocketServer.class.getName(), intent.getComponent().getClassName());
        socket = Robolectric.buildService(WebSocketServer.class, intent).create().startCommand(0, 1);
        String uid = PrefsUtils.getUserId();
        // onStartCommand's first heartbeat replaces a socket that has not opened yet: wait for the one that stays
        waitFor("socket login", () -> backend.online(uid));
        // settle lets the first socket be replaced, and the second wait confirms that the
        // surviving socket is logged in.
        settle();
        waitFor("socket login", () -> backend.online(uid));
    }

    private static String floatText(MainActivity main) {
        TextView view = main.findViewById(R.id.floatView);
        // An absent float view counts as empty text, so callers can compare strings directly.
        return view == null ? "" : view.getText().toString();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock on by millis and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
