/*
 * Copies a bundled asset to a file path and writes an in-memory byte stream into the application
 * folder. copyFile reports success as a boolean and saveFile returns the written File, or null on
 * failure.
 */
package com.callavex.piano.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.callavex.piano.SimonConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

  private static final String logTag = FileUtils.class.getSimpleName();

  public static boolean copyFile(Context context, String src, String dst) {
    AssetManager assets = context.getAssets();
    File outFile = new File(dst);
    // mkdir creates only the immediate parent directory, so if a higher directory is missing the
    // output stream cannot be opened and the method returns false.
    outFile.getParentFile().mkdir();
    InputStream in = null;
    OutputStream out = null;
    try {
      in = assets.open(src);
      out = new FileOutputStream(outFile);
      // Copies in 1 KB chunks until read returns -1 at the end of the asset.
      byte[] buffer = new byte[1024];
      int read;
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
      in.close();
      out.flush();
      out.close();
      return true;
    } catch(Exception e) {
      e.printStackTrace();
    } finally {
      // Closes the streams again on every path, which also covers an exception thrown partway
      // through the copy; closing an already closed stream has no further effect.
      try {
        if (in != null) {
          in.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        if (out != null) {
          out.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  public static File saveFile(ByteArrayOutputStream byteStream, String fileName) {
    FileOutputStream fileStream = null;

    try {
      File file = new File(SimonConstants.SIMON_APPLICATION_FOLDER, fileName);
      if(!file.exists()) {
        file.createNewFile();
      }
      // FileOutputStream truncates any existing file, so an earlier file with the same name is
      // overwritten.
      fileStream = new FileOutputStream(file);
      fileStream.write(byteStream.toByteArray());

      return file;
    } catch (Exception e) {
      SimonLog.error(logTag, e.getMessage());
    } finally {
      try {
        fileStream.flush();
        fileStream.close();
      } catch (Exception e) {
        SimonLog.error(logTag, e.getMessage());
      }
    }
    return null;
  }
}
