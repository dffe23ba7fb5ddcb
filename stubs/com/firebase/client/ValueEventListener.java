// Stand-in for the realtime-database client's listener (see Firebase.java).
package com.firebase.client;

public interface ValueEventListener {
	void onDataChange(DataSnapshot snapshot);

	void onCancelled(FirebaseError error);
}
