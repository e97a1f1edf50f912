package com.callavex.piano.audio.oggdecoder;

import com.callavex.piano.SimonApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.xiph.vorbis.decoder.VorbisDecoder;

/**
 * A manager to run or stop the decoder thread.
 */

public class OggDecoderManager {

    /**
     * Reentrant, so stop() can take the lock whether the decoder calls it on this thread or on
     * another one.
     */
    private final Lock lock = new ReentrantLock();
    
    private final Condition condition = lock.newCondition();
    
    boolean paused = false;
    
    Object pauseMonitor = new Object();
    
    private Thread decoderThread;
    
    File file;
    
    String basePath;
    
    /**
     * Construct an OggDecoderManager
     */
    public OggDecoderManager(){ 
        // One thread per manager. Thread.start() throws if it is called a second time, so
        // runOggDecoder works only once.
        decoderThread = new Thread(new OggDecodeTask(this));
    }
    
    /**
     * Start the OggDecoder thread
     */
    public void runOggDecoder(){
        decoderThread.start();
    }
    
    /**
     * Pause the OggDecoder before it decodes the next set of notes.
     */
    public void pauseDecoder(){
        // The decode task reads this flag before each note. A pause therefore takes effect only
        // after the current note's files are finished.
        paused = true;
    }
    
    /**
     * Resume the OggDecoder if it has been paused.
     */
    public void resumeDecoder(){
        synchronized(pauseMonitor){
            paused = false;
            pauseMonitor.notify();
        }
    }
    
    /**
     * Indicate if the OggDecoder thread is running or not.
     * @return true if the thread is running or paused.
     */
    public boolean isDecoderRunning(){
        // Also true while the task is waiting on pauseMonitor.
        return decoderThread.isAlive();
    }
    
    /**
     * Decodes a raw ogg resource to PCM, waits for the decoding to finish
     * and packs the result into a .wav file.
     * @param resource raw resource id of the note
     * @param basePath output location without extension
     */
    final void decodeResource(final int resource, String basePath) {

        // The lock is held from the start of decoding until the .wav is packed, so only one
        // resource is handled at a time.
        this.lock.lock();
        InputStream input = SimonApplication.getInstance().getResources().openRawResource(resource);
        BufferedDecodeFeed feed = new BufferedDecodeFeed(input, basePath, lock, condition);
        VorbisDecoder.startDecoding(feed);
        
        while (!feed.isDecoded() ) {
            try {
                // await releases the lock so stop() can acquire it. The 5 ms timeout re-checks the
                // flag, so a signal sent before the wait began costs at most one interval.
                this.condition.await(5, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
        }
        
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        //We are packing the PCM created by the decoder into a wav, in the format it was decoded in.
        if (feed.getStreamInfo() != null) {
            AudioUtils.packPCMtoWAV(basePath, feed.getStreamInfo().getChannels(), feed.getStreamInfo().getSampleRate());
        }
        this.lock.unlock();
    }
}
