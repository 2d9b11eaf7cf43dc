/*
 * Holds a position in a byte buffer laid out as a table with a vtable. init locates the vtable
 * from the table start, and getVtableEntry reads short entries from it.
 */
package table;

import result.ToastUtils;

import java.nio.ByteBuffer;

public class Table {
	public ByteBuffer buffer;
	public int offset;
	public int vtable;
	public int vtableSize;

	public Table() {
    	if (ToastUtils.instance == null) {
        	ToastUtils.instance = new ToastUtils();
    	}
	}

	/**
	 * An entry at or past vtableSize reads as 0 without touching the buffer. For example, with
	 * vtableSize 8, entry 8 gives 0.
	 */
	public final int getVtableEntry(int entry) {
    if (entry < vtableSize) {
        return buffer.getShort(vtable + entry);
    }
    return 0;
}
	public final void init(int offset, ByteBuffer byteBuffer) {
    	buffer = byteBuffer;
    	if (byteBuffer != null) {
        	this.offset = offset;
        	// the table start holds the distance back to its vtable
        	vtable = offset - byteBuffer.getInt(offset);
        	vtableSize = buffer.getShort(vtable);
    	} else {
        	this.offset = 0;
        	vtable = 0;
        	vtableSize = 0;
    	}
	}
}
