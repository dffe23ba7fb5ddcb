// Stand-in for the realtime-database client: the app's database host can't be reached here, so
// this reads the value at the URL's path from a JSON file on this machine, named by the system
// property firebase.database (default stubs/firebase.json), and hands it to listeners on the main
// looper, as the real client does. setValue writes the file and tells the listeners still
// registered at that path, or above or below it.
package com.firebase.client;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Firebase {
	private static final Map<ValueEventListener, Firebase> listeners = new LinkedHashMap<ValueEventListener, Firebase>();
	private final Uri url;

	/**
	 * Does nothing here; the real client keeps the context for its own setup.
	 */
	public static void setAndroidContext(Context context) {
	}

	public Firebase(String url) {
		this.url = Uri.parse(url);
	}

	public ValueEventListener addValueEventListener(final ValueEventListener listener) {
		listeners.put(listener, this);
		deliver(listener);
		return listener;
	}

	public void removeEventListener(ValueEventListener listener) {
		listeners.remove(listener);
	}

	public void setValue(Object value) {
		try {
			JSONObject root = (JSONObject) read();
			JSONObject node = root;
			List<String> keys = url.getPathSegments();
			for (String key : keys.subList(0, keys.size() - 1)) {
				JSONObject child = node.optJSONObject(key);
				if (child == null) {
					node.put(key, child = new JSONObject());
				}
				node = child;
			}
			node.put(keys.get(keys.size() - 1), value == null ? JSONObject.NULL : value);
			Files.write(file(), root.toString(2).getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		for (Map.Entry<ValueEventListener, Firebase> entry : listeners.entrySet()) {
			List<String> a = url.getPathSegments(), b = entry.getValue().url.getPathSegments();
			int n = Math.min(a.size(), b.size());
			if (a.subList(0, n).equals(b.subList(0, n))) {
				entry.getValue().deliver(entry.getKey());
			}
		}
	}

	private static Path file() {
		return Paths.get(System.getProperty("firebase.database", "stubs/firebase.json"));
	}

	private static Object read() throws Exception {
		return new JSONTokener(new String(Files.readAllBytes(file()), "UTF-8")).nextValue();
	}

	private void deliver(final ValueEventListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listeners.get(listener) != Firebase.this) {
					return;
				}
				Object value;
				try {
					value = read();
				} catch (Exception e) {
					listener.onCancelled(new FirebaseError(e.toString()));
					return;
				}
				for (String key : url.getPathSegments()) {
					value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
				}
				listener.onDataChange(new DataSnapshot(value == JSONObject.NULL ? null : value));
			}
		});
	}
}
