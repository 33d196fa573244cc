/*
 * Keeps one Store per name for a directory. Each Store holds an in-memory map read from name.xml
 * with Java object serialization and answers reads from that map. On each editor commit it applies
 * the buffered changes and rewrites the whole file. The modification time and size recorded at
 * each load or write let hasFileChanged and a notice writes by any other writer and reload.
 */
package com.ta.utdid2.b.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores of type b kept as files in one directory, one file per name. A store is opened once and
 * read again when its file changed on disk.
 */
public class d {
	private final File dir;
	/**
	 * Guarded by synchronizing on itself in a, so each name gets exactly one Store per d instance.
	 */
	private final Map<String, Store> stores = new HashMap<String, Store>();

	public d(String dirPath) {
		this.dir = new File(dirPath);
	}

	/** mode is accepted for the SharedPreferences shape and not used. */
	public b a(String name, int mode) {
		synchronized (stores) {
			Store store = stores.get(name);
			if (store == null) {
				// The file need not exist; the Store then starts with an empty map.
				store = new Store(new File(dir, name + ".xml"));
				stores.put(name, store);
			} else if (store.hasFileChanged()) {
				store.load();
			}
			return store;
		}
	}

	private static final class Store implements b {
		private final File file;
		private Map<String, Object> map = new HashMap<String, Object>();
		private long loadedTime;
		private long loadedSize;

		Store(File file) {
			this.file = file;
			load();
		}

		@SuppressWarnings("unchecked")
		synchronized void load() {
			Map<String, Object> read = new HashMap<String, Object>();
			if (file.exists()) {
				try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
					read = (Map<String, Object>) in.readObject();
				} catch (Exception e) {
					// an unreadable file counts as empty
				}
			}
			map = read;
			// For a missing file both values are 0, so creating the file later counts as a change.
			loadedTime = file.lastModified();
			loadedSize = file.length();
		}

		@Override
		public synchronized long getLong(String key, long defValue) {
			Object v = map.get(key);
			// The type must match exactly: an Integer 5 stored under the key returns defValue.
			return v instanceof Long ? (Long) v : defValue;
		}

		@Override
		public synchronized String getString(String key, String defValue) {
			Object v = map.get(key);
			return v instanceof String ? (String) v : defValue;
		}

		@Override
		public synchronized Map<String, ?> getAll() {
			// A copy, so callers can iterate it while the store changes.
			return new HashMap<String, Object>(map);
		}

		@Override
		public synchronized boolean hasFileChanged() {
			// A difference in either value counts as a change.
			return file.lastModified() != loadedTime || file.length() != loadedSize;
		}

		@Override
		public b.a a() {
			// Each call returns a new editor with its own buffer; when two editors commit, the
			// later commit is applied last.
			return new Editor();
		}

		/** Writes the whole map; true when the file was written. */
		private synchronized boolean write(boolean clear, Map<String, Object> changes) {
			// The clear runs before the changes, so b() followed by a(k, v) in one commit leaves
			// only k.
			if (clear) {
				map.clear();
			}
			for (Map.Entry<String, Object> e : changes.entrySet()) {
				// the editor itself stands for a removal
				if (e.getValue() instanceof Editor) {
					map.remove(e.getKey());
				} else {
					map.put(e.getKey(), e.getValue());
				}
			}
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
				// A copy of the map is serialized while the store lock is held.
				out.writeObject(new HashMap<String, Object>(map));
			} catch (Exception e) {
				// On failure the in-memory map keeps the changes, while the recorded time and size
				// stay at their old values.
				return false;
			}
			// Recording after the write keeps this store's own commit from looking like an outside
			// change.
			loadedTime = file.lastModified();
			loadedSize = file.length();
			return true;
		}

		private final class Editor implements b.a {
			/**
			 * Maps each key to its new value, or to this editor to mark a removal; a later call
			 * for the same key replaces the earlier one.
			 */
			private final Map<String, Object> changes = new HashMap<String, Object>();
			private boolean clear;

			@Override
			public synchronized b.a a(String key, String value) {
				changes.put(key, value);
				return this;
			}

			@Override
			public synchronized b.a a(String key, int value) {
				changes.put(key, value);
				return this;
			}

			@Override
			public synchronized b.a a(String key, long value) {
				changes.put(key, value);
				return this;
			}

			@Override
			public synchronized b.a a(String key, float value) {
				changes.put(key, value);
				return this;
			}

			@Override
			public synchronized b.a a(String key, boolean value) {
				changes.put(key, value);
				return this;
			}

			@Override
			public synchronized b.a a(String key) {
				changes.put(key, this);
				return this;
			}

			@Override
			public synchronized b.a b() {
				clear = true;
				return this;
			}

			@Override
			public synchronized boolean commit() {
				// Takes the editor lock and then the store lock through write.
				boolean written = write(clear, changes);
				// The buffer and clear flag are reset even when the write failed, so those edits
				// are not tried again.
				clear = false;
				changes.clear();
				return written;
			}
		}
	}
}
