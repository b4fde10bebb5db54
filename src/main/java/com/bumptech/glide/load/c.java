package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class c
{
  /**
   * Asks each parser in list order and returns the first type that is not UNKNOWN. An empty list,
   * or all parsers answering UNKNOWN, yields UNKNOWN. The opener must be the concrete a_2 class,
   * or the cast fails.
   */
  public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> paramList, b_2 paramTypeOpener)
    throws IOException
  {
    int j = paramList.size();
    int i = 0;
    while (i < j)
    {
      ImageHeaderParser.ImageType localImageType = ((com.bumptech.glide.load.a_2)paramTypeOpener).a((ImageHeaderParser)paramList.get(i));
      if (localImageType != ImageHeaderParser.ImageType.UNKNOWN) {
        return localImageType;
      }
      i += 1;
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> paramList, InputStream paramInputStream, ArrayPool paramArrayPool)
    throws IOException
  {
    // A null stream returns UNKNOWN without asking any parser.
    if (paramInputStream == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    Object localObject1 = paramInputStream;
    // Streams without mark support are wrapped so that mark and reset work. The wrapper takes its
    // buffers from the pool.
    if (!paramInputStream.markSupported()) {
      localObject1 = new RecyclableBufferedInputStream(paramInputStream, paramArrayPool);
    }
    // 5 MB mark limit so every parser can read from the start
    ((InputStream)localObject1).mark(5242880);
    int j = paramList.size();
    int i = 0;
    while (i < j)
    {
      ImageHeaderParser localParser = (ImageHeaderParser)paramList.get(i);
      ImageHeaderParser.ImageType localImageType;
      // Reset runs in finally, so the next parser sees the stream at the marked start even after a
      // parser throws. Reading past the mark limit can make reset throw.
      try
      {
        localImageType = localParser.getType((InputStream)localObject1);
      }
      finally
      {
        ((InputStream)localObject1).reset();
      }
      if (localImageType != ImageHeaderParser.ImageType.UNKNOWN) {
        return localImageType;
      }
      i += 1;
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  /**
   * Orientation counterpart: -1 means unknown, and the first other value wins. The opener must be
   * the concrete b_2 class.
   */
  public static int b(List<ImageHeaderParser> paramList, a_2 paramOrientationOpener)
    throws IOException
  {
    int j = paramList.size();
    int i = 0;
    while (i < j)
    {
      int k = ((com.bumptech.glide.load.b_2)paramOrientationOpener).a((ImageHeaderParser)paramList.get(i));
      if (k != -1) {
        return k;
      }
      i += 1;
    }
    return -1;
  }
  
  public static int a(List<ImageHeaderParser> paramList, InputStream paramInputStream, ArrayPool paramArrayPool)
    throws IOException
  {
    // A null stream returns -1 without asking any parser.
    if (paramInputStream == null) {
      return -1;
    }
    Object localObject1 = paramInputStream;
    if (!paramInputStream.markSupported()) {
      localObject1 = new RecyclableBufferedInputStream(paramInputStream, paramArrayPool);
    }
    // 5 MB mark limit so every parser can read from the start
    ((InputStream)localObject1).mark(5242880);
    int j = paramList.size();
    int i = 0;
    int k;
    while (i < j)
    {
      ImageHeaderParser localParser = (ImageHeaderParser)paramList.get(i);
      try
      {
        k = localParser.getOrientation((InputStream)localObject1, paramArrayPool);
      }
      finally
      {
        ((InputStream)localObject1).reset();
      }
      if (k != -1) {
        return k;
      }
      i += 1;
    }
    return -1;
  }
  
  public interface a_2 {}
  
  public interface b_2 {}
}
