// Stand-in for the realtime-database client's error (see Firebase.java).
package com.firebase.client;

public class FirebaseError {
	/**
	 * Kept but never exposed: this stub has no getMessage, unlike the real error.
	 */
	private final String message;

	FirebaseError(String message) {
		this.message = message;
	}
}
