/*
 * Tests class c against the "mirror" preferences, opening fresh instances the way separate app
 * starts would. Tests edit or clear those preferences directly to act as cleared app data or as
 * another writer. External storage is mounted before every test, and tests that unmount or remount
 * it change the state partway through.
 */
package com.ta.utdid2.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** c keeps its values in SharedPreferences and in a copy on external storage. */
@RunWith(RobolectricTestRunner.class)
public class MirroredStoreTest {
    /**
     * PREFS must equal the name passed to c, so that local reads the same preferences that c
     * writes.
     */
    private static final String DIR = ".store/mirror", PREFS = "mirror";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences local = context.getSharedPreferences(PREFS, 0);

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private c open(boolean timestampMode) {
        // The fourth argument is always false here; only the last flag varies between tests.
        return new c(context, DIR, PREFS, false, timestampMode);
    }

    @Test
    public void newerCommitIsCopiedOutAndBackAfterTheAppDataIsCleared() {
        c store = open(false);
        store.putString("t", "not a time"); // "t" is the commit time: ignored
        store.putString("utdid", "abc");
        store.commit();
        assertEquals("abc", store.getString("utdid"));
        open(false); // next start: the local copy has the newer "t" and is copied out
        local.edit().clear().commit();
        // After the clear, the value must come back both from getString and in the local
        // preferences.
        assertEquals("abc", open(false).getString("utdid"));
        assertEquals("abc", local.getString("utdid", ""));

        // Without mounted storage the copy is not read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        local.edit().clear().commit();
        // A missing key reads as the empty string.
        assertEquals("", open(false).getString("utdid"));
    }

    @Test
    public void timestampModeKeepsTheCopyFirstStamped() {
        c store = open(true);
        store.putString("utdid", "first");
        store.commit();
        // A commit in timestamp mode writes a positive "t2" into the local preferences.
        long stamp = local.getLong("t2", 0);
        assertTrue(stamp > 0);
        // Local data stamped later (e.g. written by another install) loses to the copy.
        local.edit().putString("utdid", "second").putLong("t2", stamp + 1000).commit();
        assertEquals("first", open(true).getString("utdid"));
        // The local stamp is also set back to the first commit's value.
        assertEquals(stamp, local.getLong("t2", 0));
    }

    @Test
    public void timestampModeCommitKeepsLocalValuesWhenStorageIsMountedLater() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        c store = open(true);
        store.putString("utdid", "mine");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        store.commit(); // the external copy is opened now, and is empty
        assertEquals("mine", store.getString("utdid"));
        local.edit().clear().commit();
        // Reopening after the local data is cleared still finds the value, so the commit wrote it
        // to the external copy too.
        assertEquals("mine", open(true).getString("utdid"));
    }
}
