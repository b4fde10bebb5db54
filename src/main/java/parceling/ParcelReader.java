/*
 * Static helpers that read a parcel field by field. validateHeader reads the object header and
 * returns the end position. A caller then reads each field's header int and passes it to the
 * matching read method or to skipField, and ensureAtEnd checks that reading stopped exactly at
 * that end. Every size is checked against the bytes left in the parcel before it is used.
 */
package parceling;

import android.os.BadParcelableException;
import android.os.Parcel;

/**
 * Reads the SafeParcel format: each field starts with a header int holding the field id in its
 * low 16 bits and the size in its high 16 bits, or in the next int when those are 0xFFFF.
 */
public final class ParcelReader {
	/** The id of the header of a whole object. */
	private static final int OBJECT_HEADER = 20293;

	/**
	 * Reads the object header and returns the position where the object ends.
	 */
	public static int validateHeader(Parcel parcel) {
		int header = parcel.readInt();
		int size = readSize(parcel, header);
		int start = parcel.dataPosition();

		// The (char) cast keeps the low 16 bits, which hold the id, while the size sits in the
		// high bits.
		if ((char) header != OBJECT_HEADER) {
			throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
		}

		// The end is measured from after the size, which for a long header includes the extra int.
		return start + size;
	}

	public static int readInt(Parcel parcel, int header) {
		// An int field must declare exactly 4 bytes. Any other size throws before anything is
		// read.
		checkSize(parcel, header, 4);
		return parcel.readInt();
	}

	public static long readLong(Parcel parcel, int header) {
		checkSize(parcel, header, 8);
		return parcel.readLong();
	}

	public static String readString(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		int position = parcel.dataPosition();

		// A zero size means a null string. The position already sits past the header.
		if (size == 0) {
			return null;
		}

		String value = parcel.readString();
		// The position jumps to the declared end, so any padding after the string is skipped,
		// however much readString consumed.
		parcel.setDataPosition(position + size);
		return value;
	}

	public static void skipField(Parcel parcel, int header) {
		int size = readSize(parcel, header);
		// For example, header 0x00080003 gives size 8, so the position moves 8 bytes to the next
		// field.
		parcel.setDataPosition(parcel.dataPosition() + size);
	}

	/**
	 * Throws when the parcel is not at end, the position validateHeader returned.
	 */
	public static void ensureAtEnd(Parcel parcel, int end) {
		if (parcel.dataPosition() != end) {
			throw new BadParcelableException("Overread allowed size end=" + end);
		}
	}

	private static int readSize(Parcel parcel, int header) {
		// When the high half is all ones, as in header 0xFFFF0005, the next int is read as the
		// size. Otherwise the high half itself is the size.
		int size = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;

		// A negative size, which only the extra int can give, or a size larger than the bytes left
		// throws before any read or jump.
		if (size < 0 || size > parcel.dataSize() - parcel.dataPosition()) {
			throw new BadParcelableException("Size read is invalid size=" + size);
		}

		return size;
	}

	private static void checkSize(Parcel parcel, int header, int expected) {
		int size = readSize(parcel, header);

		if (size != expected) {
			throw new BadParcelableException("Expected size " + expected + " got " + size);
		}
	}
}
