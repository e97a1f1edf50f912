package com.callavex.piano;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.TimeZone;

import parseserver.ParseServer;
import webservices.WebServices;

/**
 * The one runner of every test and of the start runner: httpclient 4.5 and the server stand-ins
 * stay outside Robolectric's sandbox (android-all holds old copies of org.apache.http). Before any
 * app code runs, it starts the Parse server and web services stand-ins on loopback and points the
 * app's settings at this machine: Parse, the song report and the people API at the stand-ins, the
 * other remote URLs (those not given with -D) at a loopback port where nothing listens, so that the
 * app falls back on its bundled data.
 */
public class PianoTestRunner extends RobolectricTestRunner {

    public static final ParseServer SERVER;
    public static final WebServices WEB;

    /** The machine's time zone, which Host.reset restores after a test that changed it. */
    public static final TimeZone ZONE = TimeZone.getDefault();

    static {
        try {
            SERVER = ParseServer.start(0);
            WEB = WebServices.start(0);
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("piano.parse.server", SERVER.url());
        String none = "http://127.0.0.1:9/"; // nothing listens there: the app falls back on its bundled data
        for (String key : new String[] {"config", "catalog", "playlists", "midi", "help"})
            if (System.getProperty("piano." + key + ".url") == null) System.setProperty("piano." + key + ".url", none + key);
        System.setProperty("piano.report.url", WEB.url() + "report");
        System.setProperty("piano.people.url", WEB.url() + "plus/v1/people/me");
    }

    public PianoTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http")
                .doNotAcquireClass("org.apache.http.conn.ssl.AllowAllHostnameVerifier")
                .doNotAcquirePackage("parseserver")
                .doNotAcquirePackage("webservices")
                .doNotAcquireClass(PianoTestRunner.class.getName())
                .build();
    }
}
