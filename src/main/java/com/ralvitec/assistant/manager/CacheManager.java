/*
 * Process-wide singleton that stores and reads strings in the app cache directory, either as one
 * plain file per key or through a DiskLruCache capped at 200 MB. Both ways name entries by
 * MD5Util.hashKeyForDisk of the key. Each public operation runs on a cached thread pool; where
 * there is a result, it is handed to the callback on the main thread through a Handler. Reads give
 * null for a missing entry or an I/O error, and errors are logged rather than thrown. The size and
 * clear operations work on the whole cache directory, which holds both the plain files and the LRU
 * files.
 */
package com.ralvitec.assistant.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.util.FileUtil;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.MD5Util;
import com.ralvitec.assistant.util.cache.CacheCallback;
import com.ralvitec.assistant.util.cache.CacheSizeCallback;
import com.ralvitec.assistant.util.cache.CleanCacheCallback;
import com.ralvitec.assistant.util.cache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 缓存管理类，缓存处理分为普通文件缓存和LRU磁盘缓存
 *
 */

public class CacheManager {

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile CacheManager instance;
    /**
     * 1024 * 1024 * 200 = 209,715,200 bytes, the maximum size passed to DiskLruCache.open.
     */
    private static final long LRU_DISK_SIZE = 1024 * 1024 * 200L;
    private DiskLruCache mDiskLruCache;

    /**
     * Values for the type parameter; any other value makes saveCache do nothing and loadCache
     * report null.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_LRU = 1;

    private CacheManager() {
        // Bound to the main looper so every callback below runs on the UI thread, whichever pool
        // thread produced the result.
        handler = new Handler(Looper.getMainLooper());
        try {
            // Arguments 1 and 1 are the app version and the value count; with one value per entry,
            // reads and writes both use index 0. Failure is only logged.
            mDiskLruCache = DiskLruCache.open(DyApplication.getInstance().getCacheDir(), 1, 1, LRU_DISK_SIZE);
        } catch (IOException e) {
            LogUtils.e("CacheManager", "LRU缓存初始化失败");
        }
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从文件中读取缓存数据
     */
    private String getDataFromFile(String key) {
        // Uses the same hash as saveDataToFile, so the same key always resolves to the same file
        // name.
        String fileName = MD5Util.hashKeyForDisk(key);
        String content = null;
        File file = new File(DyApplication.getInstance().getCacheDir().getAbsolutePath().concat("/").concat(fileName));
        if (file.exists()) {
            FileInputStream fis = null;
            ByteArrayOutputStream bos = null;
            try {
                fis = new FileInputStream(file);
                bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024 * 4];
                int n = 0;
                while ((n = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, n);
                    bos.flush();
                }
                // Decodes with the platform default charset, matching the getBytes call used when
                // saving.
                content = new String(bos.toByteArray());
            } catch (FileNotFoundException e) {
                LogUtils.e("CacheManager", "文件未找到(" + e.getMessage() + ")");
            } catch (IOException e) {
                LogUtils.e("CacheManager", "IO错误(" + e.getMessage() + ")");
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        LogUtils.e("CacheManager", "输入流关闭失败(" + e.getMessage() + ")");
                    }
                }

                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        LogUtils.e("CacheManager", "输出流关闭失败(" + e.getMessage() + ")");
                    }
                }
            }
            // content stays null when an exception struck before the decode, so callers see a read
            // failure as a miss.
            return content;
        } else {
            LogUtils.e("CacheManager", "文件不存在");
            return null;
        }
    }

    /**
     * 从LRU缓存中获取数据
     */
    private String getDataFromLru(String key) {
        String fileName = MD5Util.hashKeyForDisk(key);
        String content = null;
        try {
            // get yields null when there is no entry for the hashed key, and content then stays
            // null.
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(fileName);
            if (snapshot != null) {
                InputStream in = snapshot.getInputStream(0);
                byte[] buffer = new byte[1024 * 4];
                int n = 0;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while ((n = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, n);
                    bos.flush();
                }
                content = new String(bos.toByteArray());
                in.close();
                bos.close();
            }
        } catch (IOException e) {
            LogUtils.e("CacheManager", "LRU缓存读取失败");
        }
        return content;
    }

    /**
     * 获取app缓存大小
     */
    public void getAppCacheSize(CacheSizeCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long total = 0;
                // The total covers both the plain-file entries and the LRU entries, since both
                // live in getCacheDir.
                total += FileUtil.getFileSize(DyApplication.getInstance().getCacheDir());
                // Turned into a readable size string on the worker thread; only that string is
                // sent to the callback.
                String result = Formatter.formatFileSize(DyApplication.getInstance(), total);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGetCacheSize(result);
                    }
                });
            }
        });
    }

    /**
     * 清空app的所有缓存
     */
    public void cleanAppCache(CleanCacheCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; the callback fires on the main thread only after
                // deleteDir returns.
                FileUtil.deleteDir(DyApplication.getInstance().getCacheDir());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        });
    }


    /**
     * Assigned by the instance initializer below, which Java runs before the constructor body; a
     * cached pool starts threads on demand and reuses idle ones.
     */
    ExecutorService executor = null;
    /**
     * Static, yet assigned in the constructor; the singleton is built once, so it is assigned
     * once.
     */
    private static Handler handler;

    {
        executor = Executors.newCachedThreadPool();
    }

    /**
     * 缓存type类型数据(type字段为自己定义的)
     *
     * @param type 0：用普通方式存储  1：使用LRU算法缓存
     */
    public void saveCache(final String key, final String data, final int type) {
        // Fire-and-forget with no callback; a loadCache issued right after may run on another pool
        // thread before this write ends.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case TYPE_NORMAL:
                        saveDataToFile(key, data.getBytes());
                        break;
                    case TYPE_LRU:
                        saveDataToLru(key, data.getBytes());
                        break;
                }
            }
        });
    }

    /**
     * 读取type类型数据
     *
     * @param type     0：用普通方式存储  1：使用LRU算法缓存
     */
    public void loadCache(final String key, final int type, final CacheCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // An unknown type leaves result null, and the callback is still called with null.
                String result = null;
                switch (type) {
                    case TYPE_NORMAL:
                        result = getDataFromFile(key);
                        break;
                    case TYPE_LRU:
                        result = getDataFromLru(key);
                        break;
                }
                final String cacheData = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGetCache(cacheData);
                    }
                });
            }
        });
    }

    /**
     * 缓存数据(LRU模式保存)
     */
    public void saveCache(final String key, final String data) {
        // Behaves like saveCache(key, data, TYPE_LRU).
        executor.execute(new Runnable() {
            @Override
            public void run() {
                saveDataToLru(key, data.getBytes());
            }
        });
    }

    /**
     * 读取缓存(LRU模式)
     */
    public void loadCache(final String key, final CacheCallback callback) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // Behaves like loadCache(key, TYPE_LRU, callback).
                String result = getDataFromLru(key);
                final String cacheData = result;
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        callback.onGetCache(cacheData);
                    }
                });
            }
        });
    }

    /**
     * 将数据保存到文件
     */
    private void saveDataToFile(String key, byte[] data) {
        File dir = DyApplication.getInstance().getCacheDir();
        // If the cache directory does not exist, nothing is written and nothing is logged.
        if (dir.exists()) {
            String fileName = MD5Util.hashKeyForDisk(key);
            File cacheFile = new File(dir.getAbsolutePath().concat("/").concat(fileName));
            if (!cacheFile.exists()) {
                try {
                    // A failure here is only logged; the write below is still tried and logs its
                    // own failure.
                    cacheFile.createNewFile();
                } catch (IOException e) {
                    LogUtils.e("CacheManager", "文件创建失败(" + e.getMessage() + ")");
                }

            }

            FileOutputStream fos = null;
            try {
                // append=false truncates the file, so the new data replaces any earlier content
                // whole.
                fos = new FileOutputStream(cacheFile, false);
                fos.write(data);
                fos.flush();
            } catch (Exception e) {
                LogUtils.e("CacheManager", "数据写入失败(" + e.getMessage() + ")");
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        LogUtils.e("CacheManager", "输出流关闭失败(" + e.getMessage() + ")");
                    }
                }
            }
        }
    }

    /**
     * 将数据保存在LRU缓存
     */
    private void saveDataToLru(String key, byte[] data) {
        String fileName = MD5Util.hashKeyForDisk(key);
        try {
            // An existing entry is removed first, so the edit below starts from an empty value.
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(fileName);
            if (snapshot != null) {
                mDiskLruCache.remove(fileName);
            }

            DiskLruCache.Editor editor = mDiskLruCache.edit(fileName);
            // When edit returns null, nothing is written for this key, yet the cache is still
            // flushed.
            if (editor != null) {
                OutputStream out = editor.newOutputStream(0);
                out.write(data);
                out.flush();
                // commit publishes the written value so later get calls return it.
                editor.commit();
                out.close();
            }
            // Writes the cache's pending bookkeeping to disk after each save.
            mDiskLruCache.flush();
        } catch (IOException e) {
            LogUtils.e("CacheManager", "LRU缓存写入失败");
        }
    }
}
