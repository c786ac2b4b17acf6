// A small working replacement of the MIDP RecordStore, as ported onto Android for this project:
// each store is one file under the app's files/rms/, read on first use and rewritten on each change.
package javax.microedition.rms;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class RecordStore {
	/** Where the stores live; the first GameCanvas sets it. */
	public static Context context;

	private static final HashMap<String, RecordStore> stores = new HashMap<String, RecordStore>();

	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	private int nextId = 1;

	private RecordStore(File file) {
		this.file = file;
	}

	private static File dir() {
		return new File(context.getFilesDir(), "rms");
	}

	private static File file(String name) {
		try {
			return new File(dir(), URLEncoder.encode(name, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	public static synchronized RecordStore openRecordStore(String name, boolean createIfNecessary) {
		RecordStore rs = stores.get(name);
		if (rs != null)
			return rs;
		File f = file(name);
		rs = new RecordStore(f);
		if (f.exists()) {
			try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
				rs.nextId = in.readInt();
				for (int n = in.readInt(); n > 0; n--) {
					int id = in.readInt();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					rs.records.put(id, data);
				}
			} catch (IOException e) {
				throw new RecordStoreException("cannot read " + name + ": " + e);
			}
		} else if (createIfNecessary) {
			rs.save();
		} else {
			throw new RecordStoreException("no record store " + name);
		}
		stores.put(name, rs);
		return rs;
	}

	/**
	 * Deletes the store even while it is open, unlike MIDP, which throws RecordStoreException for
	 * an open store.
	 */
	public static synchronized void deleteRecordStore(String name) {
		stores.remove(name);
		if (!file(name).delete())
			throw new RecordStoreException("no record store " + name);
	}

	/** The stores' names, or null when there are none. */
	public static synchronized String[] listRecordStores() {
		String[] files = dir().list();
		if (files == null || files.length == 0)
			return null;
		ArrayList<String> names = new ArrayList<String>();
		for (String f : files) {
			try {
				if (!f.endsWith("~"))
					names.add(URLDecoder.decode(f, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
		return names.isEmpty() ? null : names.toArray(new String[names.size()]);
	}

	private void save() {
		file.getParentFile().mkdirs();
		File tmp = new File(file.getPath() + "~");
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
			out.writeInt(nextId);
			out.writeInt(records.size());
			for (Integer id : records.keySet()) {
				byte[] data = records.get(id);
				out.writeInt(id);
				out.writeInt(data.length);
				out.write(data);
			}
		} catch (IOException e) {
			throw new RecordStoreException("cannot write " + file.getName() + ": " + e);
		}
		if (!tmp.renameTo(file))
			throw new RecordStoreException("cannot write " + file.getName());
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes) {
		records.put(nextId, copy(data, offset, numBytes));
		nextId++;
		save();
		return nextId - 1;
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes) {
		check(recordId);
		records.put(recordId, copy(newData, offset, numBytes));
		save();
	}

	/** A copy of the record; null for an empty one. */
	public synchronized byte[] getRecord(int recordId) {
		byte[] data = records.get(check(recordId));
		return data.length == 0 ? null : data.clone();
	}

	public synchronized int getNumRecords() {
		return records.size();
	}

	public synchronized int getNextRecordID() {
		return nextId;
	}

	/**
	 * An empty body, so the store stays open and usable, unlike MIDP, where closing it as often as
	 * it was opened makes later calls throw RecordStoreNotOpenException.
	 */
	public void closeRecordStore() {
	}

	/**
	 * An unknown id throws a plain RecordStoreException here, where MIDP throws its subclass
	 * InvalidRecordIDException.
	 */
	private int check(int recordId) {
		if (!records.containsKey(recordId))
			throw new RecordStoreException("invalid record id " + recordId);
		return recordId;
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] b = new byte[numBytes];
		if (numBytes > 0)
			System.arraycopy(data, offset, b, 0, numBytes);
		return b;
	}
}
