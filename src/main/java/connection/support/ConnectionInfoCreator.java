/*
 * Rebuilds an InvocationRecord from a parcel laid out as tagged fields.
 * ParcelReader.validateHeader gives the end position, the loop reads each field by its tag until
 * that position, and ensureAtEnd checks that reading stopped there. Any field missing from the
 * parcel keeps the default set at the top.
 */
package connection.support;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int version = 0;
        int kernelType = 0;
        int sizeOfInitrd = 0;
        long initrd = 0;
        long kernel = 0;
        String rootPath = null;
        String initPath = null;
        // Unlike the other numeric fields, maxRamSize defaults to -1 when tag 9 is absent.
        int maxRamSize = -1;
        int defaultCpu = 0;

		int position = ParcelReader.validateHeader(parcel);

        while(parcel.dataPosition() < position) {

            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits as the field id, so a header of 0x00050002
            // selects tag 2, kernelType. Unknown ids are skipped, so extra fields do not stop the
            // read.
            switch ((char)header) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    kernelType = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    sizeOfInitrd = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    initrd = ParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    kernel = ParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    rootPath = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    initPath = ParcelReader.readString(parcel, header);
                    break;
                case 8:
                    defaultCpu = ParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    maxRamSize = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }

        ParcelReader.ensureAtEnd(parcel, position);
        // The arguments pass defaultCpu (tag 8) before maxRamSize (tag 9).
        return new InvocationRecord(version, kernelType, sizeOfInitrd, initrd, kernel, rootPath, initPath, defaultCpu, maxRamSize);
    }

    @Override
    public Object[] newArray(int arg) {
        return new InvocationRecord[arg];
    }
}
