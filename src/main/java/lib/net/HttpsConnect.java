/*
 * Sends HTTP requests over a connection that HttpUtil builds and returns the response as text, as
 * a Bitmap, or as raw bytes. connect() is the main path: in DEV_MODE it may return a canned debug
 * JSON, otherwise it connects, writes a form body for POST, and reads the input stream, or the
 * error stream on failure. A compressed body is Snappy-decompressed and has leading header bytes
 * stripped before being read as lines. Most failures come back as a small JSON string with a
 * resultCode instead of an exception. connect(), getBitmap() and getConnectBitmap() hold the
 * static m_lock, so these requests run one at a time across all instances.
 */
package lib.net;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valvirio.dqxtools_core.debug.DebugBreakJsonActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import lib.Sys;
import lib.snappy.Buffer;
import lib.snappy.Jsnappy;

import main.Def;
import main.ErrorCode;
import main.GlobalData;
import main.SysData;

public class HttpsConnect
{
	/**
	 * Built once by a constructor and used by every instance method; if building it throws, the
	 * stack trace is printed and it stays null.
	 */
	HttpURLConnection m_http;
	/**
	 * Static monitor shared by every instance.
	 */
	static Object m_lock = new Object();
	private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
	/**
	 * Delegates each check to the platform default verifier, which is captured once when the class
	 * loads.
	 */
	static final HostnameVerifier PLATFORM_VERIFIER = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);
		}
	};
	/**
	 * Not read or written by any method here.
	 */
	byte[] transferedData;


	/**
	 * Takes the server number and session id from SysData and GlobalData. Use the three-argument
	 * constructor to supply them directly.
	 */
	public HttpsConnect( String address )
	{
		try
        {
			m_http = HttpUtil.getHttpConnection( address, SysData.m_ServerNo, GlobalData.inst().m_SessionID, "URL" );
        }
        catch ( Exception e )
        {
        	e.printStackTrace();
        }
	}
	
	public HttpsConnect( int serverNo, String address, String sessionId )
	{
		try
		{
			m_http = HttpUtil.getHttpConnection( address, serverNo, sessionId, "URL" );
			
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the platform trust managers, built from the default algorithm. Passing a null
	 * KeyStore to init selects the system default trust store. Returns null when the factory
	 * cannot be created or initialised.
	 */
	public static TrustManager[] getDefaultTrustManagers()
	{
		try
		{
			TrustManagerFactory tmf = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
			tmf.init( (KeyStore) null );
			return tmf.getTrustManagers();
		}
		catch ( GeneralSecurityException e )
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	public void addHeader( final String field, final String newvalue )
    {
		m_http.setRequestProperty(field, newvalue);
    }
	
	/**
	 * True only when the whole string is one or more hex digits, in either case. The empty string
	 * gives false.
	 */
	private boolean hexCheck(String str){
		Pattern p = Pattern.compile("^[0-9A-Fa-f]+$");
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * Holds both the instance monitor and the static m_lock for the whole request. The caller
	 * always gets a String back, either the response lines each ending in "\n" or a
	 * {"resultCode":N} error.
	 */
	@SuppressLint("DefaultLocale")
	public synchronized String connect( String method, String... arg )
	{
		synchronized( m_lock )
		{
		    final boolean bPost = method.equals("POST");
		    long startTimeCom = System.currentTimeMillis();

		    if(Def.DEV_MODE){
				// A preset DEBUG_JSON is returned once and then cleared, so the next call goes to
				// the network.
				if(Def.DEBUG_JSON != null){
					String ret = Def.DEBUG_JSON;
					Def.DEBUG_JSON = null;
					return ret;
				}
				if(DebugBreakJsonActivity.JSON_DATA_LIST.size() != 0){
					int size = DebugBreakJsonActivity.JSON_DATA_LIST.size();
					String ret = new String();
					// Worked example: the path "/a/b/c" splits into ["", "a", "b", "c"], which
					// becomes url_params ["", "b", "c"]. Index 0 keeps the empty first piece and
					// the second path segment is dropped.
					final String temp[] = m_http.getURL().getPath().split("/");
					String url_params[] = new String[temp.length - 1];
					if(temp.length >= 3){
						url_params[0] = temp[0];
						for(int count = 2; count < temp.length; count++){
							url_params[count - 1] = temp[count];
						}
					}
					for(int i = 0; i < size; i++){
						DebugBreakJsonActivity.JsonData jsonData = DebugBreakJsonActivity.JSON_DATA_LIST.get(i);
						// A rule must be active and have the same number of parts as url_params.
						// Part 0 is never compared.
						if(jsonData.active && jsonData.params.length == url_params.length){
							boolean matching_result = true;
							for(int j = 1; j < jsonData.params.length; j++){
								// "*" matches any segment, "@" matches only a hex segment, and
								// anything else must be equal. Setting j to the length ends the
								// loop at the first mismatch.
								if(jsonData.params[j].equals("@") || jsonData.params[j].equals("*") || jsonData.params[j].equals(url_params[j])){
									if(jsonData.params[j].equals("@") && !hexCheck(url_params[j])){
										matching_result = false;
										j = jsonData.params.length;
									}
								}else{
									matching_result = false;
									j = jsonData.params.length;
								}
							}
							// The first matching rule in list order wins, and its JSON is returned
							// without any network access.
							if(matching_result){
								ret = jsonData.json;
								Sys.LogDebug("HttpsConnect: connect()","@@@@@@@@@@@@@@@@@@@@ " + jsonData.server_program + " IS OVERWRITTEN @@@@@@@@@@@@@@@@@@@@");
								return ret;
							}
						}
					}
				}
			}

			try
			{
				// Only POST changes the method and enables output. Any other method string leaves
				// the connection's default method in place.
				if( bPost )
				{
					m_http.setRequestMethod( method );
					m_http.setDoOutput(true);
				}
				
				// コネクション開始
				m_http.connect();
			}catch( UnknownHostException e ){
				Sys.LogDebug("HTTP InputStreamReader Exception",e.toString());
				// A host that cannot be resolved gets its own code. Any other connect failure is
				// reported as a disconnect.
				return String.format("{\"resultCode\":%d}", ErrorCode.DQX_TOOLS_NETWORK_UNKNOWN_HOST);
			}catch( Exception e ){
				Sys.LogDebug("HTTP InputStreamReader Exception",e.toString());
				return String.format("{\"resultCode\":%d}", ErrorCode.DQX_TOOLS_NETWORK_DISCONNECT);
			}
			
			try
			{
				if( bPost )
				{
					OutputStreamWriter osw = new OutputStreamWriter( m_http.getOutputStream());
					// A separator is written before every item after the first. An item with no
					// "=" or an empty value is not written.
					for( int n=0 ;n<arg.length; n++ )
					{
						if( n != 0 )
						{
							osw.write("&");
						}
						// The limit of 2 keeps any further "=" inside the value, so "k=a=b" sends
						// value "a=b".
						String [] argSp = arg[n].split("=", 2);
						
						// Postの場合、＝の右がnullだったら、その項目は無視
						if( argSp.length > 1 && argSp[1].length() > 0 )
						{
							Sys.LogDebug( "URL POST", argSp[0] + "=" + argSp[1] );
							osw.write( argSp[0] + "=" + argSp[1]);
						}
					}
					osw.flush();
					osw.close();
				}

				String ret = new String();
				BufferedReader reader;
				InputStream inputStream;

				try{
					// getInputStream throws for an error status, which sends control to the catch
					// below.
					inputStream = m_http.getInputStream();
					if(Def.DEV_MODE){
						//HTTP通信にかかった時間を保存
						long tmpComTime = System.currentTimeMillis() - startTimeCom;
						if(GlobalData.inst().m_JsonCompress_Com_MaxTime < tmpComTime)
							GlobalData.inst().m_JsonCompress_Com_MaxTime = tmpComTime;
						if(tmpComTime < GlobalData.inst().m_JsonCompress_Com_MinTime)
							GlobalData.inst().m_JsonCompress_Com_MinTime = tmpComTime;
						GlobalData.inst().m_JsonCompress_Com += tmpComTime;

					}
				}catch( Exception e ){
					Sys.LogDebug("HTTP InputStreamReader Exception",e.toString());
					
					try
					{
						// Read before the error stream so the status can be reported. The error
						// body is only logged.
						int responseCode = m_http.getResponseCode();

						reader = new BufferedReader( new InputStreamReader(m_http.getErrorStream()));
				
						while (true)
						{
							final String buffer = reader.readLine();
							if(buffer == null)
							{
								break;
							}
							ret += buffer;
							ret += "\n";
						}
						
						reader.close();
						Sys.LogDebug("HTTP ErrorStream",ret);
						// The status is folded into the code after a "100" prefix, zero-padded to
						// three digits: 404 gives {"resultCode":100404}.
						return String.format("{\"resultCode\":100%03d}", responseCode );

					}catch( SocketTimeoutException e2 ){
						Sys.LogDebug("HTTP getResponseCode Exception",e2.toString());
						return String.format("{\"resultCode\":%d}", ErrorCode.DQX_TOOLS_NETOWRK_TIMEOUT );
					}catch( FileNotFoundException e2 ){
						Sys.LogDebug("HTTP getResponseCode Exception",e2.toString());
						return String.format("{\"resultCode\":%d}", ErrorCode.DQX_TOOLS_NETOWRK_EXCEPTION );
					}catch( EOFException e2 ){
						
						// 接続が閉じられていた場合
						Sys.LogDebug("HTTP getResponseCode Exception",e2.toString());
						// Flags in GlobalData that the server closed the connection.
						GlobalData.inst().m_IsHttpConnectionClose = true;
						return String.format("{\"resultCode\":%d}", ErrorCode.DQX_TOOLS_NETOWRK_EXCEPTION );

					}catch( IOException e2 ){
						Sys.LogDebug("HTTP getResponseCode Exception",e2.toString());
	
						// 認証エラー
						if( e2.toString().indexOf("authentication") > 0 )
						{
							return String.format("{\"resultCode\":%d}", ErrorCode.DQX_TOOLS_SESSION_INVALID );
						}
						else
						{
							return String.format("{\"resultCode\":%d}", ErrorCode.DQX_TOOLS_NETOWRK_EXCEPTION );
						}
					}
				}
				
				// The choice depends only on whether the header named by Def.COMPRESSED_HEADER is
				// present, not on its value.
				if(isCompressedJson(m_http)){
					if(Def.DEV_MODE){
						long startTimeDecode = System.currentTimeMillis();
						// The whole compressed body is read into memory before decompressing. The
						// timer covers only this read.
						byte[] inputBytes = getBytesUsingChannel(inputStream);
						GlobalData.inst().m_JsonCompress_InputBytes = inputBytes.length;
						long base64DecodeTime = System.currentTimeMillis() - startTimeDecode;
						if(GlobalData.inst().m_JsonCompress_Base64_MaxTime < base64DecodeTime)
							GlobalData.inst().m_JsonCompress_Base64_MaxTime = base64DecodeTime;
						if(base64DecodeTime < GlobalData.inst().m_JsonCompress_Base64_MinTime)
							GlobalData.inst().m_JsonCompress_Base64_MinTime = base64DecodeTime;
						GlobalData.inst().m_JsonCompress_Base64 += base64DecodeTime;

						final Buffer DecodedBuff = Jsnappy.decompress(inputBytes);
						// Leading header bytes are skipped so only the payload after them becomes
						// text.
						final int offset = getOffsetByte(DecodedBuff.getData());
						GlobalData.inst().m_JsonCompress_OriginalBytes = DecodedBuff.getLength() - offset;
						byte[] resultBytes = new byte[DecodedBuff.getLength() - offset];
						System.arraycopy(DecodedBuff.getData(), offset, resultBytes, 0 , DecodedBuff.getLength() - offset);
						reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(resultBytes)));

						long tmpDecodeTime = System.currentTimeMillis() - startTimeDecode;
						if(GlobalData.inst().m_JsonCompress_Decode_MaxTime < tmpDecodeTime)
							GlobalData.inst().m_JsonCompress_Decode_MaxTime = tmpDecodeTime;
						if(tmpDecodeTime < GlobalData.inst().m_JsonCompress_Decode_MinTime)
							GlobalData.inst().m_JsonCompress_Decode_MinTime = tmpDecodeTime;
						GlobalData.inst().m_JsonCompress_Decode += tmpDecodeTime;

						Sys.LogDebug("JSON","***** COMPRESSED ***** ");
						Sys.LogDebug("JSON","*** Input: " + inputBytes.length + " Original: " + resultBytes.length + " ***");
						Sys.LogDebug("JSON","*** TIME Total:" + tmpDecodeTime + "[ms]  arrayTime: " + base64DecodeTime + "[ms] ***** ");
					}else{
						final Buffer tmpBuff = Jsnappy.decompress(getBytesUsingChannel(inputStream));
						final int offset = getOffsetByte(tmpBuff.getData());
						byte[] resultBytes = new byte[tmpBuff.getLength() - offset];
						System.arraycopy(tmpBuff.getData(), offset, resultBytes, 0, tmpBuff.getLength() - offset);
						reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(resultBytes)));
					}
				}else{
					if(Def.DEV_MODE){
						long startTimeDecode = System.currentTimeMillis();
						reader = new BufferedReader( new InputStreamReader(inputStream));
						long tmpDecodeTime = System.currentTimeMillis() - startTimeDecode;
						if(GlobalData.inst().m_JsonCompress_Decode_MaxTime < tmpDecodeTime)
							GlobalData.inst().m_JsonCompress_Decode_MaxTime = tmpDecodeTime;
						if(tmpDecodeTime < GlobalData.inst().m_JsonCompress_Decode_MinTime)
							GlobalData.inst().m_JsonCompress_Decode_MinTime = tmpDecodeTime;
						GlobalData.inst().m_JsonCompress_Decode += tmpDecodeTime;
						// The uncompressed path has no byte-read stage, so its stats are zeroed
						// rather than left from an earlier compressed response.
						GlobalData.inst().m_JsonCompress_Base64_MaxTime = 0;
						GlobalData.inst().m_JsonCompress_Base64_MinTime = 0;
						GlobalData.inst().m_JsonCompress_Base64 = 0;
						Sys.LogDebug("JSON","***** NON-COMPRESS ***** ");
						Sys.LogDebug("JSON","*** TIME Total:" + tmpDecodeTime + "[ms] ***** ");
					}else{
						reader = new BufferedReader( new InputStreamReader(inputStream));
					}
				}

				// Joins the lines with "\n". The reader decodes bytes with the platform default
				// charset.
				while (true)
				{
					final String buffer = reader.readLine();
					if(buffer == null)
					{
						break;
					}
					ret += buffer;
					ret += "\n";
				}

				reader.close();
				m_http.disconnect();
				
				return ret;
			}catch( Exception e ){
				Sys.LogDebug("HTTP Exception",e.toString());
				m_http.disconnect();
			}
		}

		// Reached only after the catch just above, once the connection has been disconnected.
		return String.format("{\"resultCode\":%d}", ErrorCode.DQX_TOOLS_NETOWRK_EXCEPTION );
	}

	/**
	 * Copies the stream to a byte array through a 1024-byte direct buffer. A read of -1 ends the
	 * loop. Closing the channels also closes the given stream.
	 */
	public byte[] getBytesUsingChannel(InputStream inputStream) throws IOException{
		ReadableByteChannel in = Channels.newChannel(inputStream);

		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		WritableByteChannel out = Channels.newChannel(bout);

		ByteBuffer buffer = ByteBuffer.allocateDirect(1024);
		for (;;){
			// clear readies the buffer for reading in, and flip limits the write to the bytes just
			// read.
			buffer.clear();
			if (in.read(buffer) < 0)
				break;
			buffer.flip();

			out.write(buffer);
		}

		out.close();
		in.close();
		return bout.toByteArray();
	}

	/**
	 * 展開後バイトデータのヘッダ部分の長さ（オフセット）を取得する
	 */
	private int getOffsetByte(byte[] decodedByte) {
		// Needs at least five bytes that start with four fixed values. Bit 8 of the fifth byte
		// then selects an offset of 13 or 7. For example, a fifth byte of 0x78 has that bit set
		// and gives 13. Any other input gives 0, so the data is used whole.
		if (decodedByte.length >= 5) {
			if (decodedByte[0] == -84 && decodedByte[1] == -19
					&& decodedByte[2] == 0 && decodedByte[3] == 5) {
				int headerByte = decodedByte[4];
				if ((headerByte & 8) == 8) {
					return 13;
				} else {
					return 7;
				}
			}
		}
		return 0;
	}
	
	/**
	 * Neither method nor arg is used. The request is sent with the connection's current settings.
	 * Returns null if connecting or decoding fails.
	 */
	public synchronized Bitmap getBitmap( String method, String... arg ){
		synchronized( m_lock ){
			Bitmap bitmap = null;
			try{
				// コネクション開始
				m_http.connect();

				bitmap = BitmapFactory.decodeStream(m_http.getInputStream());
				
				m_http.disconnect();
			}catch( Exception e ){
				Sys.LogDebug("HTTP Exception",e.toString());
				if (m_http != null) m_http.disconnect();
			}

			return bitmap;
			
		}
	}
	
	/**
	 * Takes no lock, unlike connect and getBitmap. Returns null on any exception. Reads in
	 * 1024-byte chunks until read returns -1.
	 */
	public byte[] getBinary( String method, String... arg ){
		
		try{
			// コネクション開始
			m_http.connect();
			
			InputStream is = m_http.getInputStream();
			ByteArrayOutputStream bin = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int count;
			while((count = is.read(buffer)) != -1) {
			    bin.write(buffer, 0, count);
			}

			is.close();
			
			return bin.toByteArray();
			
		}catch( Exception e ){
			Sys.LogDebug("HTTP Exception",e.toString());
			if (m_http != null) m_http.disconnect();
		}
		
		return null;
	}
	
	/**
	 * Static synchronized, so it locks the class monitor and then the shared m_lock. It builds its
	 * own connection with the "URL+I" mode. Exceptions are swallowed and null is returned.
	 */
	public static synchronized Bitmap getConnectBitmap( String address )
	{
		synchronized( m_lock )
		{
			Bitmap bitmap = null;
			try
			{
				HttpURLConnection http = HttpUtil.getHttpConnection( address, "URL+I" );
				
				// コネクション開始
				http.connect();

				bitmap = BitmapFactory.decodeStream(http.getInputStream());
				
				http.disconnect();
			}catch( Exception e ){
			}

			return bitmap;
		}
	}

	/**
	 * JSONが圧縮形式か確認する
	 *
	 */
	public boolean isCompressedJson(HttpURLConnection aHttp){
		boolean isCompressedJson = false;
		// The key match is exact and case-sensitive. It stops at the first match.
		Map<String, List<String>> headers = aHttp.getHeaderFields();
		Iterator<String> headerIt = headers.keySet().iterator();

		while(headerIt.hasNext()){
			String headerKey = headerIt.next();
			if(Def.COMPRESSED_HEADER.equals(headerKey)){
				isCompressedJson = true;
				break;
			}
		}

		return isCompressedJson;
	}
}
