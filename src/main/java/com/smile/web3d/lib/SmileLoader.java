/*
 * Loads bytes from four sources: app assets by name, a fixed table of raw resources by index, a
 * URL, and the entries of a zip stream, which it unpacks into a SmileDataArray. SetResources must
 * be called first, because the two static-resource loaders read the shared static m_Assets and
 * m_Resources. The static loaders log any failure and return null rather than throwing. extractZip
 * returns null on I/O failure. DownloadResource passes its exceptions on to the caller.
 */
package com.smile.web3d.lib;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.valvirio.dqxtools.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lib.Sys;

public class SmileLoader {
	public static void SetResources( Resources r )
	{
		m_Assets = r.getAssets();
	    m_Resources = r;
	}
	
	/**
	 * Any Throwable, including a missing asset or an unset m_Assets, is logged and turns the
	 * result into null.
	 */
	public static byte[] loadStaticResource(String aFileName)
	{
		Sys.LogDebug( "SmileLoader",  "Java: loadStaticResource Start " + aFileName);
		InputStream is = null;
		byte [] mData = null;
		try {
			is = m_Assets.open(aFileName);
			mData = new byte[is.available()];
			is.read(mData);
			is.close();				
		} catch (Throwable t) {
			Sys.LogInfo("SmileAndroidViewer",aFileName + " load data failure:" + t);
		}
		Sys.LogDebug( "SmileLoader",  "Java: loadStaticResource End");
		return mData;
	}
	
	public static byte[] loadStaticResourceRaw(int aFileId)
	{
		Sys.LogDebug( "SmileLoader",  "Java: loadStaticResourceRaw Start " + aFileId);
		// aFileId indexes this table from 0 to 5 in order; e.g. 1 loads erp_vertexshader_simple.
		// Any other value throws inside the try, so it is logged and null is returned.
		int ResRawIdTable[] = {
				R.raw.youhishi_center,
				R.raw.erp_vertexshader_simple,
				R.raw.erp_pixelshader_simple,
				R.raw.erp_vertexshader_normal,
				R.raw.erp_pixelshader_normal,
				R.raw.erp_pixelshader_celledge
		};
		InputStream is = null;
		byte [] mData = null;
		try {
			is = m_Resources.openRawResource(ResRawIdTable[aFileId]);
			mData = new byte[is.available()];
			is.read(mData);
			is.close();				
		} catch (Throwable t) {
			Sys.LogInfo("SmileAndroidViewer", aFileId + " load data failure:" + t);
		}
		Sys.LogDebug( "SmileLoader",  "Java: loadStaticResourceRaw End");
		return mData;
	}
		
	
	/**
	 * Entries are read to their end and appended in stream order, so blob i is entry i. A
	 * directory entry adds a zero-length blob. ZipException is an IOException, so a malformed
	 * stream also yields null.
	 */
	public static SmileDataArray extractZip( InputStream aZipInput )
	{
		Sys.LogDebug("extract Zip", "Start.");
		SmileDataArray data = null;
		try {
			ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(aZipInput));
			ZipEntry zipEntry = null;
			
			data = new SmileDataArray();
			// One 1 MiB scratch buffer is reused for every entry. Each entry's bytes are gathered
			// in its own stream first, since the size of an entry may not be known ahead.
			byte[] tmpByte = new byte[1 << 20];
			int tmpSize=0;
			while( ( zipEntry = zipIn.getNextEntry() ) != null ) 
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Arrays.fill(tmpByte, (byte) 0);
                while( ( tmpSize = zipIn.read(tmpByte, 0, tmpByte.length) ) != -1 )
                {
                	baos.write(tmpByte, 0, tmpSize);
                }
                
                byte[] uncompressedFile = baos.toByteArray();
                data.AddDataBin(uncompressedFile, uncompressedFile.length);
             	baos.close();
                zipIn.closeEntry();
                // The read loop only exits on -1, so size2 always logs -1.
                Sys.LogDebug("extract Zip", zipEntry.getName() + " size1: " + uncompressedFile.length + " size2: " + tmpSize);
            }
            zipIn.close();
            
			Sys.LogDebug("extract Zip", "End.");
		} catch (FileNotFoundException e) {
			data = null;
			Sys.LogDebug("extract Zip", "zip is not found.");
			e.printStackTrace();
		} catch (IOException e) {
			data = null;
			Sys.LogWarning("extract Zip", "extract failed");
			e.printStackTrace();
		}	    
	    return data;
	}
	
	/**
	 * Timeouts are in milliseconds; 0 means wait without limit. The stream is closed in finally
	 * even when a read fails. If getInputStream itself fails, the exception is thrown before there
	 * is anything to close.
	 */
	public static byte[] DownloadResource(String url_str, int iConnectTimeOut, int iReadTimeOut) 
			throws SocketTimeoutException, IOException {
				
		ByteArrayOutputStream bin =	new ByteArrayOutputStream();
		URL url = new URL(url_str);
		URLConnection conn = url.openConnection();
		conn.setConnectTimeout(iConnectTimeOut);
		conn.setReadTimeout(iReadTimeOut);
		
		InputStream is = conn.getInputStream();
		byte[] buffer = new byte[1024];
		int count;
		
		try {
			while( (count=is.read(buffer)) != -1) 
			{
				bin.write(buffer,0,count);
			}
		} finally {
			is.close();
		}
		return bin.toByteArray();
	}		
	
	/**
	 * Null until SetResources runs.
	 */
	private static AssetManager m_Assets;
	private static Resources m_Resources;
}
