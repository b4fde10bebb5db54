/*
 * Picks the first definite answer from an ordered list of image header parsers, for both the image
 * type and the orientation. Each question has two forms: a reader form, where the file-descriptor
 * reader reopens the source for every parser, and a stream form, which marks one stream and resets
 * it after each parser. List order is priority, and the first parser with an answer ends the
 * search.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class HeaderParserUtils
{
  /**
   * Asks each parser in list order and returns the first type that is not UNKNOWN. An empty list,
   * or all parsers answering UNKNOWN, yields UNKNOWN. The reader must be the concrete
   * FileDescriptorTypeReader class, or the cast fails.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> paramList, TypeReader reader)
    throws IOException
  {
    int j = paramList.size();
    int i = 0;
    while (i < j)
    {
      // Any IOException a parser throws stops the loop and reaches the caller, since nothing here
      // catches it.
      ImageHeaderParser.ImageType localImageType = ((FileDescriptorTypeReader)reader).getType((ImageHeaderParser)paramList.get(i));
      // e.g. answers UNKNOWN, T, U return T, and the third parser is never called.
      if (localImageType != ImageHeaderParser.ImageType.UNKNOWN) {
        return localImageType;
      }
      i += 1;
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  /**
   * The caller keeps ownership of the stream; nothing here closes it, nor any wrapper made below.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> paramList, InputStream paramInputStream, ArrayPool paramArrayPool)
    throws IOException
  {
    // A null stream returns UNKNOWN without asking any parser.
    if (paramInputStream == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    InputStream stream = paramInputStream;
    // Streams without mark support are wrapped so that mark and reset work. The wrapper takes its
    // buffers from the pool.
    if (!paramInputStream.markSupported()) {
      stream = new RecyclableBufferedInputStream(paramInputStream, paramArrayPool);
    }
    // 5 MB mark limit so every parser can read from the start
    stream.mark(5242880);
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
        localImageType = localParser.getType(stream);
      }
      finally
      {
        stream.reset();
      }
      // Tested only after the reset, so a failed reset throws even when this parser found a type.
      if (localImageType != ImageHeaderParser.ImageType.UNKNOWN) {
        return localImageType;
      }
      i += 1;
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  /**
   * Orientation counterpart: -1 means unknown, and the first other value wins. The opener must be
   * the concrete FileDescriptorOrientationReader class.
   */
  public static int getOrientation(List<ImageHeaderParser> paramList, OrientationReader reader)
    throws IOException
  {
    int j = paramList.size();
    int i = 0;
    while (i < j)
    {
      // Each parser receives a freshly rewound stream from the reader, so no mark limit applies in
      // this form.
      int k = ((FileDescriptorOrientationReader)reader).getOrientation((ImageHeaderParser)paramList.get(i));
      // e.g. answers -1, k, m return k, and the third parser is never called.
      if (k != -1) {
        return k;
      }
      i += 1;
    }
    return -1;
  }
  
  public static int getOrientation(List<ImageHeaderParser> paramList, InputStream paramInputStream, ArrayPool paramArrayPool)
    throws IOException
  {
    // A null stream returns -1 without asking any parser.
    if (paramInputStream == null) {
      return -1;
    }
    InputStream stream = paramInputStream;
    // A stream without mark support gets a buffer from the pool, so the mark and resets below
    // work.
    if (!paramInputStream.markSupported()) {
      stream = new RecyclableBufferedInputStream(paramInputStream, paramArrayPool);
    }
    // 5 MB mark limit so every parser can read from the start
    stream.mark(5242880);
    int j = paramList.size();
    int i = 0;
    // Declared outside the loop; the reset in finally runs before k is tested, so a failed reset
    // throws even when the parser found a value.
    int k;
    while (i < j)
    {
      ImageHeaderParser localParser = (ImageHeaderParser)paramList.get(i);
      try
      {
        // Unlike getType, orientation parsers also receive the pool.
        k = localParser.getOrientation(stream, paramArrayPool);
      }
      finally
      {
        stream.reset();
      }
      if (k != -1) {
        return k;
      }
      i += 1;
    }
    return -1;
  }
  
  /**
   * Marker interfaces with no methods; the reader overloads cast them to the concrete
   * file-descriptor classes before calling them.
   */
  public interface OrientationReader {}
  
  public interface TypeReader {}
}
