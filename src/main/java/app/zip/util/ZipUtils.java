/*
 * Static helpers for reading and writing little-endian integers in byte buffers, decoding names
 * from raw bytes, and applying a stored packed date/time and attribute byte to a file on disk.
 * setFileLastModified checks its inputs, sets the file's modification time from fh.getLastModFileTime(), and then
 * calls applyFileAttributes, which may call makeReadOnly. Failures surface as ZipException, either wrapping
 * an IOException or carrying a message.
 */
package app.zip.util;

import net.lingala.zip4j.model.FileHeader;

import java.io.DataInput;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import net.lingala.zip4j.exception.ZipException;

public class ZipUtils {

	/**
	 * Reads exactly four bytes into buff and combines them lowest byte first. Each byte is masked
	 * because Java bytes are signed and would otherwise sign-extend. Bytes 78 56 34 12 (hex) give
	 * 0x12345678. A short or failed read surfaces as ZipException wrapping the IOException.
	 */
	public static int readLittleEndianInt(DataInput in, byte[] buff) throws ZipException {
		try {
			in.readFully(buff, 0, 4);
		} catch (IOException ioe) {
			throw new ZipException(ioe);
		}
		return ((buff[0] & 255) | ((buff[1] << 8) & 65280)) | ((buff[2] << 16) & 16711680) | ((buff[3] << 24) & -16777216);
	}

	/**
	 * The flag selects UTF-8; otherwise code page 850 is used. If the named charset is
	 * unavailable, the platform default charset decodes the bytes instead.
	 */
	public static String decodeString(byte[] fileNameBuf, boolean zip64FormatSpecified) {
		String fileName = null;
		if (zip64FormatSpecified) {
			try {
				fileName = new String(fileNameBuf, "UTF8");
				return fileName;
			} catch (UnsupportedEncodingException uee) {
				fileName = new String(fileNameBuf);
				return fileName;
			}
		}
		try {
			fileName = new String(fileNameBuf, "Cp850");
		} catch (UnsupportedEncodingException uee2) {
			fileName = new String(fileNameBuf);
		}
		return fileName;
	}

	public static void setFileLastModified(FileHeader fh, File outFile) throws ZipException {
		if (fh == null) {
			throw new ZipException("cannot set file properties: file header is null");
		}
		if (outFile == null) {
			throw new ZipException("cannot set file properties: output file is null");
		}
		if (!outFile.exists()) {
			throw new ZipException("cannot set file properties: file doesnot exist");
		}
		// fh.getLastModFileTime() is unpacked as a DOS date and time. Bits 25-31 hold years after 1980 and bits 21-24
		// the month, which is 1-based, hence the -1 for Calendar. Bits 16-20 hold the day, 11-15
		// the hour, 5-10 the minute, and 0-4 the seconds halved. Zero or negative values leave the
		// time unchanged.
		if (fh.getLastModFileTime() > 0 && outFile.exists()) {
			int dosTime = fh.getLastModFileTime();
			final Calendar cal = Calendar.getInstance();
			cal.set((dosTime >> 25 & 0x7F) + 1980, (dosTime >> 21 & 0xF) - 1, dosTime >> 16 & 0x1F, dosTime >> 11 & 0x1F, dosTime >> 5 & 0x3F, (dosTime & 0x1F) * 2);
			cal.set(Calendar.MILLISECOND, 0);
			outFile.setLastModified(cal.getTime().getTime());
		}
		applyFileAttributes(fh, outFile, true, true, true, true);
	}

	/**
	 * Only the first byte of fileHeader.getExternalFileAttr() is examined, and a null array means nothing is applied.
	 * Read-only is set when that byte is 1, 3, 33, 35 or 38 and setReadOnly is true; this method
	 * does not read the other three flags.
	 */
	public static void applyFileAttributes(FileHeader fileHeader, File outFile, boolean setReadOnly, boolean setHidden, boolean setArchive, boolean setSystem) throws ZipException {
		if (fileHeader == null) {
			throw new ZipException("invalid file header. cannot set file attributes");
		}
		if (fileHeader.getExternalFileAttr() == null) {
			return;
		}
		switch (fileHeader.getExternalFileAttr()[0]) {
			case 1: {
				if (setReadOnly) {
					makeReadOnly(outFile);
				}
				break;
			}
			case 33: {
				if (setReadOnly) {
					makeReadOnly(outFile);
				}
				break;
			}
			case 35: {
				if (setReadOnly) {
					makeReadOnly(outFile);
				}
				break;
			}
			case 3: {
				if (setReadOnly) {
					makeReadOnly(outFile);
				}
				break;
			}
			case 38: {
				if (setReadOnly) {
					makeReadOnly(outFile);
				}
				break;
			}
			case 50:
			case 48:
			case 2:
			case 18:
			default: {
				break;
			}
		}
	}

	/**
	 * A file that does not exist is skipped without error; only a null reference throws.
	 */
	public static void makeReadOnly(File file) throws ZipException {
		if (file == null) {
			throw new ZipException("input file is null. cannot set read only file attribute");
		}
		if (file.exists()) {
			file.setReadOnly();
		}
	}

	/**
	 * Writes intVal lowest byte first into buf[0..3] and zeros buf[4..15], so buf needs at least
	 * 16 bytes. For 0x01020304, buf starts 04 03 02 01.
	 */
	public static void writeLittleEndianInt(byte[] buf, int intVal) {
		buf[0] = (byte) (intVal & 255);
		buf[1] = (byte) ((intVal >> 8) & 255);
		buf[2] = (byte) ((intVal >> 16) & 255);
		buf[3] = (byte) ((intVal >> 24) & 255);
		buf[4] = 0;
		buf[5] = 0;
		buf[6] = 0;
		buf[7] = 0;
		buf[8] = 0;
		buf[9] = 0;
		buf[10] = 0;
		buf[11] = 0;
		buf[12] = 0;
		buf[13] = 0;
		buf[14] = 0;
		buf[15] = 0;
	}

	/**
	 * Null, empty or whitespace-only paths are rejected with ZipException before the disk is checked.
	 */
	public static boolean pathExists(String path) throws ZipException {
		if (!isNotBlank(path)) {
			throw new ZipException("path is null");
		}
		final File f = new File(path);
		return f.exists();
	}

	/**
	 * Same little-endian decoding as readLittleEndianInt, applied to arr[offset..offset+3]; values
	 * with the top bit set come back negative.
	 */
	public static int readIntAt(byte[] arr, int offset) {
		int value = 0;
		value += ((arr[offset] & 255) | ((arr[offset + 1] << 8) & 65280)) | ((arr[offset + 2] << 16) & 16711680) | ((arr[offset + 3] << 24) & -16777216);
		return value;
	}

	public static boolean isNotBlank(String data) {
		return data != null && data.trim().length() > 0;
	}

	/**
	 * Builds the value from arr[offset+7] down to arr[offset], shifting left eight bits each step,
	 * so the first byte ends up lowest; eight bytes from offset must exist.
	 */
	public static long readLongAt(byte[] arr, int offset) {
		long value = 0L;
		value = (value << 8) + (arr[offset + 7] & 255);
		value = (value << 8) + (arr[offset + 6] & 255);
		value = (value << 8) + (arr[offset + 5] & 255);
		value = (value << 8) + (arr[offset + 4] & 255);
		value = (value << 8) + (arr[offset + 3] & 255);
		value = (value << 8) + (arr[offset + 2] & 255);
		value = (value << 8) + (arr[offset + 1] & 255);
		value = (value << 8) + (arr[offset] & 255);
		return value;
	}

	/**
	 * Two-byte little-endian value, always in 0..65535 because both bytes are masked. Bytes FF 01
	 * give 0x01FF = 511.
	 */
	public static int readShortAt(byte[] arr, int offset) {
		int value = 0;
		value += (arr[offset] & 255);
		value += (arr[offset + 1] << 8) & 65280;
		return value;
	}
}
