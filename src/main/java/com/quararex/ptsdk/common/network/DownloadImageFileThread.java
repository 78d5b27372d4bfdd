/*
 * Downloads one URL into bean.savePath on whatever thread runs this Runnable, resuming with an
 * HTTP Range request when bean.loadedSize is already above zero. run() calls start(bean), which
 * fetches the total size if it is unknown, opens either a truncating stream or a random-access
 * file, and copies the body in 1 KB chunks while advancing loadedSize and reporting whole-percent
 * progress. pause(), resume() and cancel() act on the transfer only through bean.enable, which the
 * copy loop checks after every chunk. The outcome is posted as a Message to _handler, which runs
 * downloadSuccess or downloadFailure on its own thread.
 */
package com.quararex.ptsdk.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.quararex.mcommon.notification.download.DownloadBean;
import com.quararex.mcommon.notification.download.DownloadFile;
import com.quararex.mcommon.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.Future;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadImageFileThread  implements Runnable, DownloadFile.IDownloadProgress{

	/**
	 * Future returned when this Runnable is submitted to an executor; it stays null until
	 * setResult is called, and cancel() dereferences it.
	 */
	private Future<?> result;
	public String savePath;
	
	/**
	 * Loop flag of start(): it is reset to false on entry and set to true once an attempt
	 * finishes, throws or gets an unlisted status, so only the no-stream case goes round again.
	 */
	private boolean stop = false;
	private boolean hasError = false;
	
	private final int SUCCESS = 0;
	private final int FAILED = -1;
	
	public Context context = null;
	
	public ImageView iv = null;

	/**
	 * Returns the body of a GET only for status 200, asking for gzip when isZip is set. A non-200
	 * status or any transport error is caught and logged here, so the declared Exception never
	 * escapes and the caller gets null instead.
	 */
	public HttpEntity getHttpEntity(String netAddress, boolean isZip) throws Exception {
		HttpEntity entity = null;
		L.d("DownloadImageFileThread","getHttpEntity netAddress="+netAddress+",isZip="+isZip);
		try {
			HttpGet httpGet = new HttpGet(netAddress);
			org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();
			if (isZip)
				httpGet.addHeader("Accept-Encoding", "gzip");
			HttpResponse response = httpclient.execute(httpGet);
			
			int responseCode = response.getStatusLine().getStatusCode();
			if (responseCode == 200) 
			{
				entity = response.getEntity();
			}else {
				throw new Exception("Network Exception, ErrorCode: " + responseCode);
			}
		} catch (SSLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entity;
	}
	
    /**
     * Learns the total length from a separate GET and discards its body. Yields -1 when that
     * request fails, because the null entity throws and is caught, and also when the server sends
     * no length.
     */
    private long getFileSize(DownloadBean downloadBean) {  
        long nFileLength = -1;  
        try {  
        	L.d("DownloadImageFileThread","getFileSize 01");
        	L.d("DownloadImageFileThread","getFileSize url="+downloadBean.url);
        	HttpEntity entity = getHttpEntity(downloadBean.url,false);
        	
        	nFileLength = entity.getContentLength();
        	entity.consumeContent();
        } catch (Exception eee) {  
            eee.printStackTrace();  
        }  
        return nFileLength;  
    }  
	
	/**
	 * Runs the transfer on the calling thread and returns when it ends. loadedSize picks the write
	 * path: 0 writes from the start through a new FileOutputStream, while a larger value resumes
	 * with a Range request into a RandomAccessFile at that offset. Each attempt sends one result
	 * message, except when no stream was obtained.
	 */
	public void start(DownloadBean downloadBean) {
		RandomAccessFile threadfile = null;  
		FileOutputStream fos = null;  
		L.d("DownloadImageFileThread","start 00 stop="+stop);
		boolean isSuccess = false;
		
		stop = false;
		while(!stop){
			L.d("DownloadImageFileThread","start 001");
			InputStream is = null;
			
			try {
				HttpResponse response;
				HttpEntity entity;
				int responseCode = 0;
				
				try {
					L.d("ImageViewHelper","start 002 downloadBean.size"+downloadBean.size);
					// The size is fetched only while it is unknown, and it feeds both the Range
					// end and the percentage below.
					if (downloadBean.size<=0) {
						downloadBean.size = this.getFileSize(downloadBean);
					}
					
					L.d("DownloadImageFileThread","start 01");
					HttpGet httpGet = new HttpGet(downloadBean.url);
					org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();
					
					if (downloadBean.loadedSize>0){
						L.d("ImageViewHelper","start 02");
						// Asks for the rest of the file with an inclusive end: loadedSize 500 and
						// size 2000 give bytes=500-1999.
						String range =  "bytes="+downloadBean.loadedSize +"-"  + (downloadBean.size - 1);  
						//设置读取网络图片流的范围  
						httpGet.addHeader("Range", range);  
						
						if (threadfile==null) {
							threadfile = new RandomAccessFile(downloadBean.savePath, "rw");  
							// Sets the file to the full expected length, which truncates or
							// extends whatever was saved there before.
							threadfile.setLength(downloadBean.size);
						}
					}else {
						if (fos == null) {
							L.d("ImageViewHelper","start 03");
					        // A fresh download creates any missing parent folders and the file;
					        // opening the stream without append discards earlier content.
					        File file = new File( downloadBean.savePath );
				            if( !file.getParentFile().exists() )
				            	file.getParentFile().mkdirs();
				            if( !file.exists() ){
				            	L.d("ImageViewHelper","start 04");
				                file.createNewFile();
				            }
				            fos = new FileOutputStream( file );
						}
					}
					
					response = httpclient.execute(httpGet);
					responseCode = response.getStatusLine().getStatusCode();
					L.d("DownloadImageFileThread","start 05 responseCode="+responseCode);
					// Only the listed 2xx codes yield a stream. Any other status sends FAILED and
					// returns at once; finally still closes the streams.
					switch(responseCode) {
						case HttpStatus.SC_OK:
						case HttpStatus.SC_CREATED:
						case HttpStatus.SC_ACCEPTED:
						case HttpStatus.SC_NON_AUTHORITATIVE_INFORMATION:
						case HttpStatus.SC_NO_CONTENT:
						case HttpStatus.SC_RESET_CONTENT:
						case HttpStatus.SC_PARTIAL_CONTENT:
						case HttpStatus.SC_MULTI_STATUS:
							entity = response.getEntity();
							is = entity.getContent();
						break;
						default:
							if (response.getEntity() != null) response.getEntity().consumeContent();
							this.stop = true;
							this.hasError = true;
						break;
					}
					
					if (stop) {
						SendFailed();
						return;
					}
				} catch (IOException eee) {  
					eee.printStackTrace();  
					throw eee;
				} 
				
				// no stream was obtained: try again without reporting a result
				if (is == null) {
					continue;
				}
				
				L.d("DownloadImageFileThread","start 06 responseCode="+responseCode);
				int size=-1;
				int progress = 0;
				int lastProgress = 0;
				byte[] buf = new byte[1024];
				
				do{
					size = is.read(buf, 0, buf.length);
					L.d("DownloadImageFileThread","start 07 size="+size);
					
					if(size != -1){
						if ( fos!=null ) {  
							fos.write( buf, 0, size );
						}else if (threadfile != null) {  
							// Seeking before every chunk keeps each write at loadedSize, which
							// grows by the chunk size just below.
							threadfile.seek( downloadBean.loadedSize);  
							threadfile.write( buf, 0, size );  
						}  
						
						downloadBean.loadedSize += size;  
						
						// Whole percent of the total: 512 of 2048 bytes gives 25. The listener
						// fires only when this integer changes, so many small chunks do not report
						// the same percent twice.
						progress = (int)(downloadBean.loadedSize * 100 / downloadBean.size);
						if (progress != lastProgress) {
							lastProgress = progress;
							downloadProgress(progress);
						}
					}
				}while (size>-1 && !stop && downloadBean.enable);

				// Only reaching the end of the stream is reported as success; leaving the loop
				// because pause() cleared enable is not.
				stop = true;
				isSuccess = (size == -1);
				L.d("DownloadImageFileThread","start 081 ");
			} catch (Exception e) {
				// Any failure, including the rethrown IOException, ends the loop and leads to
				// SendFailed after cleanup.
				stop = true;
				this.hasError = true;
			} finally {
				L.d("DownloadImageFileThread","start 08 ");
				// Streams are closed and their references cleared whether the attempt ended
				// normally, by exception or through the early return above.
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
						fos = null;
					}
					if (threadfile != null) {
						threadfile.close();
						threadfile = null;
					}
				} catch (Exception eee) {
					eee.printStackTrace();
				}
			} 
			
			if (isSuccess) {
				SendSuccess();
			}else {
				SendFailed();
			}
			
			L.d("DownloadImageFileThread","start 09 ");
		}
	}
	  /**
	   * Posts SUCCESS to _handler; the message is dropped once the handler has cleared itself
	   * after a first result.
	   */
	  private void SendSuccess() {
	        Message msg = new Message();
	        msg.what = this.SUCCESS;
	        if (this._handler != null) {  
	            this._handler.sendMessage(msg);  
	        }
	  }
	 
	  private void SendFailed(){
	        Message msg = new Message();
	        msg.what = this.FAILED;
	        if (this._handler != null) {  
	            this._handler.sendMessage(msg);  
	        }   
	  }
	
	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread that
	 * constructs this object, and the outcome callbacks run there. It nulls itself after handling
	 * the first result, so later SendSuccess or SendFailed calls do nothing.
	 */
	private Handler _handler = new Handler() {  
	 
		@Override  
	    public void handleMessage(Message msg) {  
			switch (msg.what) {  
	 
	            case FAILED: {  
	                downloadFailure();  
	                _handler = null;  
	                break;  
	            }  
	            case SUCCESS: {  
	                downloadSuccess();  
	                _handler = null;  
	                break;  
	            }  
	        }  
	    }  
	};  
	private DownloadBean bean;
	
	public DownloadImageFileThread(DownloadBean bean,Context context){
		this.bean=bean;
		this.context = context;
	}
	
	@Override
	public void run() {
		System.out.println("begin download");
		start(bean);
		Log.d("DownloadImageFileThread","run");
	}

	/**
	 * Ends the current attempt after the chunk in progress, leaving loadedSize at the bytes
	 * already written so that a later start resumes from there. resume() only sets the flag back
	 * and does not restart a transfer.
	 */
	public void pause(){
		bean.enable=false;
		Log.d("DownloadImageFileThread","pause");
	}
	
	public void resume(){
		bean.enable=true;
		Log.d("DownloadImageFileThread","resume");
	}
	
	/**
	 * setResult must have been called first; cancel(true) also interrupts the thread that is
	 * running this task.
	 */
	public void cancel(){
		bean.enable=false;
		result.cancel(true);
		Log.d("DownloadImageFileThread","cancel");
	}
	
	public Future<?> getResult() {
		return result;
	}

	public void setResult(Future<?> result) {
		this.result = result;
		Log.d("DownloadImageFileThread","setResult");
	}
	
	@Override
	public void downloadProgress(int progress) {
		Log.d("DownloadImageFileThread","downloadProgress progress="+progress);
	}

	@Override
	public void downloadSuccess() {
		Log.d("DownloadImageFileThread","downloadSuccess ");
	}

	@Override
	public void downloadFailure() {
		Log.d("DownloadImageFileThread","downloadFailure ");
	}

}
