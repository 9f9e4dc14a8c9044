/*
 * Sends a GET to cb.aspx with the application id, user id and SDK level through an asynchronous
 * HTTP task.
 */
package com.plugin.WebService;

import android.os.Build;

public class RequestInitializateChartboost extends Request {
	public static final String ACTION = "cb.aspx";
	
	private int m_sdk = 0;
	
	public int getSdk(){
		return m_sdk;
	}
	
	public RequestInitializateChartboost(int sdk, IRequestListener listener){
		super(listener);
		
		m_sdk = sdk;
	}
	
	public RequestInitializateChartboost(IRequestListener listener){
		super(listener);
		
		// Defaults to the running device's API level.
		m_sdk = Build.VERSION.SDK_INT;
	}
	
	public void execute(){
		HttpAsyncHTTPRequest task = new HttpAsyncHTTPRequest();
        // Both ids are read when execute runs, not when the request is built.
        task.execute((WebService.URL + RequestInitializateChartboost.ACTION + "?aid=" + WebService.getApplicationId() + "&uid=" + WebService.getUserId() + "&sdk=" + m_sdk));
	}
}
