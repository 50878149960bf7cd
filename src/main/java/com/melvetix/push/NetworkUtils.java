package com.melvetix.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network Util Class
 */
public class NetworkUtils {
	
	/**
	 * 네트워크 연결 여부 체크하는 함수
	 * @param context
	 * @return Boolean 
	 * 네트워크가 연결 되어 있으면 true 아니면 false
	 */
	protected static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo mCellular =  connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo mWiFi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mBluetooth = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
        
        boolean result = false;
        
        if (mCellular != null && mCellular.isConnectedOrConnecting()) {
        	result = true;
        } else if (mWiFi != null && mWiFi.isConnectedOrConnecting()) {
            result = true;
        } else if (mBluetooth != null && mBluetooth.isConnectedOrConnecting()) {
            result = true;
        }
        return result;
	}
	
	/**
	 * JSON 포맷이 맞는지 체크하는 함수
	 * @param msg
	 * @return boolean 타입 JSON 형식이 맞으면 true 아니면 false
	 */
	@Deprecated
	protected static boolean isJsonObject(String msg) {
		return msg.startsWith("{") && msg.endsWith("}") ? true : false;
	}
}
