package com.callavex.piano.audio.oggdecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * This class contains method to transform the decoded audio.
 * 
 */
public class AudioUtils {
	
	/**
	 * This method take an array of short, normalize these value and return an array of byte.
	 * @param data : The array of short that will be normalized
	 * @return The normalized array of byte.
	 */
    public static byte[] MyShortToByte(short[] data) {
        // Normalizes to the byte range by dividing every sample by max(max, -min) / 128 + 1. For a
        // full-range input from -32768 to 32767 the divisor is about 257, so the outputs land
        // between -127 and 127. An empty input returns an empty array.
        int size = data.length;
        float[] FloatArray = new float[size];

        // Both bounds start at zero, so the range always includes zero. The "+ 1" keeps the
        // divisor at least 1, so an all-zero input is returned unchanged.
        float maxV = 0;
        float minV = 0;
        for (int L = 0; L < size; L++) {
            FloatArray[L] = data[L];
            if (FloatArray[L] > maxV)
                maxV = FloatArray[L];
            if (FloatArray[L] < minV)
                minV = FloatArray[L];
        }

        float normal = Math.max(maxV, -minV) / 128 + 1;

        ByteBuffer buffer = ByteBuffer.allocate(size);

        for (int L = 0; L < size; L++)
            buffer.put((byte) (FloatArray[L] / normal));

        return buffer.array();
    }
    
    /**
     * This method take an decoded note file path and pack the file to be .wav.
     * @param path : The path of the note that have to be packed in .wav
     * @param channels : Channels of the decoded 16-bit PCM
     * @param sampleRate : Sample rate of the decoded PCM
     */
    public static void packPCMtoWAV(String path, int channels, int sampleRate){
    	File originalPCM = new File(path);
    	// Any earlier .wav is deleted first, because the header is written into the file as it is.
    	File notePCM = new File(path + ".wav");
    	
        if (notePCM.exists()) {
    		notePCM.delete();
    	}
    	
        try {
			RandomAccessFile notePCMRandom = new RandomAccessFile(notePCM, "rws");
			// The 44-byte header goes first; copy() then appends the whole PCM after it.
			long contentSize = originalPCM.length();
			
			WaveHeader header = new WaveHeader((short) 1,
					(short) channels, sampleRate, (short) 16, (int) contentSize);
			
			try {
				header.write(notePCMRandom);
			} finally {
				notePCMRandom.close();
			}
			
			AudioUtils.copy(originalPCM, notePCM);
			
			// We can now delete the raw PCM file
			originalPCM.delete();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * This method take an raw file and append a copy of it to the end of the given dest file.
     * @param src : File to copy
     * @param dst	: Output file
     * @throws IOException
     */
    public static void copy(File src, File dst) throws IOException {
        dst.createNewFile();
    	RandomAccessFile from = new RandomAccessFile(src, "r");
        try {
            RandomAccessFile to = new RandomAccessFile(dst, "rw");
            try {
                FileChannel fromChannel = from.getChannel();
                // The whole source is mapped in one go, so its size is limited to what a single mapping
                // can hold.
                MappedByteBuffer content = fromChannel.map(FileChannel.MapMode.READ_ONLY, 0, src.length());

                FileChannel toChannel = to.getChannel();
                toChannel.write(content, to.length());
            } finally {
                to.close();
            }
        } finally {
            from.close();
        }
    } 
}
