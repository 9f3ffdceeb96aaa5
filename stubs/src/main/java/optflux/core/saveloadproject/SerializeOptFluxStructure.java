/*
 * Stand-in for the host's saved structure (OptFlux): each key gets a UID, and the file keeps the
 * key -> UID table with UID -> value for contained and for linked fields.
 */
package optflux.core.saveloadproject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SerializeOptFluxStructure implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, String> uids = new HashMap<String, String>();
	private final Map<String, Object> contained = new HashMap<String, Object>();
	private final Map<String, Object> linked = new HashMap<String, Object>();

	public static SerializeOptFluxStructure createEmptyStructure() {
		return new SerializeOptFluxStructure();
	}

	public void putContainedField(String key, Object value) {
		contained.put(uid(key), value);
	}

	public void putLinkedField(String key, Object value) {
		linked.put(uid(key), value);
	}

	/** The UID of a key, or null for a key never put. */
	public String getUID(String key) {
		return uids.get(key);
	}

	public Map<String, Object> getContainedValues() {
		return contained;
	}

	public Map<String, Object> getLinkedValues() {
		return linked;
	}

	private String uid(String key) {
		String uid = UUID.randomUUID().toString();
		uids.put(key, uid);
		return uid;
	}

	public static void saveSerializedStructure(String path, SerializeOptFluxStructure ss) throws IOException {
		File f = new File(path);
		f.getParentFile().mkdirs();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
		try {
			out.writeObject(ss);
		} finally {
			out.close();
		}
	}

	public static SerializeOptFluxStructure loadStructure(String path) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
		try {
			return (SerializeOptFluxStructure) in.readObject();
		} finally {
			in.close();
		}
	}
}
