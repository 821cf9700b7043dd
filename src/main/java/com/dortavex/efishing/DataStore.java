package com.dortavex.efishing;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one text value per key, each key in a record store of its own.
 */
public final class DataStore {

    public static void save(String key, String value) {
        try {
            // Creates the store on first save. The value always sits in record 1, the first id a
            // record store hands out.
            RecordStore store = RecordStore.openRecordStore(key, true);
            // Bytes use the default encoding, which is the same encoding load decodes with.
            byte[] data = value.getBytes();
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // A failed save is only printed. The caller can't tell it failed.
            e.printStackTrace();
        }
    }

    // null when nothing is stored under the key
    public static String load(String key) {
        try {
            // false: an unsaved key throws instead of creating an empty store, so load gives null.
            RecordStore store = RecordStore.openRecordStore(key, false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return new String(data);
        } catch (Exception e) {
            return null;
        }
    }
}
