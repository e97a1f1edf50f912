package com.callavex.piano;

/**
 * App-wide constants. The remote addresses are settings: each reads a system property first, so a
 * run on one machine can point them at local servers.
 */
public class SimonConstants {

    public static final String PARSE_APPLICATION_ID = "pianoAppId";
    public static final String PARSE_CLIENT_ID = "pianoClientKey";
    public static final String PARSE_REST_KEY = "pianoRestKey";
    public static final String PARSE_SERVER_URL = System.getProperty("piano.parse.server", "http://127.0.0.1:1337/parse/");

    /** The request adds "android-" and the app's version name. */
    public static final String CONFIGFILE_URL = System.getProperty("piano.config.url", "http://www.piano.example/p/config/");
    public static final String CONFIGFILE_DEFAULT_SECTION = "default";
    public static final String CATALOG_URL = System.getProperty("piano.catalog.url", "http://www.piano.example/p/catalog.json");
    public static final String PLAYLISTS_URL = System.getProperty("piano.playlists.url", "http://www.piano.example/p/playlists.json");
    public static final String MIDI_FILES_URL = System.getProperty("piano.midi.url", "http://www.piano.example/p/");
    public static final String HELP_CENTER_URL = System.getProperty("piano.help.url", "http://cdn.piano.example/p/piano_support.json");
    public static final String REPORT_SONG_URL = System.getProperty("piano.report.url", "http://www.piano.example/p/report");

    /** The app's own external files folder; it exists once the application is created. */
    public static final String SIMON_APPLICATION_FOLDER = SimonApplication.getInstance().getExternalFilesDir(null).getPath();
    public static final String SIMON_DEFAULT_SOUNDFONT = "default.sf2";
    /** Bundled in the assets; named as SongListHelper.getSongFileName names the tutorial entry. */
    public static final String SIMON_TUTORIAL_FILENAME = "tutorial_1.mid";
}
