/*
 * Writes the body of an APK download response to LifecycleHelper.apkFile, updates the owner's
 * progress dialog, and checks the file's MD5 against the intent's EXTRA_MD5. It returns 0 when the
 * MD5 matches, -1 when there is no download thread or the MD5 does not match, and -3 for a non-200
 * status. It returns -2 whenever the owner's download thread reports isFinished, which is checked
 * before each step and after every buffer.
 */
package com.daldeto.bzk.update;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;

import com.daldeto.bzk.jsbridge.Logger;
import com.daldeto.bzk.jsbridge.PasswordEncoder;

/**
 * 
 * 下载线程中处理返回的response句柄
 *
 */

class DownloadResponseHandler implements ResponseHandler<Integer>{
	
	final LifecycleHelper owner;
	DownloadResponseHandler(LifecycleHelper owner){
		this.owner = owner;
	}
	
	/**
	 * 对返回的response对象进行处理
	 * 
	 * @param response
	 * @return 处理结果的代码：0 成功，-1 失败，-2 已停止，-3 响应状态不正确
	 * @throws ClientProtocolException 协议异常
	 * @throws IOException IO异常
	 */
	public Integer handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
		return parseResponse(response);
	}
	
	public Integer parseResponse(final HttpResponse response) throws ClientProtocolException, IOException
	{
		
		// The download thread must already be stored on the owner, since every later stop check
		// reads it.
		if(owner.downloadThread == null){
			Logger.error(LifecycleHelper.TAG,"downloadApk mDownloadThread==null return");
			return -1;
		}
		
		// A stop takes priority over the status error, so a stopped download reports -2 rather
		// than -3.
		if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
			//不正确的状态，比如文件不存在或是不可访问的
			if(owner.downloadThread.isFinished()){
				Logger.debug(LifecycleHelper.TAG,"downloadApk DownloadThread.isStoped() return");
				return -2;
			}
			
			return -3;
		}
		
		//删除已存在的旧文件
		if(LifecycleHelper.apkFile.isFile() && LifecycleHelper.apkFile.exists()){
			LifecycleHelper.apkFile.delete();
		}
		
		// Parent directories are created because FileOutputStream cannot open a path whose
		// directory is missing.
		if(!LifecycleHelper.apkFile.getParentFile().exists()){
			LifecycleHelper.apkFile.getParentFile().mkdirs();
		}
		
		
		if(owner.downloadThread.isFinished()){
			Logger.debug(LifecycleHelper.TAG,"downloadApk DownloadThread.isStoped() return");
			return -2;
		}
		
		
		FileOutputStream fos = null;
		
		long contentLength = -1;
		try{
			//下载文件进入本地
			
			if(response!=null){
				//取得文件长度
				contentLength = response.getEntity().getContentLength();
			}
			//下载文件的总长度
			if(contentLength > 0){
				owner.progressDialog.setReady(false);
				owner.progressDialog.setProgress(0);
				owner.progressDialog.setMax((int)contentLength);
			}
			
			
			if(owner.downloadThread.isFinished()){
				Logger.debug(LifecycleHelper.TAG,"downloadApk DownloadThread.isStoped() return");
				return -2;
			}
			
			fos = new FileOutputStream(LifecycleHelper.apkFile);
			// Progress counts bytes written so far: three full reads of 8192 put it at 24576, cast
			// to int for the dialog.
			byte[] buffer = new byte[8 * 1024];
			InputStream is = response.getEntity().getContent();
			int len = 0;
			long progress = 0;
			while((len = is.read(buffer)) != -1){
				fos.write(buffer,0,len);
				
				progress += len;
				
				owner.progressDialog.setProgress((int)progress);
				
				// Checking after each chunk ends the copy within one buffer of a stop request, and
				// the finally block still closes the stream.
				if(owner.downloadThread.isFinished()){
					Logger.debug(LifecycleHelper.TAG,"downloadApk DownloadThread.isStoped() return");
					return -2;
				}
			}//~while
			
			//Sleep 50ms
			owner.progressDialog.setProgress((int)contentLength);
			try{
				Thread.sleep(50);
			}
			catch(InterruptedException e)
			{
				
			}
			
			// The dialog is switched to ready and set to the full length a second time, with 50 ms
			// pauses around it, before hashing.
			owner.progressDialog.setReady(true);
			owner.progressDialog.setProgress((int)contentLength);
			try{
				Thread.sleep(50);
			}
			catch(InterruptedException e)
			{
				
			}
			
			// The MD5 covers the whole written file; a null hash or any mismatch counts as a
			// failed download unless the thread was stopped.
			String fileMd5 = PasswordEncoder.computeMd5(LifecycleHelper.apkFile);
			
			String md5 = owner.intent.getStringExtra(LifecycleHelper.EXTRA_MD5);
			if(fileMd5==null || !fileMd5.equals(md5)){
				//下载失败了
				if(owner.downloadThread.isFinished()){
					Logger.debug(LifecycleHelper.TAG,"downloadApk DownloadThread.isStoped() return");
					return -2;
				}
				Logger.debug(LifecycleHelper.TAG,"downloadApk fileMd5 fail:fileMd5="+fileMd5 +",md5="+md5);
				
				if(LifecycleHelper.apkFile.exists() && LifecycleHelper.apkFile.isFile()){
					LifecycleHelper.apkFile.delete();//删除不完整的文件
				}
				
				return -1;
			}
			else{
				//下载成功了
				if(owner.downloadThread.isFinished()){
					Logger.debug(LifecycleHelper.TAG,"downloadApk DownloadThread.isStoped() return");
					return -2;
				}
				return 0;
			}
		}//~try
		finally{
			// Close errors are ignored, so the result code already chosen is returned unchanged.
			if(fos != null){
				try{
					fos.close();
				}
				catch(Exception e){
				}
			}
		}
	}
}
