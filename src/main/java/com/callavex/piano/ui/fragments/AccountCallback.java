/*
 * Callback interface with one argument-free completion method, onCompleted.
 */
package com.callavex.piano.ui.fragments;

interface AccountCallback {
	void onCompleted();
}
