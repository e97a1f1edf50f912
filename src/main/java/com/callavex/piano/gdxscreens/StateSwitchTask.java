package com.callavex.piano.gdxscreens;

import com.badlogic.gdx.utils.Timer.Task;

/**
 * Moves the screen from its idle state to the ready state once.
 */
final class StateSwitchTask extends Task {

	final PianoPlayerScreen screen;
	
	StateSwitchTask(PianoPlayerScreen screen) {
		this.screen = screen;
	}
			
	@Override
	public final void run() {
		// Switches only from IDLE; after render has set PLAYING it does nothing.
		if(screen.state == ScreenState.IDLE) {
			screen.state = ScreenState.READY;
			this.cancel();
		}
	}
}
