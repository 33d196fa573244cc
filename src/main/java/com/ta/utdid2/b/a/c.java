/*
 * Mirrors one set of values between the app's private SharedPreferences and a file store from d
 * under external storage. The constructor picks the authoritative side and copies it over the
 * other in full. After that, putString and remove buffer into both editors, commit writes them and
 * fetches both handles again, and getString reads the local copy before the external one.
 * syncFromExternal runs on every read and edit: when the external file is unchanged on disk, it
 * commits pending edits. The keys "t" and "t2" drive the reconciliation.
 */
package com.ta.utdid2.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.a.a.f;

import java.io.File;
import java.util.Map;

/**
 * Keeps one set of values in the app's SharedPreferences (prefName) and in a copy under dirName on
 * external storage, and reconciles the two at construction. In default mode "t" holds the last
 * commit time and the newer copy wins. In timestampMode the copy with the earlier "t2" wins.
 */
public class c {
	/**
	 * Null when no context was given.
	 */
	private SharedPreferences localPrefs;
	/**
	 * Null until storage is readable and the directory has been opened.
	 */
	private b externalStore;
	private String prefName;
	private String dirName;
	private boolean primary;
	/**
	 * True only when the state is "mounted"; prepareEditors needs it to create the external
	 * editor.
	 */
	private boolean externalWritable;
	private boolean externalReadable;
	/**
	 * Created lazily by prepareEditors and kept across commits, so later edits reuse it.
	 */
	private SharedPreferences.Editor localEditor;
	/**
	 * Created by prepareEditors, or by commit when it first opens the store; kept across commits.
	 */
	private b.a externalEditor;
	private Context mContext;
	/**
	 * Set by openDir; commit fetches the store from it again after writing.
	 */
	private d externalDirStore;
	private boolean timestampMode;

	public c(Context context, String dirName, String prefName, boolean primary, boolean timestampMode)
	{
		this.prefName = "";
		this.dirName = "";
		this.primary = false;
		this.externalReadable = false;
		this.externalWritable = false;

		this.localPrefs = null;

		this.externalStore = null;

		this.localEditor = null;
		this.externalEditor = null;
		this.mContext = null;

		this.externalDirStore = null;

		this.timestampMode = false;
		this.primary = primary;
		this.timestampMode = timestampMode;

		this.prefName = prefName;
		this.dirName = dirName;

		this.mContext = context;

		// 0 means the local copy has no "t"; it also stays 0 without a context.
		long localTimestampVal = 0L;
		// Without a context localPrefs stays null, and every later local read and write is
		// skipped.
		if (this.mContext != null) {
			this.localPrefs = this.mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
			localTimestampVal = this.localPrefs.getLong("t", 0L);
		}
		String extStorStat = null;
		try {
			// If reading the state throws, it stays null and counts as unusable below.
			extStorStat = Environment.getExternalStorageState();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// "mounted" allows reading and writing and "mounted_ro" allows only reading. Any other
		// state, or a failure to read the state, leaves the external copy unused.
		if (f.isEmpty(extStorStat)) {
			this.externalReadable = false;
			this.externalWritable = false;
		} else if (extStorStat.equals("mounted")) {
			this.externalReadable = true;
			this.externalWritable = true;
		} else if (extStorStat.equals("mounted_ro")) {
			this.externalReadable = true;
			this.externalWritable = false;
		} else {
			this.externalReadable = false;
			this.externalWritable = false;
		}
		long externalTimestampVal = 0L;
		// Read-only storage still opens the store and reads it.
		if ((this.externalReadable) || (this.externalWritable)) {
			if ((this.mContext != null) && (!f.isEmpty(dirName))) {
				// openDir also sets externalDirStore, which the next line uses; here both refer to
				// the same object.
				d extDir = openDir(dirName);
				if (extDir != null) {
					// Any exception while opening or copying is swallowed, and construction goes
					// on with whatever was set.
					try {
						// The mode argument is ignored by d.
						this.externalStore = this.externalDirStore.a(prefName, 0);
						externalTimestampVal = this.externalStore.getLong("t", 0L);
						if (!timestampMode) {
							// the copy with the newer "t" wins, local wins a tie
							try {
								// After a copy, the destination is fetched again so the field
								// reflects the copied values.
								if (localTimestampVal > externalTimestampVal)
								{
									// Example: local "t" 500 and external 300 copy the local
									// values over the external file, clearing keys that only the
									// external copy had.
									copyToStore(this.localPrefs, this.externalStore);
									this.externalStore = this.externalDirStore.a(prefName, 0);
								}
								else if (localTimestampVal < externalTimestampVal)
								{
									// Example: local "t" 300 and external 500 replace the local
									// values with the external ones.
									copyToPrefs(this.externalStore, this.localPrefs);
									this.localPrefs = this.mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
								}
								else if (localTimestampVal == externalTimestampVal)
								{
									// Both 0, as on a first run with neither copy written, also
									// lands here and rewrites the external file from the local
									// copy.
									copyToStore(this.localPrefs, this.externalStore);
									this.externalStore = this.externalDirStore.a(prefName, 0);
								}
							} catch (Exception ex) {
							}
						}
						else {
							// the copy with the earlier non-zero "t2" wins, local wins a tie
							try {
								// These replace the "t" values, so the return check below compares
								// "t2" in this mode.
								localTimestampVal = this.localPrefs.getLong("t2", 0L);
								externalTimestampVal = this.externalStore.getLong("t2", 0L);
								// Example: local "t2" 100 and external 200 mean the local copy is
								// older, so it wins and is copied outward.
								if ((localTimestampVal < externalTimestampVal) && (localTimestampVal > 0L))
								{
									copyToStore(this.localPrefs, this.externalStore);
									this.externalStore = this.externalDirStore.a(prefName, 0);
								}
								else if ((localTimestampVal > externalTimestampVal) && (externalTimestampVal > 0L))
								{
									copyToPrefs(this.externalStore, this.localPrefs);
									this.localPrefs = this.mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
								}
								else if ((localTimestampVal == 0L) && (externalTimestampVal > 0L))
								{
									// External "t2" present and local missing, as with freshly
									// cleared local prefs: the local copy is restored from the
									// file.
									copyToPrefs(this.externalStore, this.localPrefs);
									this.localPrefs = this.mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
								}
								else if ((externalTimestampVal == 0L) && (localTimestampVal > 0L))
								{
									// Local "t2" present and the file without one: the file is
									// filled from the local copy.
									copyToStore(this.localPrefs, this.externalStore);
									this.externalStore = this.externalDirStore.a(prefName, 0);
								}
								else if (localTimestampVal == externalTimestampVal)
								{
									// Both 0 also lands here, so a first run copies the local
									// values outward.
									copyToStore(this.localPrefs, this.externalStore);
									this.externalStore = this.externalDirStore.a(prefName, 0);
								}
							} catch (Exception ex) {
							}
						}
					} catch (Exception ex) {
					}
				}
			}
		}
		// Returns when both copies carry the same non-zero "t", or in timestampMode when either
		// value is non-zero. If the external copy was never opened, these variables still hold the
		// local "t" and 0.
		if (((localTimestampVal == externalTimestampVal) && ((localTimestampVal != 0L) || (externalTimestampVal != 0L))) || (this.timestampMode) && (
				((localTimestampVal != 0L) || (externalTimestampVal != 0L))))
		{
			return;
		}
		// Reached in default mode whenever the two "t" values differed or were both 0 (for example
		// local 500 and external 300), and in timestampMode only when neither copy has "t2".
		long nowTime = System.currentTimeMillis();
		// In timestampMode "t2" is written only when neither copy has one, so the first stamp is
		// kept. In default mode every pass that reaches here overwrites it.
		if ((!this.timestampMode) || ((this.timestampMode) && (localTimestampVal == 0L) && (externalTimestampVal == 0L))) {
			// Each side is stamped and committed directly rather than through the buffered
			// editors; "t" is left untouched.
			if (this.localPrefs != null) {
				SharedPreferences.Editor localPrefsEditor = this.localPrefs.edit();
				localPrefsEditor.putLong("t2", nowTime);
				localPrefsEditor.commit();
			}
			try {
				// Only an opened external store gets the stamp, so with unmounted storage only the
				// local copy is stamped.
				if (this.externalStore != null) {
					b.a externalStoreEditor = this.externalStore.a();
					externalStoreEditor.a("t2", nowTime);
					externalStoreEditor.commit();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * This caches the store in externalDirStore, which commit later reuses.
	 */
	private d openDir(String dirName) {
		File extDir = externalDir(dirName);
		if (extDir != null) {
			// A new d on every call, so its cache starts empty and stores are read from their
			// files again.
			this.externalDirStore = new d(extDir.getAbsolutePath());
			return this.externalDirStore;
		}
		return null;
	}

	/**
	 * Returns true when the external file changed on disk since this store last loaded or wrote
	 * it, and then commits nothing, so pending edits stay buffered. When the file is unchanged it
	 * commits the pending edits of both sides. Without an external store it returns false and does
	 * nothing.
	 */
	private boolean syncFromExternal() {
		if (this.externalStore != null) {
			boolean changed = this.externalStore.hasFileChanged();
			if (!changed) {
				commit();
			}
			return changed;
		}
		return false;
	}

	/**
	 * Returns false if a present editor fails to commit, and a missing editor counts as success.
	 * The external editor is committed only while storage is "mounted". If the external copy was
	 * not open yet, it is opened and filled by copying instead of committing externalEditor.
	 */
	public boolean commit() {
		boolean result = true;
		// One time value serves as the "t" stamp for the whole commit.
		long currentTime = System.currentTimeMillis();

		if (this.localEditor != null) {
			if ((!this.timestampMode) && (this.localPrefs != null)) {
				// Stamping "t" makes this copy the newer one at the next reconciliation.
				this.localEditor.putLong("t", currentTime);
			}
			// SharedPreferences.Editor.commit writes synchronously and returns whether it
			// succeeded.
			if (!this.localEditor.commit()) {
				result = false;
			}
		}
		if ((this.localPrefs != null) && (this.mContext != null)) {
			// Fetched again so later reads see the committed values.
			this.localPrefs = this.mContext.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
		}
		String extStorageStat = null;
		try {
			extStorageStat = Environment.getExternalStorageState();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (!f.isEmpty(extStorageStat)) {
			if (extStorageStat.equals("mounted")) {
				if (this.externalStore == null) {
					d extDir = openDir(this.dirName);
					if (extDir != null) {
						this.externalStore = extDir.a(this.prefName, 0);
						// as at construction: in timestampMode a copy with an earlier non-zero "t2" wins
						long externalStamp = this.externalStore.getLong("t2", 0L);
						// Counts as 0 when there is no local copy.
						long localStamp = this.localPrefs != null ? this.localPrefs.getLong("t2", 0L) : 0L;
						// Example in timestampMode: external "t2" 200 with local 100 copies the
						// local values out, and local 0 with external 200 copies the external
						// values in. Default mode always copies local out.
						if (!this.timestampMode || externalStamp == 0L || (localStamp > 0L && localStamp <= externalStamp))
							copyToStore(this.localPrefs, this.externalStore);
						else {
							copyToPrefs(this.externalStore, this.localPrefs);
						}
						// The external editor was null while the store was closed, so no buffered
						// external edits are dropped; later puts go to this new editor.
						this.externalEditor = this.externalStore.a();
					}
				} else if (this.externalEditor != null) {
					if (!this.externalEditor.commit()) {
						result = false;
					}
				}
			}

			// The store is fetched again so the field tracks the file after the write. Under
			// read-only storage this happens only when a store is already open.
			if ((extStorageStat.equals("mounted")) || ((extStorageStat.equals("mounted_ro")) && (this.externalStore != null))) {
				try {
					if (this.externalDirStore != null)
						this.externalStore = this.externalDirStore.a(this.prefName, 0);
				} catch (Exception ex) {
				}
			}
		}

		return result;
	}

	/**
	 * The local value wins unless it is empty. Reads fall back to the external copy, and return ""
	 * when neither has the key. Each read may commit pending edits through syncFromExternal.
	 */
	public String getString(String key) {
		// The result is ignored, so a read can first flush buffered writes and then goes on even
		// if the file changed.
		syncFromExternal();

		if (this.localPrefs != null) {
			// An empty local string counts as missing: local "" with external "abc" returns "abc".
			String result = this.localPrefs.getString(key, "");
			if (!f.isEmpty(result)) {
				return result;
			}
		}

		if (this.externalStore != null) {
			// Read from the store's map as last loaded or written; a reload happens only when
			// commit fetches the store through d.
			return this.externalStore.getString(key, "");
		}

		return "";
	}

	public void putString(String key, String val) {
		// "t" is reserved for the commit time, and empty keys are ignored.
		if ((f.isEmpty(key)) || (key.equals("t"))) {
			return;
		}
		// Edits stay buffered until commit(). The external side is edited only when it is writable
		// and already opened.
		prepareEditors();
		// The local editor is null without a context, and the external one is null until the store
		// is open and writable, so either side may miss the edit.
		if (this.localEditor != null) {
			this.localEditor.putString(key, val);
		}
		if (this.externalEditor != null)
			this.externalEditor.a(key, val);
	}

	public void remove(String key)
	{
		// The same rules as putString apply, so callers cannot remove "t".
		if ((f.isEmpty(key)) || (key.equals("t"))) {
			return;
		}
		prepareEditors();
		if (this.localEditor != null) {
			this.localEditor.remove(key);
		}
		if (this.externalEditor != null)
			this.externalEditor.a(key);
	}

	private File externalDir(String dirName)
	{
		// Builds the external storage root plus a separator plus dirName. It is returned whether
		// or not mkdirs succeeded; d also creates the folder when it writes.
		File extStorageDir = Environment.getExternalStorageDirectory();
		if (extStorageDir != null) {
			StringBuilder dirPath = new StringBuilder();
			dirPath.append(extStorageDir.getAbsolutePath());
			dirPath.append(File.separator);
			dirPath.append(dirName);
			File outFile = new File(dirPath.toString());
			if (!outFile.exists()) {
				outFile.mkdirs();
			}
			return outFile;
		}
		return null;
	}

	/**
	 * Creates any missing editor, then runs syncFromExternal, which may commit edits buffered
	 * earlier. The caller's new edit is added after that and waits for the next commit.
	 */
	private void prepareEditors() {
		if ((this.localEditor == null) && (this.localPrefs != null)) {
			this.localEditor = this.localPrefs.edit();
		}
		if ((this.externalWritable) && (this.externalEditor == null) && 
				(this.externalStore != null))
			this.externalEditor = this.externalStore.a();
		syncFromExternal();
	}

	/**
	 * The destination is replaced: it is cleared first, then only String, Integer, Long, Float and
	 * Boolean values are copied, so entries of other types, such as string sets, are dropped.
	 */
	private void copyToStore(SharedPreferences prefs, b store) {
		// If either side is null, nothing is copied.
		if ((prefs == null) || (store == null)) {
			return;
		}
		// The whole copy goes through one editor and one commit, so the store file is written
		// once.
		b.a storeEditor = store.a();
		if (storeEditor != null) {
			storeEditor.b();
			for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
				String key = entry.getKey();
				Object val = entry.getValue();
				if ((val instanceof String)) {
					storeEditor.a(key, (String)val);
				} else if ((val instanceof Integer)) {
					storeEditor.a(key, (Integer)val);
				} else if ((val instanceof Long)) {
					storeEditor.a(key, (Long)val);
				} else if ((val instanceof Float)) {
					storeEditor.a(key, (Float)val);
				} else if ((val instanceof Boolean)) {
					storeEditor.a(key, (Boolean)val);
				}
			}
			storeEditor.commit();
		}
	}

	private void copyToPrefs(b store, SharedPreferences prefs) {
		// If either side is null, nothing is copied.
		if ((store == null) || (prefs == null)) {
			return;
		}
		SharedPreferences.Editor prefsEditor = prefs.edit();
		if (prefsEditor != null) {
			// Clearing first removes keys that exist only in the destination, so afterwards it
			// mirrors the source.
			prefsEditor.clear();
			// Uses the same type filter as copyToStore, so values of other types in the store are
			// dropped.
			for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
				String key = entry.getKey();
				Object val = entry.getValue();
				if ((val instanceof String)) {
					prefsEditor.putString(key, (String)val);
				} else if ((val instanceof Integer)) {
					prefsEditor.putInt(key, (Integer)val);
				} else if ((val instanceof Long)) {
					prefsEditor.putLong(key, (Long)val);
				} else if ((val instanceof Float)) {
					prefsEditor.putFloat(key, (Float)val);
				} else if ((val instanceof Boolean)) {
					prefsEditor.putBoolean(key, (Boolean)val);
				}
			}
			// The caller fetches the prefs handle again afterwards.
			prefsEditor.commit();
		}
	}
}
