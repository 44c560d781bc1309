/*
 * Streams the bytes of one element out of a QueueFile's ring-buffer file, starting 4 bytes past
 * the element's position and stopping after entry.length bytes. position is kept wrapped after
 * every read, so reads may cross the end of the file.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Reads data from a QueueFile.
 */
public final class QueueFileInputStream extends InputStream {

	public final QueueFile queueFile;
	public int position;
	public int remaining;

	public QueueFileInputStream(QueueFile queueFile, MenuItem2 entry) {
		super();
		this.queueFile = queueFile;
		position = queueFile.wrapPosition(entry.position + 4);
		remaining = entry.length;
	}

	@Override
	public final int read(byte[] buffer, int offset, int count) throws IOException {
		if (((offset | count) < 0) || (count > (buffer.length - offset))) {
			throw new ArrayIndexOutOfBoundsException();
		} else if (remaining > 0) {
			if (count > remaining) count = remaining;
			int position = this.position;
			QueueFile queueFile = this.queueFile;
			position = queueFile.wrapPosition(position);
			int length = queueFile.fileLength;
			RandomAccessFile raf = queueFile.file;
			if (position+count <= length) {
				raf.seek(position);
				raf.readFully(buffer, offset, count);
			} else {
				// The element wraps around the end of the file
				int count2 = length - position;
				// Example with fileLength 4096, position 4090 and count 10: 6 bytes come from 4090
				// and the remaining 4 from offset 16, where wrapped data resumes.
				raf.seek(position);
				raf.readFully(buffer, offset, count2);
				raf.seek(16L);
				raf.readFully(buffer, offset + count2, count - count2);
			}
			this.position = queueFile.wrapPosition(this.position + count);
			remaining -= count;
			return count;
		}
		return -1;
	}

	@Override
	public final int read() throws IOException {
		QueueFile queueFile = this.queueFile;
		RandomAccessFile raf = queueFile.file;
		// Returns -1 once the element is used up, without reading past it.
		if (remaining == 0) return -1;
		raf.seek(position);
		int i = raf.read();
		position = queueFile.wrapPosition(position + 1);
		--remaining;
		return i;
	}
}
