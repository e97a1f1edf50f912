package com.callavex.piano.audio.oggdecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import org.xiph.vorbis.decoder.DecodeFeed;
import org.xiph.vorbis.decoder.DecodeStreamInfo;

/**
 * This class implements the vorbis DecodeFeed. Vorbis data is read from the
 * input stream and the decoded PCM data is written to a file.
 */
public class BufferedDecodeFeed implements DecodeFeed
{

    private File file;
    /**
     * Our input stream which allows us to read the vorbis data.
     */
    private InputStream inputStream;

    private FileOutputStream outputStream;
    
    /**
     * {@link FileChannel} which will contain the PCM data
     */
    private FileChannel channel;

    /**
     * Have a boolean that tells whether or not the decoding has finished
     */
    private boolean decoded;

    private Condition condition;

    /**
     * Set by start(); stays null when the stream had no valid header.
     */
    private DecodeStreamInfo streamInfo;

    private Lock lock;

    /**
     * @param inputStream
     *            - The input stream pointing to vorbis data
     * @param basepath
     *            - The file the PCM data is written to
     * @param lock
     *            - Lock held while finishing the decoding
     * @param condition
     *            - Condition signalled when the decoding has finished
     */
    
    public BufferedDecodeFeed(InputStream inputStream, String basepath, Lock lock, Condition condition)
    {
        if (inputStream == null)
        {
            throw new IllegalArgumentException(
                    "Stream to decode must not be null.");
        }

        this.file = new File(basepath);

        this.inputStream = inputStream;

        this.condition = condition;
        this.lock = lock;
    }

    /**
     * Will read up to count bytes and place the result in the given buffer.
     * 
     * @param buffer
     *            - The byte buffer which needs to be filled
     * @param count
     *            - How many bytes we need to read
     * @return - How many bytes were actually read
     */
    @Override
    public int readVorbisData(byte[] buffer, int count)
    {
        int i = 0;

        try
        {
            // A read failure leaves i at 0, so an error and the end of the stream both report zero
            // bytes read.
            i = this.inputStream.read(buffer, 0, count);
        }
        catch (IOException ex)
        {

        }

        if (i == -1)
        {
            i = 0;
        }

        return i;
    }

    /**
     * Write a PCM sample to the file channel.
     * 
     * @param data
     *            - The short array of PCM data
     * @param amount
     *            - How much data is actually available in this sample (must be
     *            less than or equal to the size of the data array)
     */
    @Override
    public void writePCMData(short[] data, int amount)
    {
        if (data != null)
        {
            if (amount > 0)
            {
                try
                {
                    // Each sample takes two bytes. The byte order must be set before
                    // asShortBuffer(), because the view takes the order the buffer has at that
                    // moment.
                    ByteBuffer buffer = ByteBuffer.allocate(amount*2);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    buffer.asShortBuffer().put(data, 0, amount);
                    // The short view writes through to the shared content without moving this
                    // buffer's position, so all amount*2 bytes are written.
                    this.channel.write(buffer);
                }
                catch (Throwable ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Will be called when the decoding process starts. Checks the stream
     * info and opens the output file.
     * 
     * @param info
     *            - The {@link DecodeStreamInfo} which holds info about the
     *            vorbis stream
     */
    @Override
    public void start(DecodeStreamInfo info)
    {

        if (info.getChannels() != 1 && info.getChannels() != 2)
        {
            throw new IllegalArgumentException("Channels can only be one or two");
        }

        if (info.getSampleRate() <= 0)
        {
            throw new IllegalArgumentException("Invalid sample rate, must be above 0");
        }

        this.streamInfo = info;

        try
        {
            // Creates or truncates the output file. If opening fails, channel stays null and every
            // later write fails inside writePCMData's catch.
            this.outputStream = new FileOutputStream(file);
            this.channel = outputStream.getChannel();
        }
        catch (FileNotFoundException e)
        {
             e.printStackTrace();
        }
        
    }

    /**
     * Read by OggDecoderManager while it holds the same lock, which is what makes the value set in
     * stop() visible to it.
     */
    public boolean isDecoded()
    {
        return decoded;
    }

    public DecodeStreamInfo getStreamInfo()
    {
        return streamInfo;
    }

    /**
     * Nothing to do before the header is read.
     */
    @Override
    public void startReadingHeader()
    {

    }

    /**
     * Will be called when the decoding process has stopped. Sets the decoded
     * flag, closes the output and signals the waiting thread (see isDecoded()).
     */
    @Override
    public void stop()
    {

        // Without both a lock and a condition, decoded is never set and nothing is closed.
        if (lock != null && condition != null)
        {
            lock.lock();
            try
            {
                // The flag is set before closing, so it is already true if a close throws. The
                // signal sits in finally, so the waiter is always woken.
                this.decoded = true;
                // Close the channel
                this.outputStream.close();
                this.channel.close();
                
            }
            catch (Throwable e)
            {
               e.printStackTrace();
            }
            finally
            {
                condition.signal();
                lock.unlock();
            }
        }       
    }
}
