package com.facebook;

/** Stand-in for the Facebook SDK's CallbackManager (Facebook sign-in can't be had here); see README. */
public interface CallbackManager {
	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
			};
		}
	}
}
