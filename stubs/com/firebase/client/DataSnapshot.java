// Stand-in for the realtime-database client's snapshot (see Firebase.java): the value at one path.
package com.firebase.client;

public class DataSnapshot {
	private final Object value;

	DataSnapshot(Object value) {
		this.value = value;
	}

	public <T> T getValue(Class<T> type) {
		// Only casts here; the real client converts the stored value to the requested class.
		return type.cast(value);
	}
}
