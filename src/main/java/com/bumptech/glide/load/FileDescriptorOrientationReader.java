/*
 * Lets HeaderParserUtils ask each parser for the orientation of an image held in a
 * ParcelFileDescriptor. Every call wraps the rewound descriptor in a new buffered stream that
 * draws on the shared ArrayPool, hands it to the parser, closes it and rewinds again, so each
 * parser and any later reader of the descriptor start at byte zero.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class FileDescriptorOrientationReader
  implements HeaderParserUtils.OrientationReader
{
  public final ParcelFileDescriptorRewinder rewinder;
  public final ArrayPool arrayPool;
  
  public FileDescriptorOrientationReader(ParcelFileDescriptorRewinder paramParcelFileDescriptorRewinder, ArrayPool paramArrayPool)
  {
    this.rewinder = paramParcelFileDescriptorRewinder;
    this.arrayPool = paramArrayPool;
  }
  
  /**
   * Same pattern as the type opener. The orientation read starts on a freshly rewound descriptor,
   * and the descriptor is rewound again afterwards on both success and failure.
   */
  public final int getOrientation(ImageHeaderParser paramImageHeaderParser)
    throws IOException
  {
    RecyclableBufferedInputStream localStream = null;
    int i;
    try
    {
      // The FileInputStream uses the descriptor's own file position, which is why rewinding before
      // opening matters.
      localStream = new RecyclableBufferedInputStream(new FileInputStream(this.rewinder.rewindAndGet().getFileDescriptor()), this.arrayPool);
      i = paramImageHeaderParser.getOrientation(localStream, this.arrayPool);
    }
    catch (Throwable localThrowable)
    {
      // Close failures are ignored so that the parser's own throwable is the one rethrown.
      if (localStream != null) {
        try
        {
          localStream.close();
        }
        catch (IOException ignored) {}
      }
      this.rewinder.rewindAndGet();
      // Rethrowing a Throwable from a method that declares only IOException compiles because the
      // catch parameter is never reassigned, so Java rethrows only what the try can throw.
      throw localThrowable;
    }
    try
    {
      // localStream is set here, because this point is reached only after both the constructor and
      // the parser returned.
      localStream.close();
    }
    catch (IOException ignored) {}
    // leave the descriptor rewound for the next reader
    this.rewinder.rewindAndGet();
    return i;
  }
}
