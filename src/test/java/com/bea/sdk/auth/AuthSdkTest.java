/*
 * Exercises the auth SDK's helpers under Robolectric, each test driving one static or singleton
 * entry point and checking what it leaves behind: a returned string, a file in the app's files
 * folder, a listener callback or a response object. The HMAC test compares both signing helpers
 * against one published vector, the hex helper taking key and data as hex bytes and the text
 * helper as plain strings. The cache tests open the files FileCache writes, named by the key's
 * hashCode, to check their layout on disk directly.
 */
package com.bea.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The calls of the SDK that still do their work with its hidden strings empty. */
@RunWith(RobolectricTestRunner.class)
public class AuthSdkTest {

    @Test
    public void hmacHexSignsHexOrTextInput() {
        // RFC 4231, test case 2: key "Jefe", data "what do ya want for nothing?".
        String mac = "5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843";
        // The hex arguments are the same key and data as the text call below, written as bytes, so
        // both helpers must produce one MAC.
        assertEquals(mac, HmacUtil.hmacHex("4A656665", "77a5efda6a78881d5a2206da0c5d3b3a21b66c2e6aa4bcf5c03f8555", "HmacSHA256"));
        assertEquals(mac, TextHmacUtil.hmacHex("Jefe", "what do ya want for nothing?", "HmacSHA256"));
        // An algorithm name that Mac does not know must surface as an unchecked exception, not as
        // a null or empty result.
        assertThrows(RuntimeException.class, () -> TextHmacUtil.hmacHex("Jefe", "data", "HmacNone"));
    }

    @Test
    public void localIpSkipsLoopbackAndLinkLocal() throws Exception {
        // Both finders must agree; a null result is accepted, since the address check below runs
        // only when one was found.
        String ip = LocalIpFinder.getLocalIp();
        assertEquals(ip, LocalIpResolver.getLocalIp());
        if (ip != null) {
            // getByName on an address literal only parses it, so this check needs no name lookup.
            InetAddress address = InetAddress.getByName(ip);
            assertFalse(address.isLoopbackAddress() || address.isLinkLocalAddress());
        }
    }

    @Test
    public void putIntWritesTheIntUnderTheKeysHash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileCache cache = FileCache.getInstance(context);
        cache.putInt("visits", 42, -1);
        // With lifetime -1 the file starts directly with the ObjectOutputStream data, so its first
        // int is the stored value.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), "" + "visits".hashCode())))) {
            assertEquals(42, in.readInt());
        }
        // With a lifetime the int follows "<13-digit time><lifetime> "; the separator is a hidden string.
        long before = System.currentTimeMillis();
        cache.putInt("session", 7, 60);
        byte[] file = Files.readAllBytes(new File(context.getFilesDir(), "" + "session".hashCode()).toPath());
        // Sixteen bytes cover the 13-digit millisecond time, the two digits of 60 and the one
        // separator byte.
        String header = new String(file, 0, 16);
        assertTrue(header, header.matches("\\d{13}60 "));
        // The time must be no earlier than the moment before the put, so it is the write time and
        // not a fixed value.
        assertTrue(Long.parseLong(header.substring(0, 13)) >= before);
        // The serialized int begins right after the 16-byte header, so the stream is opened at
        // that offset.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(file, 16, file.length - 16))) {
            assertEquals(7, in.readInt());
        }
        // readExpiry opens the file in a hidden mode and wants a '-' after the time: it never finds one.
        assertEquals(-1L, cache.readExpiry("session"));
    }

    @Test
    public void evictionDropsAFileGoneFromTheFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File gone = new File(context.getFilesDir(), "gone"), big = new File(context.getFilesDir(), "big");
        Files.write(gone.toPath(), new byte[]{1});
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(50000000L); // the cache's byte limit
        }
        // The small file is older, so it comes first in last-modified order; deleting it from disk
        // below leaves the store listing a file that no longer exists.
        gone.setLastModified(1000L);
        big.setLastModified(2000L);
        FileCache cache = FileCache.getInstance(context);
        // The store is private, so reflection reaches it in order to wait until its background
        // scan has counted both files.
        Field field = FileCache.class.getDeclaredField("store");
        field.setAccessible(true);
        FileCache.DiskStore store = (FileCache.DiskStore) field.get(cache);
        while (store.fileCount.get() < 2) Thread.sleep(10); // the folder is read on a thread of its own
        assertTrue(gone.delete());
        // The put runs on a daemon thread joined for at most five seconds, so a put stuck in
        // eviction fails the assertion instead of hanging the test run.
        Thread put = new Thread(() -> cache.putInt("visits", 1, -1));
        put.setDaemon(true);
        put.start();
        put.join(5000);
        assertFalse("eviction loops on the missing file", put.isAlive());
        // The big file fills the whole limit, so once the missing file is dropped, room for the
        // new int can only come from evicting the big one.
        assertFalse(big.exists());
    }

    @Test
    public void cellularRequestAnswersWithoutAKnownOperator() {
        boolean[] answered = {false};
        // The flag is read right after the call returns, so onConnected must run synchronously
        // when no known operator is found.
        NetworkUtil.requestCellularNetwork(RuntimeEnvironment.getApplication(), new NetworkListener() {
            @Override public void onConnected() { answered[0] = true; }
            @Override public void onNetworkAvailable(NetworkHolder networkHolder) { }
        });
        assertTrue(answered[0]);
    }

    @Test
    public void buildQueryJoinsWithTheHiddenSeparators() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        // This pair checks encoding: the space in the key becomes '+' and the '&' in the value
        // becomes %26, as URLEncoder's form encoding gives.
        params.put("b c", "x&y");
        // "=" and "&" are hidden (empty); the cut meant for the last "&" takes the value's last character.
        assertEquals("a1b+cx%26", HttpClient.buildQuery(params));
        // An empty map yields null, not an empty string.
        assertNull(HttpClient.buildQuery(Collections.emptyMap()));
    }

    @Test
    public void httpResponseJoinsRepeatedHeaders() {
        // The no-argument response defaults to status 400 with no body and no headers; the refused
        // request at the end returns that same 400.
        HttpResponse none = new HttpResponse();
        assertEquals(400, none.statusCode);
        assertNull(none.body);
        assertTrue(none.headers.isEmpty());
        Map<String, List<String>> headers = new LinkedHashMap<>();
        // The null key carries the status line, as HttpURLConnection reports it; the expected map
        // shows that entry dropped and repeated values joined with nothing between them.
        headers.put(null, Collections.singletonList("HTTP/1.1 200 OK"));
        headers.put("Set-Cookie", Arrays.asList("a=1", "b=2"));
        headers.put("Content-Type", Collections.singletonList("text/plain"));
        HttpResponse ok = new HttpResponse(200, headers, "ok");
        assertEquals("{Set-Cookie=a=1b=2, Content-Type=text/plain}", ok.headers.toString());
        // Every interface name matches the hidden tunnel names, so no request is made at all.
        assertEquals(400, HttpClient.get(null, "http://127.0.0.1:9/", null, "a=1").statusCode);
    }
}
