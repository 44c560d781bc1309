/*
 * Works on a region of a Parcel laid out as fields, each starting with a size int and an id int.
 * seekField reads these headers to skip forward, startField writes them, and createNested makes a
 * reader for a sub-region that shares the three maps, with prefix indented by two spaces.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelReader extends ParcelReaderBase {
    public final SparseIntArray offsets;
    public final int end;
    public int position;

    public int openField;
    public int currentId;
    public final int start;
    public final Parcel parcel;

    public final String prefix;

    public ParcelReader(Parcel parcel, int start, int end, String prefix, MapBacking fields, MapBacking rowWriters, MapBacking rowReaders) {
        super(fields, rowWriters, rowReaders);
        this.offsets = new SparseIntArray();
        this.openField = -1;
        this.currentId = -1;
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    public ParcelReader(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new MapBacking(), new MapBacking(), new MapBacking());
    }

    @Override // ParcelReaderBase
    public final ParcelReader createNested() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int nestedEnd = this.position;
        // A reader that has not advanced from its start uses its own end as the nested end.
        if (nestedEnd == this.start) {
            nestedEnd = this.end;
        }
        return new ParcelReader(parcel, dataPosition, nestedEnd, StringFormatter.concatPrefix(new StringBuilder(), this.prefix, "  "), this.first, this.second, this.third);
    }

    // Skips field by field until the requested id is found or passed
    @Override // ParcelReaderBase
    public final boolean seekField(int fieldId) {
        // The size covers the header too, so adding it to position lands on the next header.
        // Example: a field at 100 with 12 bytes of data has size 20, and the next header is at
        // 120.
        while (true) {
            int pos = this.position;
            if (pos >= this.end) {
                return this.currentId == fieldId;
            }
            if (this.currentId == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so the order goes by characters. Seeking 2
            // while at 10 keeps going because "10" sorts before "2", while seeking 10 while at 9
            // stops with false.
            if (String.valueOf(this.currentId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            int fieldStart = this.position;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(fieldStart);
            int readInt = parcel.readInt();
            this.currentId = parcel.readInt();
            this.position += readInt;
        }
    }

    @Override // ParcelReaderBase
    public final void startField(int fieldId) {
        // Before a new field opens, the previous one gets its size written back at its recorded
        // start, measured to the current data position, and then the position is restored.
        int previousField = this.openField;
        SparseIntArray sparseIntArray = this.offsets;
        Parcel parcel = this.parcel;
        if (previousField >= 0) {
            int previousStart = sparseIntArray.get(previousField);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(previousStart);
            parcel.writeInt(dataPosition - previousStart);
            parcel.setDataPosition(dataPosition);
        }
        this.openField = fieldId;
        sparseIntArray.put(fieldId, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
