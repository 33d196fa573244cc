/*
 * Preference-store contract: typed reads with defaults, a full snapshot, and an editor whose
 * overloaded a methods buffer puts and removals until commit writes them.
 */
package com.ta.utdid2.b.a;

import java.util.Map;

/**
 * A SharedPreferences-like store kept in a file (see d).
 */
public interface b {
	long getLong(String key, long defValue);

	String getString(String key, String defValue);

	Map<String, ?> getAll();

	/** The editor; its changes are written by commit(). */
	a a();

	/** True when the file changed on disk since it was read. */
	boolean hasFileChanged();

	interface a {
		a a(String key, String value);

		a a(String key, int value);

		a a(String key, long value);

		a a(String key, float value);

		a a(String key, boolean value);

		/** Removes key. */
		a a(String key);

		/** Clears everything. */
		a b();

		boolean commit();
	}
}
