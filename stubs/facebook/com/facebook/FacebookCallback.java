package com.facebook;

/** Stand-in for the Facebook SDK's FacebookCallback: only the success the login dialog handles. */
public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);
}
