package com.callavex.piano.game;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The host's display for the game's views (registered in robolectric.properties, so the tests and
 * the start runner both use it).
 *
 * libGDX: Robolectric has no GL. The backend runs as on a device (the fragment, its graphics,
 * input, files and audio; the gdx natives of the machine's desktop build), except that its GL
 * surface is a plain view (Display) and its GL20 a stand-in that draws nothing (GL). Display does
 * the GL thread's work on the main looper: once laid out it gives the renderer its surface (the
 * game's create() and resize()), then draws a frame every 16 ms of the app's time while it is in a
 * window (the posted runnables, the input events, render()). The UI thread's pause() and destroy(),
 * which wait for the GL thread's next frame, so draw that frame themselves.
 *
 * SurfaceView: the window gives a shown SurfaceView its surface once it is laid out and takes it
 * away when the view leaves the window; lockCanvas() keeps a 60 Hz display's pace, so a render
 * loop runs at the speed it would on a device.
 */
public final class GameHost {

    private GameHost() {
    }

    /** GL ES 2.0 for the game: draws nothing, hands out ids, answers statuses 1, active counts 0, sizes 4096. */
    static final GL20 GL = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
            new InvocationHandler() {
                private int ids;

                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (args != null && args[args.length - 1] instanceof IntBuffer && name.startsWith("glGet")) {
                        int pname = (Integer) args[args.length - 2];
                        ((IntBuffer) args[args.length - 1]).put(0, name.equals("glGetIntegerv") ? 4096
                                : pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES ? 0 : 1);
                    }
                    if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? ++ids : 0;
                    if (type == boolean.class) return false;
                    if (type == String.class) return name.equals("glGetString") ? "OpenGL ES 2.0" : "";
                    return null;
                }
            });

    /** The backend's graphics with a Display where its GL surface would be. */
    @Implements(AndroidGraphics.class)
    public static class Graphics {

        @RealObject
        AndroidGraphics graphics;

        @Implementation
        protected View createGLSurfaceView(AndroidApplicationBase app, ResolutionStrategy resolutionStrategy) {
            return new Display(app.getContext(), graphics);
        }

        @Implementation
        protected void pause() {
            if (!ReflectionHelpers.<Boolean>getField(graphics, "running")) return;
            ReflectionHelpers.setField(graphics, "running", false);
            ReflectionHelpers.setField(graphics, "pause", true);
            graphics.onDrawFrame((GL10) GL);
        }

        @Implementation
        protected void destroy() {
            ReflectionHelpers.setField(graphics, "running", false);
            ReflectionHelpers.setField(graphics, "destroy", true);
            graphics.onDrawFrame((GL10) GL);
        }
    }

    /** Where the GL surface would be: the GL thread's surface and frames, on the main looper. */
    static class Display extends View implements Runnable {

        private final AndroidGraphics renderer;
        private boolean surface;

        Display(Context context, AndroidGraphics renderer) {
            super(context);
            this.renderer = renderer;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            post(this);
        }

        @Override
        protected void onDetachedFromWindow() {
            removeCallbacks(this);
            super.onDetachedFromWindow();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (surface) renderer.onSurfaceChanged((GL10) GL, w, h);
        }

        @Override
        public void run() {
            if (!surface && getWidth() > 0) {
                surface = true;
                renderer.setGL20(GL);
                renderer.onSurfaceChanged((GL10) GL, getWidth(), getHeight());
            }
            if (surface) renderer.onDrawFrame((GL10) GL);
            postDelayed(this, 16);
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

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void onDetachedFromWindow();
    }
}
