/*
 * Holds a byte array with a separate count of valid bytes; Jsnappy passes the array's own length.
 */
package lib.snappy;

/**
 * 展開したデータ
 */
public class Buffer {
	private final byte[] m_Data;
	private final int m_Length;

	public Buffer(byte[] data, int length) {
		m_Data = data;
		m_Length = length;
	}

	public byte[] getData() {
		return m_Data;
	}

	public int getLength() {
		return m_Length;
	}
}
