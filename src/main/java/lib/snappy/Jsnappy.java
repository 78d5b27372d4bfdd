/*
 * Decompresses a whole Snappy block through org.iq80.snappy and wraps the result in a Buffer sized
 * to the output.
 */
package lib.snappy;

import org.iq80.snappy.Snappy;

/**
 * Snappy(圧縮形式)の展開 org.iq80.snappyに任せます。
 */
public class Jsnappy {
	/**
	 * Snappyで圧縮されたデータを展開します。
	 * 壊れたデータでは org.iq80.snappy.CorruptionException を投げます。
	 */
	public static Buffer decompress(byte[] in) {
		byte[] out = Snappy.uncompress(in, 0, in.length);
		return new Buffer(out, out.length);
	}
}
