/*
 * Persists values by Java serialization, one file per key in a DataCache folder under the app's
 * files directory, so they outlast restarts. getInstance makes the single shared instance lazily.
 * The typed getters and putters all pass through the synchronized read and write, which log and
 * swallow errors: a missing, corrupt or unknown-class file reads as null, and a failed write is
 * only logged.
 */
package app.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import com.renrotor.longtone.base.AppManager;

import app.common.AppLog;

/**
 * The app's key-value cache: one file per key in the app's files folder, so values last across
 * restarts. A missing or unreadable value reads as null.
 */
public class DataCache {

    static DataCache instance;

    private final File dir;

    DataCache(File dir) {
        this.dir = dir;
    }

    public static synchronized DataCache getInstance() {
        if (instance == null) {
            // The folder is not made here; write makes it on the first put.
            instance = new DataCache(new File(AppManager.getInstance().getFilesDir(), "DataCache"));
        }
        return instance;
    }

    public String getString(String key) {
        Object value = read(key);
        // A non-String value stored under the key by putSerializable reads as null here instead of
        // throwing.
        return value instanceof String ? (String) value : null;
    }

    public void putString(String key, String value) {
        write(key, value);
    }

    public Serializable getSerializable(String key) {
        return (Serializable) read(key);
    }

    public void putSerializable(String key, Serializable value) {
        write(key, value);
    }

    public void remove(String key) {
        new File(dir, key).delete();
    }

    public void clear() {
        // listFiles gives null when the folder does not exist yet, so clearing before any write
        // does nothing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Synchronized on the instance together with write, so a read does not run while a write to a
     * file is under way.
     */
    private synchronized Object read(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            AppLog.log("DataCache read " + key + ": " + e);
            return null;
        }
    }

    private synchronized void write(String key, Object value) {
        // Called on every write, so the first write, and any after the folder is gone, has a
        // folder to go into; it does nothing when the folder exists.
        dir.mkdirs();
        // FileOutputStream truncates any earlier file for the key, so the newest value replaces
        // the old one.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            AppLog.log("DataCache write " + key + ": " + e);
        }
    }
}
