package MelnoVio;

import javax.microedition.rms.RecordStore;

/**
 * Keeps short texts on the phone, one record store for each key, so they survive a restart.
 */
final class Storage {

	/**
	 * @return the text saved under key, or "" when there is none
	 */
	static String load(String key) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			try {
				if (store.getNumRecords() == 0) {
					return "";
				}
				return new String(store.getRecord(1));
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			return "";
		}
	}

	static void save(String key, String text) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = text.getBytes();
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
