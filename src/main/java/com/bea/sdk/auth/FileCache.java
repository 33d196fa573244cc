/*
 * Stores small values as files in one folder under the app's files directory, with one FileCache
 * per folder and process id. Its DiskStore tracks file sizes, the file count and last-use times,
 * and evicts the least recently used file when a limit is exceeded. putInt serializes an int and
 * writes it either bare or behind a text header that holds a 13-character timestamp and a lifetime
 * in seconds. readExpiry parses that header back into an absolute expiry time. Every write goes
 * through writeBytes, which passes the file to DiskStore.accountFile so the totals and timestamps
 * follow what is on disk.
 */
package com.bea.sdk.auth;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class FileCache
{
  /**
   * Maps the folder's absolute path plus the process suffix to its cache instance.
   */
  private static Map<String, FileCache> instances = new HashMap<String, FileCache>();
  private DiskStore store;

  private FileCache()
  {
  }

  private FileCache(File paramFile, long paramLong, int paramInt)
  {
    // The folder must already exist or be creatable; otherwise construction fails with a
    // RuntimeException that names the path.
    if ((!paramFile.exists()) && (!paramFile.mkdirs()))
      throw new RuntimeException(XorString.xorWithKey(new byte[] {}, "") + paramFile.getAbsolutePath());
    this.store = new DiskStore(paramFile, paramLong, paramInt);
  }

  public static FileCache getInstance(Context paramContext) {
    String s = XorString.xorWithKey(new byte[] {}, "");
    File file = new File(paramContext.getFilesDir(), s);
    FileCache inst = instances.get(file.getAbsoluteFile() + processSuffix());
    if (inst == null) {
      // Sets the limits to 50,000,000 bytes and Integer.MAX_VALUE files, so eviction is driven by
      // the byte limit.
      inst = new FileCache(file, 50000000L, 2147483647);
      instances.put(file.getAbsolutePath() + processSuffix(), inst);
    }
    return inst; 
  }
  private static String processSuffix() {
    // The suffix ends with the current process id, so each process gets its own instance even for
    // the same folder.
    return XorString.xorWithKey(new byte[] {}, "") + android.os.Process.myPid(); 
  }

  /**
   * Overwrites the file for the key. Write errors are swallowed, but the finally block still
   * closes the stream and calls accountFile, so size and timestamp bookkeeping runs even when the
   * write failed.
   */
  private void writeBytes(String paramString, byte[] paramArrayOfByte) {
    File localFile = this.store.fileFor(paramString);
    FileOutputStream localFileOutputStream = null;
    try {
      localFileOutputStream = new FileOutputStream(localFile);
      localFileOutputStream.write(paramArrayOfByte);
      localFileOutputStream.flush();
    } catch (Exception localException) {
    } finally {
      if (localFileOutputStream != null)
        try {
          localFileOutputStream.flush();
          localFileOutputStream.close();
        } catch (IOException localIOException2) {
        }
      this.store.accountFile(localFile);
    }
  }

  private void writeWithTimestamp(String paramString, byte[] paramArrayOfByte, int paramInt) {
    String str;
    // pad the timestamp to 13 characters
    for (str = "" + System.currentTimeMillis(); str.length() < 13; str = XorString.xorWithKey(new byte[] {}, "") + str);
    // Builds the header from the padded timestamp, a decoded separator, the lifetime and one
    // space; readExpiry needs the separator at index 13 and the space to end the lifetime field.
    byte[] arrayOfByte1 = (str + XorString.xorWithKey(new byte[] {}, "") + paramInt + " ").getBytes();
    byte[] arrayOfByte2 = new byte[arrayOfByte1.length + paramArrayOfByte.length];
    System.arraycopy(arrayOfByte1, 0, arrayOfByte2, 0, arrayOfByte1.length);
    System.arraycopy(paramArrayOfByte, 0, arrayOfByte2, arrayOfByte1.length, paramArrayOfByte.length);
    writeBytes(paramString, arrayOfByte2);
  }
  
  /**
   * Returns the expiry in epoch milliseconds, or -1 when the file is missing, has no valid header,
   * has expired, or cannot be read or parsed. A read counts as a use: the file's modification time
   * and its store timestamp are refreshed first, which delays its eviction.
   */
  public final long readExpiry(String paramString) {
    DiskStore localDiskStore = this.store;
    RandomAccessFile localRandomAccessFile1 = null;
    File file = null;
    try {
      file = localDiskStore.fileFor(paramString);
      if (!file.exists()) {
        return -1L;
      }
      Long lTemp = System.currentTimeMillis();
      file.setLastModified(lTemp);
      localDiskStore.timestamps.put(file, lTemp);
      localRandomAccessFile1 = new RandomAccessFile(file, XorString.xorWithKey(new byte[] {}, ""));
      // Reads the whole file into one buffer so the header fields can be found by byte index.
      byte[] localObject1 = new byte[(int)localRandomAccessFile1.length()];
      localRandomAccessFile1.read(localObject1);
      String[] arrayOfString = null;
      // header: 13-character timestamp, '-' at index 13, lifetime in seconds up to the first space
      if ((localObject1.length > 15) && (localObject1[13] == 45) && (ByteUtils.indexOf(localObject1, ' ') > 14))
        arrayOfString = new String[] { new String(ByteUtils.copyRange(localObject1, 0, 13)), new String(ByteUtils.copyRange(localObject1, 14, ByteUtils.indexOf(localObject1, ' '))) };
      if (arrayOfString == null) return -1L;
      String str1 = arrayOfString[0];
      // Strips the padding characters that writeWithTimestamp put in front before parsing the
      // number.
      while (str1.startsWith(XorString.xorWithKey(new byte[] {}, "")))
        str1 = str1.substring(1, str1.length());
      long l1 = Long.parseLong(str1);
      long l2 = Long.parseLong(arrayOfString[1]);
      long l3 = System.currentTimeMillis();
      // Expiry is the stored time plus the lifetime in seconds times 1000. For example, stored
      // time T with lifetime 60 gives T + 60000, and any read after that returns -1.
      long l4 = l1 + 1000L * l2;
      if (l3 > l4)
        return -1L;
      return l4;
    } catch (Exception localException) {
    } finally {
      if (localRandomAccessFile1 != null)
        try {
          localRandomAccessFile1.close();
        } catch (IOException localIOException2) {
        }
    }
    return -1L;
  }

  /**
   * The int goes through ObjectOutputStream, which writes a stream header before the four value
   * bytes. A third argument of -1 stores the value without a timestamp header, so readExpiry
   * returns -1 for it; any other value is the lifetime in seconds.
   */
  public final void putInt(String paramString, int paramInt1, int paramInt2)
  {
    ObjectOutputStream localObjectOutputStream = null;
    try {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      localObjectOutputStream = new ObjectOutputStream(localByteArrayOutputStream);
      localObjectOutputStream.writeInt(paramInt1);
      localObjectOutputStream.flush();
      byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
      if (paramInt2 != -1) {
        writeWithTimestamp(paramString, arrayOfByte, paramInt2);
        return;
      }
      writeBytes(paramString, arrayOfByte);
    } catch (Exception localException) {
    } finally {
      if (localObjectOutputStream != null)
        try {
          localObjectOutputStream.close();
        }
        catch (IOException localIOException2)
        {
        }
    }
    return;
  }

  static final class ByteUtils
  {
    /**
     * Linear search comparing each byte to the char's numeric value; returns the first match's
     * index, or -1 if there is none.
     */
    static int indexOf(byte[] paramArrayOfByte, char paramChar)
    {
      for (int i = 0; i < paramArrayOfByte.length; i++)
        if (paramArrayOfByte[i] == paramChar)
          return i;
      return -1;
    }

    /**
     * Copies from start up to end, exclusive. If end runs past the array, the rest of the result
     * stays zero instead of throwing; a negative range throws IllegalArgumentException.
     */
    static byte[] copyRange(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
    {
      int i = paramInt2 - paramInt1;
      if (i < 0)
        throw new IllegalArgumentException(paramInt1 + XorString.xorWithKey(new byte[] {}, "") + paramInt2);
      byte[] arrayOfByte = new byte[i];
      System.arraycopy(paramArrayOfByte, paramInt1, arrayOfByte, 0, Math.min(paramArrayOfByte.length - paramInt1, i));
      return arrayOfByte;
    }
  }

  /**
   * Bookkeeping for the cache folder: timestamps maps each known file to its last-use time, and
   * totalBytes and fileCount track current usage; together they drive least-recently-used
   * eviction.
   */
  public final class DiskStore {
    final Map<File, Long> timestamps = Collections.synchronizedMap(new HashMap<File, Long>());
    protected File directory;
    private final long maxBytes;
    private final int maxFiles;
    final AtomicLong totalBytes;
    final AtomicInteger fileCount;

    private DiskStore(File directory, long maxBytes, int maxFiles) {
      this.directory = directory;
      this.maxBytes = maxBytes;
      this.maxFiles = maxFiles;
      this.totalBytes = new AtomicLong();
      this.fileCount = new AtomicInteger();
      // Sizes, counts and timestamps of existing files are gathered on a background thread, so the
      // totals read zero until it finishes, and its final set calls replace the counters.
      new Thread(new Runnable() {
        @Override
        public final void run() {
          File[] arrayOfFile = DiskStore.this.directory.listFiles();
          if (arrayOfFile == null)
            return;
          int i = 0;
          int j = 0;
          File localFile;
          int k = arrayOfFile.length;
          for (int i1 = 0; i1 < k; i1++) {
            localFile = arrayOfFile[i1];
            i = (int)(i + localFile.length());
            j++;
            DiskStore.this.timestamps.put(localFile, Long.valueOf(localFile.lastModified()));
          }

          DiskStore.this.totalBytes.set(i);
          DiskStore.this.fileCount.set(j);
        }
      }).start();
    }

    /**
     * Returns the length the chosen file had before deletion so callers can subtract it from
     * totalBytes; an empty map returns 0.
     */
    private long evictOldest() {
      if (this.timestamps.isEmpty()) {
        return 0L;
      }
      Set<Map.Entry<File, Long>> localSet = this.timestamps.entrySet();
      File localObject;
      // Iterating the views of a synchronizedMap requires holding the map's own lock while
      // searching for the smallest timestamp.
      synchronized (this.timestamps) {
        localObject = null;
        Long localLong2 = null;
        for (Map.Entry<File, Long> localEntry : localSet) {
          if (localObject == null) {
            localObject = localEntry.getKey();
            localLong2 = localEntry.getValue();
          } else {
            Long localLong3 = localEntry.getValue();
            if (localLong3.longValue() < localLong2.longValue()) {
              localObject = localEntry.getKey();
              localLong2 = localLong3;
            }
          }
        }
      }

      long l = localObject.length();
      // Also drops the entry when delete fails but the file is already gone.
      if (localObject.delete() || !localObject.exists()) {
        this.timestamps.remove(localObject);
      }
      return l;
    }

    /**
     * Called after each write. It first evicts while one more file would exceed maxFiles, then
     * counts the new file. Next it evicts while the byte total plus the file's length exceeds
     * maxBytes. Finally it adds the length and stamps the file with the current time on disk and
     * in the map.
     */
    private void accountFile(File paramFile) {
      for (int i = this.fileCount.get(); i + 1 > this.maxFiles; i = this.fileCount.addAndGet(-1)) {
        long l3 = evictOldest();
        this.totalBytes.addAndGet(-l3);
      }
      this.fileCount.addAndGet(1);
      long long1 = paramFile.length();
      long l2;
      for (l2 = this.totalBytes.get(); l2 + long1 > this.maxBytes;
           l2 = this.totalBytes.addAndGet(-l2)) {
        l2 = evictOldest();
      }
      this.totalBytes.addAndGet(long1);
      Long localLong = System.currentTimeMillis();
      paramFile.setLastModified(localLong.longValue());
      this.timestamps.put(paramFile, localLong);
    }

    /**
     * The file name is the key's decimal hashCode, so keys with equal hash codes share one file;
     * for example, key "a" maps to file "97".
     */
    final File fileFor(String paramString) {
      return new File(this.directory, "" + paramString.hashCode());
    }
  }
}
