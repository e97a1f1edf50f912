package com.callavex.piano.helpcenter;

import com.callavex.piano.utils.ResultCallback;

import java.util.HashMap;
import java.util.List;

/**
 * Receives the parsed map of section key to help items, or an error.
 */
public interface HelpCenter$FetchHelpDataCallback extends ResultCallback<HashMap<String, List<HelpItem>>> {
}
