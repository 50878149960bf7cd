/*
 * Sends HTTP GET and POST requests on a dedicated HandlerThread and reports each outcome to a
 * ResponseListener. enqueueGet posts a message with what 0 that carries the URL. A message with
 * any other what is read as a two-element String array of URL and body and goes to doPost. Both
 * paths open a connection with timeouts and client headers, read the response, and call onSuccess
 * only for status 200, otherwise onFailure. cancel drops queued messages that have not yet been
 * handled.
 */
package com.nhn.android.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * HTTP GET/POST 전송 시 수행.
 * HandlerThread 를 별도로 생성하여 GET/POST 전송<br>
 * 백그라운드로 수행되며 전송 결과 처리에 관한 콜백제공<br>
 */
public class HttpSender {

	/**
	 * Callbacks run on the sender thread; the stream given to onSuccess is closed as soon as the
	 * callback returns.
	 */
	public static interface ResponseListener {
		void onSuccess(String url, InputStream result);

		void onFailure(String url);
	}

	private Handler handler;
	private HandlerThread thread;

	/**
	 * -1 leaves the HandlerThread at its default priority.
	 */
	int priority;
	ResponseListener listener;
	String threadName;
	private String cookie;

	public HttpSender(int priority, ResponseListener listener, String threadName) {
		this.priority = priority;
		this.listener = listener;
		this.threadName = threadName;
		
		// The thread and handler are created here, so enqueueGet can be called as soon as
		// construction returns.
		startThread();
	}
	
	private void writeBody(OutputStream os, byte[] postBody) throws IOException{
		// Closing the buffered stream also closes the connection's output stream, which ends the
		// fixed-length body.
		BufferedOutputStream bos = new BufferedOutputStream(os);
		bos.write(postBody, 0, postBody.length);
		bos.flush();
		bos.close();
	}
	
	private void notifyFailure(String urlStr, int responseCode){
		if (listener != null) {
			listener.onFailure(urlStr);
		}
	}
	
	private void notifyResponse(String urlStr, int responseCode, InputStream is){
		if (responseCode != 200) {
			// 서버 응답이 OK 가 아닌 경우 (ex. 404 error) 실패로 처리한다.
			notifyFailure(urlStr, responseCode);
		}else{
			notifySuccess(urlStr, is);
		}
	}
	
	private void notifySuccess(String urlStr, InputStream is){
		if(listener != null){
			listener.onSuccess(urlStr, is);
		}
	}
	
	private void setHeaders(HttpURLConnection conn){
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		if(!TextUtils.isEmpty(cookie))
			conn.setRequestProperty("Cookie", cookie);
	}

	private void startThread() {
		thread = new HandlerThread(threadName);
		if (priority != -1)
			thread.setPriority(priority);
		thread.start();
		// The handler is bound to the thread's looper, so messages are processed one at a time, in
		// order, on that thread.
		handler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					doGet((String) msg.obj);
				} else {
					// obj[0] : url, obj[1] : post body
					String[] args = (String[]) msg.obj;
					doPost(args[0], args[1]);
				}
			}

		};
	}

	/**
	 * HTTP 전송에 필요한 기본 정보 설정<br>
	 */
	private HttpURLConnection openConnection2(String urlStr) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(urlStr).openConnection();
			// Both timeouts are 10000 ms, that is 10 seconds.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// http header 부분에 추가하는 내용 
			conn.setRequestProperty("User-Agent", ClientInfo.getUserAgent());
			conn.setRequestProperty("Referer", ClientInfo.getReferer());

		} catch (MalformedURLException e) {
			Log.e("HttpSender", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("HttpSender", e.getMessage(), e);
		}finally{
			if (conn != null)
				conn.disconnect();
		}
		return conn;
	}

	

	/**
	 * thread Handler에 담긴 메시지들 제거 <br> 
	 */
	public void cancel() {
		try {
			// A null token removes every pending callback and message; a request that is already
			// running still completes.
			handler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * urlStr 에 대한 GET 요청을 보냄. 
	 */
	public void enqueueGet(String urlStr) {
		// what 0 routes the URL to doGet in handleMessage.
		Message.obtain(handler, 0, urlStr).sendToTarget();
	}

	/**
	 * POST 전송
	 * 
	 * Param url 전송할 웹 서버 url
	 * Param postBody 전송할 파라미터 문자열 
	 */
	void doPost(String url, String postBody) {
		
		// A null URL is ignored without any listener callback.
		if (url == null) 
			return;
		
		HttpURLConnection conn = openConnection2(url);

		// conn is null when the URL is malformed or openConnection throws.
		if (conn == null) {
			// conn 생성에서 fail 하면 onFailure call back 해준다.
			if (listener != null) {
				listener.onFailure(url);
			}
			return;
		}
		InputStream is = null;
		try {
			
			setHeaders(conn);
			conn.setDoOutput(true);
			// A null body sends no bytes, though doOutput is still set.
			if (postBody != null) {
				byte[] body = postBody.getBytes("UTF-8");
				// The exact UTF-8 byte count must be set before getOutputStream; for example
				// "a=1&b=2" is 7 bytes.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream os = conn.getOutputStream();
				writeBody(os, body);
			}

			is = conn.getInputStream();
			// For error statuses getInputStream throws, so those usually reach the catch block
			// instead of notifyResponse.
			notifyResponse(url, conn.getResponseCode(), is);
			
		} catch (IOException e) {
			Log.e("HttpSender", e.getMessage(), e);
			if (listener != null) {
				listener.onFailure(url);
			}
		} finally {

			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			
		}
	}

	/**
	 * GET 전송
	 *   
	 * Param url 요청에 필요한 파라미터를 담은 url.  
	 */
	void doGet(String url) {
		if (url == null) return ;
	    HttpURLConnection conn = openConnection2(url);
	    
	    if (conn == null) {
			if (listener != null) {
				listener.onFailure(url);
			}
			return;
		}
	    
	    InputStream is = null;
	    try {
	    	
	    	is = conn.getInputStream();
			// As with POST, only status 200 reaches onSuccess.
			notifyResponse(url, conn.getResponseCode(), is);
			
	    } catch (IOException e) {
			Log.e("HttpSender", e.getMessage(), e);
			if (listener != null) {
				listener.onFailure(url);
			}
	    } finally {
	    	if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    }
		
	}

	
}
