package com.callavex.piano.audio.oggdecoder;

import android.content.res.Resources;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonConstants;

import java.io.File;

/**
 * In this task we are looping through all sets of notes and creating their
 * corresponding wav files on separate thread.
 * 
 */
final class OggDecodeTask implements Runnable{
    
    final OggDecoderManager manager;
    
    OggDecodeTask(OggDecoderManager manager){
        this.manager = manager;
    }
    
    @Override 
    public final void run() {
        int resourceId;
        final Resources resources =  SimonApplication.getInstance().getResources();
        final String packagename = SimonApplication.getInstance().getPackageName();
        String tempNote;

		// MIDI note numbers 21 to 108 cover the 88 piano keys. Each key produces four files.
		for (int i = 21; i <= 108; i++) {
			// The flag is checked under the monitor and rechecked after every wakeup.
			synchronized (manager.pauseMonitor) {
				try {
					while (manager.paused) { // wait only if paused flag is set
						manager.pauseMonitor.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Load Resource for note 
			tempNote="n"+ Integer.toString(i) + "_1_32";
			manager.basePath = SimonConstants.SIMON_APPLICATION_FOLDER + File.separator + tempNote;
			manager.file = new File(manager.basePath + ".wav");

			//the file is converted only if it doesn't exists before
			if (!manager.file.exists() || manager.file.length()==0) {
				
				// getIdentifier returns 0 when no raw resource has this name.
				resourceId = resources.getIdentifier("raw/"+tempNote, "raw", packagename);
				
				manager.decodeResource(resourceId, manager.basePath);
			}
			
			// Load Resource
			tempNote="n"+ Integer.toString(i) + "_1_8";
			manager.basePath = SimonConstants.SIMON_APPLICATION_FOLDER + File.separator + tempNote;
			manager.file = new File(manager.basePath + ".wav");

			//the file is converted only if it doesn't exists before
			if (!manager.file.exists() || manager.file.length()==0) {
				
				resourceId = resources.getIdentifier("raw/"+tempNote, "raw", packagename);

				manager.decodeResource(resourceId, manager.basePath);
			}
			
			// Load Resource
			tempNote="n"+ Integer.toString(i) + "_1_4";
			manager.basePath = SimonConstants.SIMON_APPLICATION_FOLDER + File.separator + tempNote;
			manager.file = new File(manager.basePath + ".wav");

			//the file is converted only if it doesn't exists before
			if (!manager.file.exists() || manager.file.length()==0) {
				
				resourceId = resources.getIdentifier("raw/"+tempNote, "raw", packagename);

				manager.decodeResource(resourceId, manager.basePath);
			}
			
			// Load Resource
			tempNote="n"+ Integer.toString(i) + "_1_2";
			manager.basePath = SimonConstants.SIMON_APPLICATION_FOLDER + File.separator + tempNote;
			manager.file = new File(manager.basePath + ".wav");

			//the file is converted only if it doesn't exists before
			if (!manager.file.exists() || manager.file.length()==0) {
				
				resourceId = resources.getIdentifier("raw/"+tempNote, "raw", packagename);

				manager.decodeResource(resourceId, manager.basePath);
			}

		}

	}
}
