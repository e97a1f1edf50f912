package com.callavex.piano;

import com.callavex.piano.user.songs.MySongEntry;
import com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * Gson type of the stored my-songs set.
 */
final class MySongEntrySetToken extends TypeToken<Set<MySongEntry>> {
}
