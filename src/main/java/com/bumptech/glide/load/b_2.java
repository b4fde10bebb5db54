package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class b_2
  implements c.a_2
{
  public final ParcelFileDescriptorRewinder a;
  public final ArrayPool b;
  
  public b_2(ParcelFileDescriptorRewinder paramParcelFileDescriptorRewinder, ArrayPool paramArrayPool)
  {
    this.a = paramParcelFileDescriptorRewinder;
    this.b = paramArrayPool;
  }
  
  /**
   * Same pattern as the type opener. The orientation read starts on a freshly rewound descriptor,
   * and the descriptor is rewound again afterwards on both success and failure.
   */
  public final int a(ImageHeaderParser paramImageHeaderParser)
    throws IOException
  {
    RecyclableBufferedInputStream localStream = null;
    int i;
    try
    {
      localStream = new RecyclableBufferedInputStream(new FileInputStream(this.a.rewindAndGet().getFileDescriptor()), this.b);
      i = paramImageHeaderParser.getOrientation(localStream, this.b);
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
    return i;
  }
}
