/*
 * Fetches a URL through an HttpURLConnection built by HttpUtil, either as a decoded Bitmap or as
 * raw bytes, and offers the platform's default TrustManagers for HTTPS. Both fetch methods are
 * synchronized on the class and on m_lock, so only one of these requests runs at a time in the
 * process. Each one returns null on any exception after printing its stack trace.
 */
package lib.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class HttpRequest {

	static Object m_lock = new Object();
	/*==============================================================================================
	 URLからBitmapデータを直接取得
	 ==============================================================================================*/
	public synchronized static Bitmap getConnectBitmap(String address) {
		 synchronized (m_lock) {
			 HttpURLConnection http = null;
			 Bitmap bitmap=null;
			 InputStream in = null;
			 try {
				 	//コネクション設定
					http = HttpUtil.getHttpConnection(address, "URL+I");
					http.connect();

					in = http.getInputStream();
					// decodeStream gives null for data it cannot decode, and that null is returned
					// just like a failure.
					bitmap = BitmapFactory.decodeStream(in);
					http.disconnect();
					// Clearing http stops the finally block from disconnecting a second time; on
					// an exception it is still set and gets disconnected there.
					http=null;
					
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				} finally {
					if (in != null) try { in.close(); } catch (Exception e2) {}
					if (http != null) http.disconnect();
				}
			 return bitmap;
		 }
	}

	/*==============================================================================================
	 URLからバイナリを取得
	 ==============================================================================================*/
	public synchronized static byte[] getConnectBinary(String address) {
		 synchronized (m_lock) {
			 HttpURLConnection http = null;
			 InputStream is = null;
			 try {
					//コネクション設定
					http = HttpUtil.getHttpConnection(address, "URL+B");

					http.connect();

					is = http.getInputStream();
					ByteArrayOutputStream bin = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int count;
					
					// Reads in 1024-byte chunks until read returns -1; for example, a 2500-byte
					// body takes reads of 1024, 1024 and 452 bytes.
					while((count = is.read(buf))!=-1){
						bin.write(buf, 0, count);
					}
					is.close();
					http.disconnect();
					http=null;
					return bin.toByteArray();
				
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				} finally {
					if (is != null) try { is.close(); } catch (Exception e2) {}
					if (http != null) http.disconnect();
				}
		 }
	}


	


	HttpURLConnection m_http;
	
	// HTTPS接続用の標準の証明書検証を行うTrustManager
	public static TrustManager[] getDefaultTrustManagers() {
	    try {
	        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	        // A null KeyStore makes the factory use the system's default trusted certificates.
	        factory.init((KeyStore) null);
	        return factory.getTrustManagers();
	    } catch (GeneralSecurityException e) {
	        // Rethrown unchecked, so callers need no try block for this checked exception.
	        throw new IllegalStateException(e);
	    }
	}

}
