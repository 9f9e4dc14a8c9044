/*
 * Asks P.aspx for ad priorities, passing the application id and a connection type code. The
 * default constructor derives that code from the active network, "3g" for mobile and "wf" for
 * Wi-Fi, while the other constructor takes the code as given.
 */
package com.plugin.WebService;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.plugin.Utility.Connectivity;

public class RequestPriority extends Request {
	public static final String ACTION = "P.aspx";
	
	public static final String WIFI = "wf";
	public static final String MOBILE = "3g";
	
	private String m_conntectionType = "";
	
	public String getConntectionType(){
		return m_conntectionType;
	}
	
	public void setConntectionType(String conntectionType){
		m_conntectionType = conntectionType;
	}
	
	public RequestPriority(IRequestListener listener){
		super(listener);
		
		// Needs WebService's context to be set first.
		NetworkInfo networkInfo = Connectivity.getActiveNetworkInfo(WebService.getContext());
		
		// Any other network type, or no connected network, leaves the type empty, so ct is sent
		// blank.
		if((networkInfo != null) && (networkInfo.isConnected())){
			switch(networkInfo.getType()){
				case ConnectivityManager.TYPE_MOBILE:
					m_conntectionType = MOBILE;
					break;
				case ConnectivityManager.TYPE_WIFI:
					m_conntectionType = WIFI;
					break;
			}
		}
		else{
			Log.d("Unity", "Network not connected.");
		}
	}
	
	public RequestPriority(String conntectionType, IRequestListener listener){
		super(listener);
		
		m_conntectionType = conntectionType;
	}
	
	public void execute(){
		HttpAsyncHTTPRequest task = new HttpAsyncHTTPRequest();
        task.execute((WebService.URL + RequestPriority.ACTION + "?aid=" + WebService.getApplicationId() + "&ct=" + m_conntectionType));
	}
}
