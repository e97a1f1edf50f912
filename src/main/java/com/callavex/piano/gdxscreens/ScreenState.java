package com.callavex.piano.gdxscreens;

/**
 * States of PianoPlayerScreen: IDLE until StateSwitchTask moves it to READY, PLAYING once the
 * screen is unpaused.
 */
public final class ScreenState {

	public static final int IDLE = 0;
	public static final int READY = 1;
	public static final int PLAYING = 2;

	private ScreenState() {
	}
}
