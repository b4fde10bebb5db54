/*
 * Type-detection counterpart of the orientation reader: for each parser HeaderParserUtils tries,
 * it opens a new buffered stream over the rewound ParcelFileDescriptor, asks for the image type,
 * then closes the stream and rewinds once more.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class FileDescriptorTypeReader
  implements HeaderParserUtils.TypeReader
{
  public final ParcelFileDescriptorRewinder rewinder;
  public final ArrayPool arrayPool;
  
  public FileDescriptorTypeReader(ParcelFileDescriptorRewinder paramParcelFileDescriptorRewinder, ArrayPool paramArrayPool)
  {
    this.rewinder = paramParcelFileDescriptorRewinder;
    this.arrayPool = paramArrayPool;
  }
  
  /**
   * The descriptor is rewound before the stream is opened and again after it is closed, whether
   * the parser returns or throws. Each parser in turn therefore starts from the beginning.
   */
  public final ImageHeaderParser.ImageType getType(ImageHeaderParser paramImageHeaderParser)
    throws IOException
  {
    RecyclableBufferedInputStream localStream = null;
    ImageHeaderParser.ImageType localImageType;
    try
    {
      // A new stream is built for every parser, so no parser sees the position another one left
      // behind.
      localStream = new RecyclableBufferedInputStream(new FileInputStream(this.rewinder.rewindAndGet().getFileDescriptor()), this.arrayPool);
      localImageType = paramImageHeaderParser.getType(localStream);
    }
    catch (Throwable localThrowable)
    {
      // Close failures are ignored here so that the parser's own throwable is the one rethrown.
      if (localStream != null) {
        try
        {
          localStream.close();
        }
        catch (IOException ignored) {}
      }
      this.rewinder.rewindAndGet();
      // Java's precise rethrow lets this Throwable leave a method that declares only IOException,
      // since the try can throw nothing else checked.
      throw localThrowable;
    }
    try
    {
      // Reached only after getType returned, so localStream is never null here.
      localStream.close();
    }
    catch (IOException ignored) {}
    // leave the descriptor rewound for the next reader
    this.rewinder.rewindAndGet();
    // May be UNKNOWN, in which case HeaderParserUtils moves on to the next parser.
    return localImageType;
  }
}
