/*
 * Keeps a separate audio player and video player together over a container view. The constructor
 * prepares both players and wires the video surface. play starts them and fades an overlay away
 * over 5 seconds; restart and fadeoutVideo bring the overlay back. A player that fails to prepare
 * in the constructor becomes null, and every method skips it. The video is attached only once
 * surfaceCreated fires.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.gsdfsfa.dfgdgdf.R;

import java.io.IOException;

public class VideoAudioSupport implements SurfaceHolder.Callback {

    /** The MediaPlayer instance for audio */
    private MediaPlayer audioPlayer;
    
    /** The MediaPlayer instance for video */
    private MediaPlayer videoPlayer;
    
    /** parent container for video surface and overlay view */
    private ViewGroup container;
    
    /** The SurfaceView instance for video */
    private SurfaceView videoView;
    
    /** The SurfaceHolder for videoView */ 
  	private SurfaceHolder videoHolder;
  	
  	/** The "overlay" view on top of the video used to make it fade in */
	private View alphaOverlay;
      

	/** Boolean indicating whether the overlay is currently fading away */
	private boolean overlayActive;
	
	/** The constructor, gets the container and the audio and video players */
    public VideoAudioSupport(ViewGroup container, MediaPlayer audioPlayer, MediaPlayer videoPlayer){
        this.container = container;
        this.audioPlayer = audioPlayer;
        this.videoPlayer = videoPlayer;
        
        if (videoPlayer != null) {
        	
            // The overlay and video surface are looked up only when a video player is given; every
            // use of the overlay checks videoPlayer first.
            container.setVisibility(View.VISIBLE);
                        
            // get alpha overlay and video view
            this.alphaOverlay = container.findViewById(R.id.alpha_overlay);
            this.videoView = (SurfaceView) container.findViewById(R.id.video_view);
        	this.videoHolder = this.videoView.getHolder();
        	this.videoHolder.addCallback(this);
        }
        
        if (audioPlayer != null) {
        	// Prepare failures are printed and that player is dropped, so later calls skip it.
        	try {
				// prepare() is synchronous, so the constructor blocks until each player is ready
				// or fails.
				audioPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				this.audioPlayer = null;
			} catch (IOException e) {
				e.printStackTrace();
				this.audioPlayer = null;
			}
        }
        
        if (videoPlayer != null) {
        	try {
				videoPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				this.videoPlayer = null;
			} catch (IOException e) {
				e.printStackTrace();
				this.videoPlayer = null;
			}
        }

        if (this.audioPlayer != null && this.videoPlayer != null) {
			int audioTimeStamp = audioPlayer.getCurrentPosition();
			int videoTimeStamp = videoPlayer.getCurrentPosition();

			Log.i("test", "audioPlayer current position: " + audioTimeStamp);
			Log.i("test", "videoPlayer current position: " + videoTimeStamp);
		}
       
        // A false value means the overlay still covers the video, so the next play fades it away.
        this.overlayActive = false;
    }
    
	public void uninitialize() {
	  
      // Each player is rewound, stopped and dropped, so later calls skip it; the video display is
      // detached before the stop.
      if(audioPlayer!=null){
      	audioPlayer.seekTo(0);
      	audioPlayer.stop();
      	audioPlayer = null;
      }
      if (videoPlayer != null) {
    	  videoPlayer.setDisplay(null);
    	  videoPlayer.seekTo(0);
    	  videoPlayer.stop();
    	  videoPlayer = null;
      }

	}

	
	public void pause() {
	  
      if(audioPlayer!=null){
      	audioPlayer.pause();
      }
      
      if (videoPlayer != null) {
    	  videoPlayer.pause();
      }

      if (audioPlayer != null && videoPlayer != null) {
			int audioTimeStamp = audioPlayer.getCurrentPosition();
			int videoTimeStamp = videoPlayer.getCurrentPosition();

			Log.i("test", "audioPlayer current position: " + audioTimeStamp);
			Log.i("test", "videoPlayer current position: " + videoTimeStamp);
		}
	}
	

	public void handleOnResume(){
        // Re-adding the video view at index 0 puts it beneath the overlay, and its new surface
        // reaches surfaceCreated, which attaches the player again.
        if(videoPlayer!=null && container!=null){
        	if(videoView != null){
        		container.removeView(videoView);
        	}
        	container.addView(videoView, 0);
        }		
	}

	public void play(){
		
		if(audioPlayer!=null){
			audioPlayer.start();
	  	}	
		if(videoPlayer!=null){
			videoPlayer.start();
		}

		// The fade runs only on the first play after construction, restart or fadeoutVideo;
		// fillAfter keeps the overlay transparent after it ends.
		if(!overlayActive && videoPlayer!=null){
			AlphaAnimation alphaFadeAnim = new AlphaAnimation(1.0f, 0.0f);
			alphaFadeAnim.setDuration(5000);
			alphaFadeAnim.setFillAfter(true);
			alphaOverlay.startAnimation(alphaFadeAnim);
			
			overlayActive = true;
		}
	}

	public void restart(){
		
		overlayActive = false;
		
	  	if(audioPlayer!=null){
	  		audioPlayer.seekTo(0);
	  		// stop followed by prepare returns the player to the prepared state at the start.
	  		// Unlike in the constructor, a failure here is only printed, and the player is kept.
	  		audioPlayer.stop();
			try {
				audioPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}	
		if(videoPlayer!=null){
			//put the image back in place
			AlphaAnimation alphaHideAnim = new AlphaAnimation(0.0f, 1.0f);
			alphaHideAnim.setDuration(1); //1 millisecond
			alphaHideAnim.setFillAfter(true);
			alphaOverlay.startAnimation(alphaHideAnim);
			
	    	videoPlayer.seekTo(0);
			videoPlayer.stop();
			try {
				videoPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
	   if (videoPlayer != null) {
	   	videoPlayer.setDisplay(videoView.getHolder());
	   }

	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		
	}

	public void fadeoutVideo() {
		// Acts only after play has faded the overlay away: the overlay returns to opaque over 5
		// seconds, and the next play fades it again.
		if (overlayActive && videoPlayer != null) {

			AlphaAnimation alphaFadeOutAnim = new AlphaAnimation(0.0f, 1.0f);
			alphaFadeOutAnim.setDuration(5000);
			alphaFadeOutAnim.setFillAfter(true);

			overlayActive  = false;
			alphaOverlay.startAnimation(alphaFadeOutAnim);

		}
	}
}
