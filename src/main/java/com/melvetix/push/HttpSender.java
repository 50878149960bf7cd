/*
 * Posts a request's parameters as a UTF-8 form body to the URL held in its "url" parameter, and
 * returns the reply through FpmsMsgManager.dispatchResult. send checks connectivity first, builds
 * the HttpPost and starts a PostTask. The task's background step reads the whole body, which must
 * parse as a JSON object, and yields its text or "con_err". The completion step stores that value
 * on the request and dispatches it. The post, client and response are instance fields shared
 * between send and the task, and FpmsMsgManager creates a new sender for each request.
 */
package com.melvetix.push;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class HttpSender {

	HttpPost post;
	HttpClient client;
	ArrayList<NameValuePair> params;
	HttpResponse response;
	Context context;
	
	public HttpSender(Context context) {
		post = new HttpPost();
		this.context = context;

		// 5000 ms applies both to opening the connection and to waiting for data on the socket.
		int timeout = 5000;
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
		HttpConnectionParams.setSoTimeout(httpParameters, timeout);
		client = new DefaultHttpClient(httpParameters);
	}
	
	public void send(FpmsRequest req) throws Exception {
		
		if ( !NetworkUtils.isNetworkAvailable(context) ) {
			req.setResponse("con_err");
			FpmsMsgManager.dispatchResult(req);
			FpmsLog.error("Network is not available!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		
		try {
			// The "url" parameter is the target address and is left out of the form fields below.
			post.setURI(new URI(req.getParam("url")));
			
			params = new ArrayList<NameValuePair>();
			Map<String, String> reqParams = req.getParams();
			for ( String key : reqParams.keySet() ) {
				if ( !key.equals("url") ) {
					params.add(new BasicNameValuePair(key, reqParams.get(key)));
				}
			}

		    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		    post.setEntity(ent);
		    PostTask postTask = new PostTask();
		    postTask.request = req;
		    postTask.execute();
		    
		} catch (Exception e) {
			req.setResponse("fail");
			FpmsMsgManager.dispatchResult(req);
			FpmsLog.error("Network is not available!!!!!!!!!!!!!!!!!!!!!!!!!");
		}
	}
	
	private class PostTask extends AsyncTask <Void, Void, String> {
		
		public FpmsRequest request = null;
		
		@Override
		protected String doInBackground(Void... params) {
			String returnValue = null;
			try {
	    		response = client.execute(post);
	    		
	    		InputStream stream = response.getEntity().getContent();
	    		StringBuilder builder = new StringBuilder();
	    		try {
	    			BufferedReader reader = new BufferedReader(new InputStreamReader(stream, HTTP.UTF_8), 8);

	    			String line = null;
	    			while ((line = reader.readLine()) != null) {
	    				builder.append(line);
	    			}
	    			reader.close();
	    		} finally {
	    			stream.close();
	    		}
	    		
	    		String jsonStr = builder.toString();
	    		// A body that is not a JSON object throws here and is reported as "con_err". For
	    		// example, a plain "OK" reply ends up as con_err.
	    		JSONObject json = new JSONObject(jsonStr);

	    		// send sets request before execute, so the "{}" branch is used only when the task
	    		// runs without one.
	    		if ( request != null ) {
	    			returnValue = json.toString();
	    		} else {
	    			returnValue = "{}";
	    		}
	    		
			} catch(Exception e) {
				e.printStackTrace();
				returnValue = "con_err";
			}
			return returnValue;
		}
		
		@Override
		protected void onPostExecute(String returnValue) {
			// Runs on the main thread after doInBackground, so dispatchResult and the controller
			// see the result there.
			super.onPostExecute(returnValue);

			FpmsLog.warn(returnValue);
			
			request.setResponse(returnValue);
			
			FpmsMsgManager.dispatchResult(request);
		}

		
	}
}
