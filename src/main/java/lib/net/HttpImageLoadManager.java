/*
 * Queues image URLs and loads them one after another on a single background AsyncTask. addTask
 * appends to a shared list under m_lock and starts a worker only when none is running. The worker
 * takes tasks from the front until the list is empty, then clears m_taskExec so that the next
 * addTask starts a fresh worker. For each task it asks the listener whether the image is still
 * wanted, tries the ResManager cache, falls back to HttpRequest.getConnectBinary, caches the
 * bitmap and bytes, and hands the bitmap to the listener.
 */
package lib.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import lib.ResManager;
import lib.Sys;

import org.json.JSONException;

/**	HTTP画像読込
 *
 */
public class HttpImageLoadManager {

	/**
	 * Single shared instance; m_lock guards both m_taskList and m_taskExec.
	 */
	static HttpImageLoadManager m_inst = new HttpImageLoadManager();
	static Object m_lock = new Object();
	MyAsyncTask m_taskExec=null;
	
	public static HttpImageLoadManager inst(){
		return m_inst;
	}
	
	/**	タスク一覧 */
	public List<TaskData> m_taskList = new ArrayList<TaskData>();
	
	/**	初期化 */
	public void clear(){
		synchronized (m_lock) {
			m_taskList.clear();
		}
	}
	
	/**	タスク追加 */
	public boolean addTask(String address ,long cacheTime,OnHttpResult ret){
		synchronized (m_lock) {
			TaskData task = new TaskData(address,cacheTime,ret);
			m_taskList.add(task);
			
			// Null means no worker is draining the list. doInBackground sets it back to null
			// inside the same lock when it finds the list empty, so a task added at that moment is
			// either taken by the running loop or starts a new worker.
			if(m_taskExec == null){
				m_taskExec = new MyAsyncTask();
				m_taskExec.execute("");
			}
		}
		return true;
	}
	
	/**	タスクセット */
	class TaskData {
		String m_address = null;
		long m_CacheTime = 60*10;
		/**
		 * Weak reference so a queued task does not keep its listener alive; a task whose listener
		 * has been collected is dropped without loading.
		 */
		WeakReference<OnHttpResult> m_OnResult = null;
		public TaskData(String url,long cacheTime,OnHttpResult ret) {
			m_address = url;
			m_CacheTime = cacheTime;
			m_OnResult = new WeakReference<OnHttpResult>(ret);
		} 
	}
	
	
	/**
	 * 外部用・アプリ経由でHTTP処理
	 */
	public interface OnHttpResult {
		/**
		 * Called on the worker thread just before loading, so a listener can skip URLs it no
		 * longer needs; onResult is also called on the worker thread.
		 */
		public boolean isRequiredToLoad(String url);
		public void onResult(int error,String url,Bitmap bitmap);
	};

	public interface OnHttpJsonResult {
		public void onResult(int error,String url,Bitmap bitmap)  throws JSONException;
	};

	//	非同期処理クラス
	class MyAsyncTask extends AsyncTask<String , Integer , String> {

		//	コンストラクタ
		public MyAsyncTask(Context context) {
		}

		//	コンストラクタ
		public MyAsyncTask() {
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onCancelled() {
		}
		
		@Override
		protected void onPostExecute(String result) {
			Sys.LogDebug("HTTP MGR","終了");
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected String doInBackground(String... params) {

			while(true){
				TaskData task=null;
				String url;long cacheTime;OnHttpResult httpresult;
				synchronized (m_lock) {
					if(m_taskList.size() <= 0){
						m_taskExec=null;
						break;
					}
					Sys.LogDebug("HTTP MGR", "残り "+m_taskList.size() );
					// Taking from index 0 serves tasks in the order they were added.
					task = m_taskList.get(0);
					m_taskList.remove(task);
				}
				// Dropped tasks count as handled; the loop moves on to the next one without any
				// callback.
				if(task == null || task.m_OnResult==null || task.m_OnResult.get()==null) continue;
				
				httpresult = task.m_OnResult.get();
				url = task.m_address;
				cacheTime = task.m_CacheTime;
				
				if( httpresult.isRequiredToLoad(url) == true ){
					Bitmap bmp = ResManager.inst().getBitmap(url);
					// The network is used only on a cache miss; a failed download returns null and
					// produces no callback at all.
					if(bmp == null){
						byte[] binary = HttpRequest.getConnectBinary(url);
						if(binary != null){
							bmp = BitmapFactory.decodeByteArray(binary, 0, binary.length);
							ResManager.inst().setBitmap(url, bmp, cacheTime);
							ResManager.inst().setBinary(url, binary, cacheTime);
						}
					}
					if(bmp !=null){
						httpresult.onResult(0, url, bmp);
					}
				}
			}
			
			
			return null;
		}
	}
}
