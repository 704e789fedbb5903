package com.ralvitec.assistant.util.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small disk cache with a size limit: each key holds valueCount files named "key.index" in the
 * directory, and the least recently used keys are deleted once the files pass maxSize bytes.
 * Writes go to "key.index.tmp" first and become visible on commit. The order of use is rebuilt
 * from the files' modification times when the cache is opened.
 */
public final class DiskLruCache {

    /**
     * Keys must already be plain file names, such as the lower-case hex from
     * MD5Util.hashKeyForDisk.
     */
    private static final Pattern KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");
    /**
     * Group 1 is the key, group 2 the value index. Files that do not match are left alone in the
     * directory.
     */
    private static final Pattern FILE_PATTERN = Pattern.compile("([a-z0-9_-]{1,120})\\.(\\d+)");

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Sum of the recorded totals of all entries in lruEntries.
     */
    private long size = 0;
    /**
     * Key to the total bytes of its files, in access order (eldest first).
     */
    private final LinkedHashMap<String, Long> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Keys with an open Editor. Trimming skips them, and they cannot be removed or edited again
     * until committed.
     */
    private final Set<String> editing = new HashSet<>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException("cannot list " + directory);
        }
        // Oldest first, so the access order starts with the least recently written files.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName();
            // An edit left unfinished by an earlier run is dropped.
            if (name.endsWith(".tmp") && FILE_PATTERN.matcher(name.substring(0, name.length() - 4)).matches()) {
                file.delete();
                continue;
            }
            Matcher m = FILE_PATTERN.matcher(name);
            // An index at or above valueCount is skipped. A key is listed even when some of its
            // index files are missing, and get then returns null for it.
            if (file.isFile() && m.matches() && Integer.parseInt(m.group(2)) < valueCount) {
                String key = m.group(1);
                Long old = cache.lruEntries.get(key);
                // The lengths of one key's files add up. Because put counts as an access, the
                // key's place in the order follows its newest file.
                cache.lruEntries.put(key, (old == null ? 0 : old) + file.length());
                cache.size += file.length();
            }
        }
        // If maxSize is smaller than the files on disk, the eldest entries are deleted right away.
        cache.trimToSize();
        return cache;
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File dirtyFile(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    private void validateKey(String key) {
        if (!KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match [a-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    /**
     * Returns null if the key has no complete entry.
     */
    public synchronized Snapshot get(String key) throws IOException {
        validateKey(key);
        if (!lruEntries.containsKey(key)) {
            return null;
        }
        // All values are opened together; the caller owns the streams and must close each one.
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(cleanFile(key, i));
            }
        } catch (IOException e) {
            // If any file is missing, the streams already opened are closed and null is returned,
            // as for an absent key.
            for (InputStream in : ins) {
                if (in != null) {
                    in.close();
                }
            }
            return null;
        }
        return new Snapshot(ins);
    }

    /**
     * Returns null while another edit of the same key is open.
     */
    public synchronized Editor edit(String key) throws IOException {
        validateKey(key);
        if (editing.contains(key)) {
            return null;
        }
        // The key stays locked until commit; an editor that never commits keeps it locked for the
        // life of this object.
        editing.add(key);
        return new Editor(key);
    }

    public synchronized boolean remove(String key) throws IOException {
        validateKey(key);
        // An entry under edit cannot be removed, and false is returned as for an absent key.
        if (editing.contains(key) || !lruEntries.containsKey(key)) {
            return false;
        }
        deleteEntry(key);
        return true;
    }

    private void deleteEntry(String key) throws IOException {
        for (int i = 0; i < valueCount; i++) {
            File file = cleanFile(key, i);
            // A failed delete throws before size and lruEntries change, so the entry is still
            // counted.
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
        }
        size -= lruEntries.remove(key);
    }

    /**
     * Every commit already wrote its files; this only enforces the size limit.
     */
    public synchronized void flush() throws IOException {
        trimToSize();
    }

    private void trimToSize() throws IOException {
        // The loop walks a copy, because deleteEntry removes from lruEntries while it iterates.
        // Keys being edited are skipped, so size can stay above maxSize until they commit.
        Iterator<Map.Entry<String, Long>> it = new ArrayList<>(lruEntries.entrySet()).iterator();
        while (size > maxSize && it.hasNext()) {
            String key = it.next().getKey();
            if (!editing.contains(key)) {
                deleteEntry(key);
            }
        }
    }

    private synchronized void completeEdit(String key) throws IOException {
        boolean success = true;
        if (lruEntries.containsKey(key)) {
            // The old total comes out first; the new total goes back only if the entry is
            // complete.
            size -= lruEntries.remove(key);
        }
        long total = 0;
        for (int i = 0; i < valueCount; i++) {
            File dirty = dirtyFile(key, i);
            File clean = cleanFile(key, i);
            if (dirty.exists()) {
                // The old file is deleted first because renameTo can fail when the target exists.
                clean.delete();
                if (!dirty.renameTo(clean)) {
                    throw new IOException("failed to rename " + dirty);
                }
            } else if (!clean.exists()) {
                // A new entry needs a value for every index; without one it stays absent.
                success = false;
                break;
            }
            // An index not written in this edit keeps its old file, and that length still counts.
            total += clean.length();
        }
        if (success) {
            lruEntries.put(key, total);
            size += total;
        }
        // This removes .tmp files left after the break above; after a full commit none remain.
        for (int i = 0; i < valueCount; i++) {
            dirtyFile(key, i).delete();
        }
        editing.remove(key);
        // This runs after the key is released, so the new entry is a candidate too; being newest,
        // it goes last.
        trimToSize();
    }

    /**
     * The values of one entry as they were when get was called.
     */
    public final class Snapshot {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            // index must be below valueCount, or the array read throws.
            return ins[index];
        }
    }

    /**
     * Writes the values of one entry; nothing is visible before commit.
     */
    public final class Editor {
        private final String key;
        private boolean done;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Each call truncates the .tmp file, so writing one index twice keeps only the last
            // stream's bytes. Close the stream before commit.
            return new FileOutputStream(dirtyFile(key, index));
        }

        public void commit() throws IOException {
            // done makes a second commit do nothing.
            if (!done) {
                done = true;
                completeEdit(key);
            }
        }
    }
}
