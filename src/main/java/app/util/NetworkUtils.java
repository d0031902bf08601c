/*
 * Reads the active network from the system ConnectivityManager through the application context; in
 * both checks a missing manager or no active network reads as false.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

/**
 * 网络状态检查工具类
 */
public class NetworkUtils {
	
	/**
	 * 检查网络是否可用
	 * 
	 * @return true表示网络可用，false表示网络不可用
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) SaasApplication.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null) {
			return false;
		}
		// isAvailable is checked rather than isConnected, so this can be true for a network that
		// is not yet connected.
		return connectivityManager.getActiveNetworkInfo().isAvailable();
	}
	
	/**
	 * 检查WiFi是否已连接
	 * 
	 * @return true表示WiFi已连接，false表示WiFi未连接
	 */
	public static boolean isWifiConnected() {
		ConnectivityManager conMgr = (ConnectivityManager) SaasApplication.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr != null) {
			NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
			if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
				// Mobile data or any other connected type returns false.
				return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
			}
		}
		return false;
	}
}
