/*
 * Provides one process-wide cache entry point that reads, writes and deletes Serializable values
 * by key. setStorage must run first: it closes any previous storage and builds the async executor
 * and the LoadTask from the new storage's disk and memory caches. Until then checkLoadTask makes
 * get return null, delete return false and put do nothing. Reads always run on the caller's
 * thread, while writes run there or on the executor depending on the callback.
 */
package com.ixlebex.face3d;

import java.io.Serializable;

/**
 * 缓存管理器
 * @decription 缓存管理器
 *
 */
public class CacheManager {

    /**
     * volatile is required by the double-checked locking in getInstance, so no thread can see a
     * reference to a half-built instance.
     */
    private static volatile CacheManager instance;

    /**
     * 存储
     *
     */
    private CacheConfig storage;

    /**
     * 异步执行器
     *
     */
    private CacheExecutor asyncExecutor;

    /**
     * 负责数据的加载
     */
    private LoadTask loadTask;

    private CacheManager() {}

    public static CacheManager getInstance() {
        // The unlocked check skips synchronization once the instance exists; the check inside the
        // lock stops two racing threads from each creating one.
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
     * 检查loadTask是否已经运行，如果未运行返回false
     * 同时打印错误信息
     * @return
     */
    private boolean checkLoadTask() {
        if(null == loadTask) {
            CacheLog.d("The loadTask is not running");
            return false;
        }

        return true;
    }

    /**
     * 返回key关联的value对象。loadTask未运行时返回null。
     *
     * @param key
     *            要读取的key
     * @return 绑定key的value对象
     */
    @SuppressWarnings("unchecked")
    public <V extends Serializable> V get(String key) {
        if(!checkLoadTask()) {
            return null;
        }

        // The value is cast to V unchecked, so a stored value of another type only fails with
        // ClassCastException where the caller assigns the result.
        ReadTask<V> task = new ReadTask<>(new SerializableFileReader<V>());
        return (V) loadTask.get(key, task);
    }

    /**
     * 设置存储对象
     * @param storage
     */
    public void setStorage(CacheConfig storage) {
        // The previous storage is closed before being replaced, so only one storage stays open at
        // a time.
        if(null != this.storage) {
            this.storage.close();
            this.storage = null;
        }

        this.storage = storage;

        //初始化异步执行器
        asyncExecutor = new CacheExecutor(this.storage);

        //初始化加载任务
        loadTask = new LoadTask(this.storage.getDiskCache(), this.storage.getMemoryCache());
    }

    /**
     * 将指定对象的值与给定的key关联。
     * callback.isSync()为true时同步执行，否则异步执行。
     *
     * @param key
     *            要设置的key
     * @param value
     *            要设置的value对象。
     * @param callback
     *            对象缓存自定义回调函数
     */
    public <V extends Serializable> void put(final String key, final V value,
                                             final CacheCallback callback) {
        if(!checkLoadTask()) {
            return;
        }

        // A null callback makes put a no-op, because the callback decides whether the write runs
        // sync or async.
        if (null == callback) {
            return;
        }

        final WriteTask task = new WriteTask<V>(new SerializableFileWriter<V>());

        //加载任务
        if (callback.isSync()) {
            loadTask.put(key, task, value, callback);
        } else {
            asyncExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    // The runnable reads the loadTask field when it runs, not when it is queued,
                    // so a setStorage call in between sends the write to the new storage.
                    loadTask.put(key, task, value, callback);
                }
            });
        }
    }

    /**
     * 删除key所关联的数据。
     * @param key
     *            要删除的key
     * @return 删除结果，loadTask未运行时返回false
     */
    public boolean delete(String key) {
        if(!checkLoadTask()) {
            return false;
        }

        return loadTask.delete(key);
    }
}
