package com.callavex.piano.game;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's display for the game's views (registered in robolectric.properties, so the tests and
 * the start runner both use it).
 *
 * libGDX: the GL renderer can't run under Robolectric and the gdx natives have no build for every
 * machine, so a libGDX fragment loads no natives and gets a plain view where its GL surface would
 * be. Everything else the fragment uses is set up as the backend does it: its main-thread handler,
 * the application listener, Gdx.app, and runOnUiThread/postRunnable of the real class. The game's
 * create() and render() never run, as they would not before a GL surface exists.
 *
 * SurfaceView: the window gives a shown SurfaceView its surface once it is laid out and takes it
 * away when the view leaves the window; lockCanvas() keeps a 60 Hz display's pace, so a render
 * loop runs at the speed it would on a device.
 */
public final class GameHost {

    private GameHost() {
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
                ResolutionStrategy resolutionStrategy, boolean focusableView) {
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

    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {

        @RealObject
        SurfaceView view;

        private final Holder holder = new Holder();
        private boolean created;

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }

        @Implementation
        @Override
        protected void onAttachedToWindow() {
            view.post(() -> {
                if (!created && view.isShown()) {
                    created = true;
                    for (SurfaceHolder.Callback callback : holder.getCallbacks())
                        callback.surfaceCreated(holder);
                    for (SurfaceHolder.Callback callback : holder.getCallbacks())
                        callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
            });
        }

        @Implementation
        protected void onDetachedFromWindow() {
            if (created) {
                created = false;
                for (SurfaceHolder.Callback callback : holder.getCallbacks())
                    callback.surfaceDestroyed(holder);
            }
            reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
        }

        class Holder extends FakeSurfaceHolder {
            /**
             * Waits for the next frame of the display. No canvas is handed out: Robolectric's
             * legacy canvas can't draw every bitmap, and nothing here would show the drawing.
             */
            @Override
            public Canvas lockCanvas() {
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        }
    }

    @ForType(Fragment.class)
    interface FragmentReflector {
        @Direct
        void onResume();

        @Direct
        void onPause();
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void onDetachedFromWindow();
    }
}
