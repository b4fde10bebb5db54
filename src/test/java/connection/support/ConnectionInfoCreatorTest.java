/*
 * Robolectric tests of ConnectionInfoCreator reading an InvocationRecord from a hand-built Parcel.
 * The helpers write the layout the creator parses: a header int with the size in its high 16 bits
 * and the id in its low 16. When the high half is all ones, the size is in the following int
 * instead. begin and end bracket a body and back-fill its size, and read rewinds and parses.
 */
package connection.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.BadParcelableException;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionInfoCreatorTest {
    final Parcel parcel = Parcel.obtain();

    /** Writes a header with the size in the next int, filled in by end(). */
    int begin(int id) {
        parcel.writeInt(0xFFFF0000 | id);
        // Placeholder for the body size, overwritten by end.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    void end(int start) {
        int end = parcel.dataPosition();
        // start - 4 is the size slot that begin wrote; it receives the body length in bytes, then
        // the position returns to the end.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    void field(int id, int size) {
        // For example, field(5, 8) writes 0x00080005 ahead of an 8-byte long.
        parcel.writeInt(size << 16 | id);
    }

    Object read() {
        parcel.setDataPosition(0);
        return new ConnectionInfoCreator().createFromParcel(parcel);
    }

    @Test
    public void readsFieldsInAnyOrderAndSkipsUnknownOnes() {
        // Fields arrive out of id order, and id 42 carries 12 bytes that the creator must skip by
        // their size; maxRamSize is never written and reads back as -1.
        int object = begin(20293);
        int s = begin(7);
        parcel.writeString("/init");
        end(s);
        field(5, 8);
        parcel.writeLong(5L << 40);
        s = begin(42);
        parcel.writeInt(1);
        parcel.writeLong(2);
        end(s);
        field(8, 4);
        parcel.writeInt(8);
        field(1, 4);
        parcel.writeInt(1);
        s = begin(6);
        parcel.writeString("/");
        end(s);
        field(4, 8);
        parcel.writeLong(4);
        field(3, 4);
        parcel.writeInt(3);
        field(2, 4);
        parcel.writeInt(2);
        end(object);

        InvocationRecord r = (InvocationRecord) read();
        assertEquals("1 2 3 4 " + (5L << 40) + " / /init 8 -1", r.version + " " + r.kernelType + " " + r.sizeOfInitrd + " "
                + r.initrd + " " + r.kernel + " " + r.rootPath + " " + r.initPath + " " + r.defaultCpu + " " + r.maxRamSize);
    }

    @Test
    public void refusesAWrongObjectHeaderOrASizePastTheEnd() {
        // An object header with id 20294 instead of 20293 is refused.
        end(begin(20294));
        assertThrows(BadParcelableException.class, this::read);
        parcel.setDataPosition(0);
        begin(20293);
        field(1, 4);
        parcel.writeInt(1);
        // The object size at offset 4 is rewritten to 9 while only 8 bytes follow, so the object
        // would end past the data.
        parcel.setDataPosition(4);
        parcel.writeInt(9);
        assertThrows(BadParcelableException.class, this::read);
        // A field size that is negative, or 1 << 20 and so past the end, is refused as well;
        // setDataSize(0) empties the parcel between the two cases.
        for (int size : new int[] {-8, 1 << 20}) {
            parcel.setDataSize(0);
            int object = begin(20293);
            parcel.writeInt(0xFFFF0000 | 42);
            parcel.writeInt(size);
            parcel.writeInt(1);
            end(object);
            assertThrows(BadParcelableException.class, this::read);
        }
    }
}
