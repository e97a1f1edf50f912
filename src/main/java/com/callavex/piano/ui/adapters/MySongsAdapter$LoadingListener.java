package com.callavex.piano.ui.adapters;

import com.callavex.piano.utils.ResultCallback;

/**
 * Receives the adapter's loading flag as its result, with a null error.
 */
public interface MySongsAdapter$LoadingListener extends ResultCallback<Boolean> {
}
