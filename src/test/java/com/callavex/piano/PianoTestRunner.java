package com.callavex.piano;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The one runner of every test and of the start runner: httpclient 4.5 and the Parse server
 * stand-in stay outside Robolectric's sandbox (android-all holds old copies of org.apache.http).
 */
public class PianoTestRunner extends RobolectricTestRunner {

    public PianoTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http")
                .doNotAcquireClass("org.apache.http.conn.ssl.AllowAllHostnameVerifier")
                .doNotAcquirePackage("parseserver")
                .build();
    }
}
