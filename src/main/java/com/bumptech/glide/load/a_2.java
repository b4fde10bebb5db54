package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class a_2
  implements c.b_2
{
  public final ParcelFileDescriptorRewinder a;
  public final ArrayPool b;
  
  public a_2(ParcelFileDescriptorRewinder paramParcelFileDescriptorRewinder, ArrayPool paramArrayPool)
  {
    this.a = paramParcelFileDescriptorRewinder;
    this.b = paramArrayPool;
  }
  
  /**
   * The descriptor is rewound before the stream is opened and again after it is closed, whether
   * the parser returns or throws. Each parser in turn therefore starts from the beginning.
   */
  public final ImageHeaderParser.ImageType a(ImageHeaderParser paramImageHeaderParser)
    throws IOException
  {
    RecyclableBufferedInputStream localStream = null;
    ImageHeaderParser.ImageType localImageType;
    try
    {
      localStream = new RecyclableBufferedInputStream(new FileInputStream(this.a.rewindAndGet().getFileDescriptor()), this.b);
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
      this.a.rewindAndGet();
      throw localThrowable;
    }
    try
    {
      localStream.close();
    }
    catch (IOException ignored) {}
    // leave the descriptor rewound for the next reader
    this.a.rewindAndGet();
    return localImageType;
  }
}
