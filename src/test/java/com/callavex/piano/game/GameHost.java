package com.callavex.piano.game;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.support.v4.app.Fragment;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's libGDX Android backend (robolectric.properties): the GL renderer can't run under
 * Robolectric and the gdx natives have no build for every machine, so a libGDX fragment loads no
 * natives and gets a plain view where its GL surface would be. Everything else the fragment uses is
 * there as the backend sets it up: its main-thread handler, the application listener, Gdx.app, and
 * runOnUiThread/postRunnable of the real class. The game's create() and render() never run, as they
 * would not before a GL surface exists.
 */
public final class GdxHost {

    private GdxHost() {
    }

    @Implements(AndroidFragmentApplication.class)
    public static class FragmentApplication {

        @RealObject
        AndroidFragmentApplication app;

        @Implementation
        protected static void __staticInitializer__() {
            // GdxNativesLoader.load() left out
        }

        @Implementation
        public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
            AndroidGraphics graphics = new AndroidGraphics(app, config, new FillResolutionStrategy());
            ReflectionHelpers.setField(app, "graphics", graphics);
            ReflectionHelpers.setField(app, "listener", listener);
            app.handler = new android.os.Handler();
            Gdx.app = app;
            return graphics.getView();
        }

        @Implementation
        public void onResume() {
            Gdx.app = app;
            reflector(FragmentReflector.class, app).onResume();
        }

        @Implementation
        public void onPause() {
            reflector(FragmentReflector.class, app).onPause();
        }
    }

    /** The backend's graphics without a GL surface: its view is a plain one. */
    @Implements(AndroidGraphics.class)
    public static class Graphics {

        private View view;

        @Implementation
        protected void __constructor__(AndroidApplicationBase app, AndroidApplicationConfiguration config,
                ResolutionStrategy resolutionStrategy) {
            view = new View(app.getContext());
        }

        @Implementation
        public View getView() {
            return view;
        }

        @Implementation
        public void requestRendering() {
        }
    }

    @ForType(Fragment.class)
    interface FragmentReflector {
        @Direct
        void onResume();

        @Direct
        void onPause();
    }
}
