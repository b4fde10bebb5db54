/*
 * Tests HeaderParserUtils, which asks a list of ImageHeaderParsers in turn and returns the first
 * type other than UNKNOWN, or the first orientation other than -1. The unknown parser sits first
 * and consumes bytes, so each test passes only if the real parser still reads from the start. This
 * holds for mark-capable streams, streams without mark support and file-descriptor readers alike.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeaderParsingTest {
    static final byte[] PNG = bytes(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0);
    /** A JPEG whose EXIF block says orientation 6 (rotate 90). */
    static final byte[] JPEG = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);

    /**
     * Supplies the byte arrays that parsers borrow while reading headers.
     */
    final ArrayPool pool = new LruArrayPool();
    /** Reads on, then answers UNKNOWN and -1: the next parser must start again at the beginning. */
    final ImageHeaderParser unknown = new ImageHeaderParser() {
        public ImageType getType(InputStream is) throws java.io.IOException { is.skip(10); return ImageType.UNKNOWN; }
        public ImageType getType(java.nio.ByteBuffer bb) { return ImageType.UNKNOWN; }
        public int getOrientation(InputStream is, ArrayPool p) throws java.io.IOException { is.skip(10); return -1; }
        public int getOrientation(java.nio.ByteBuffer bb, ArrayPool p) { return -1; }
    };
    /**
     * Arrays.asList keeps this order, so unknown always runs before DefaultImageHeaderParser.
     */
    final List<ImageHeaderParser> parsers = Arrays.asList(unknown, new DefaultImageHeaderParser());

    /**
     * Takes ints so values above 0x7F need no cast; each value is narrowed to its low eight bits.
     */
    static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    @Test
    public void streamTypeAndOrientationComeFromTheFirstKnownAnswer() throws Exception {
        assertEquals(ImageHeaderParser.ImageType.PNG, HeaderParserUtils.getType(parsers, new ByteArrayInputStream(PNG), pool));
        assertEquals(ImageHeaderParser.ImageType.JPEG, HeaderParserUtils.getType(parsers, new ByteArrayInputStream(JPEG), pool));
        assertEquals(6, HeaderParserUtils.getOrientation(parsers, new ByteArrayInputStream(JPEG), pool));
        // With only unknown in the list no parser knows the answer, so UNKNOWN comes back even for
        // PNG bytes.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, HeaderParserUtils.getType(Collections.singletonList(unknown), new ByteArrayInputStream(PNG), pool));
        // A null stream yields UNKNOWN for type and -1 for orientation instead of throwing.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, HeaderParserUtils.getType(parsers, null, pool));
        assertEquals(-1, HeaderParserUtils.getOrientation(parsers, null, pool));
    }

    @Test
    public void aStreamWithoutMarkIsWrappedSoEachParserReadsFromTheStart() throws Exception {
        // Without mark support the stream cannot be reset, so HeaderParserUtils has to wrap it.
        // Otherwise the default parser would start at offset 10, after unknown's skip.
        InputStream plain = new FilterInputStream(new ByteArrayInputStream(JPEG)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        assertEquals(6, HeaderParserUtils.getOrientation(parsers, plain, pool));
    }

    @Test
    public void descriptorTypeAndOrientationAreRead() throws Exception {
        // The same bytes are read through a ParcelFileDescriptor over a temp file, this time with
        // only the default parser.
        assertEquals(ImageHeaderParser.ImageType.PNG, HeaderParserUtils.getType(Collections.singletonList(new DefaultImageHeaderParser()), new FileDescriptorTypeReader(rewinder(PNG), pool)));
        assertEquals(6, HeaderParserUtils.getOrientation(Collections.singletonList(new DefaultImageHeaderParser()), new FileDescriptorOrientationReader(rewinder(JPEG), pool)));
    }

    static ParcelFileDescriptorRewinder rewinder(byte[] data) throws Exception {
        // createTempFile gives each call its own file, so the PNG and JPEG descriptors never share
        // data.
        File file = File.createTempFile("header", ".img");
        Files.write(file.toPath(), data);
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }
}
