// Stand-in for the realtime-database client: the app's database host can't be reached here, so
// this reads the value at the URL's path from a JSON file on this machine, named by the system
// property firebase.database (default stubs/firebase.json), and hands it to listeners on the main
// looper, as the real client does.
package com.firebase.client;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.file.Files;
import java.nio.file.Paths;

public class Firebase {
	private final Uri url;

	public static void setAndroidContext(Context context) {
	}

	public Firebase(String url) {
		this.url = Uri.parse(url);
	}

	public ValueEventListener addValueEventListener(final ValueEventListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Object value;
				try {
					String file = System.getProperty("firebase.database", "stubs/firebase.json");
					value = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), "UTF-8")).nextValue();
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
		return listener;
	}
}
