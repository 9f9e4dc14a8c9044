/*
 * Requests the offerwall from OW.aspx for the current application id, logging the URL before
 * starting an asynchronous HTTP task.
 */
package com.plugin.WebService;

import android.util.Log;

public class RequestOfferwall extends Request{
	public static final String ACTION = "OW.aspx";
	
	public RequestOfferwall(IRequestListener listener){
		super(listener);
	}

	public void execute(){
		Log.d("WebService", (WebService.URL + RequestOfferwall.ACTION + "?aid=" + WebService.getApplicationId()));
		
		HttpAsyncHTTPRequest task = new HttpAsyncHTTPRequest();
		task.execute((WebService.URL + RequestOfferwall.ACTION + "?aid=" + WebService.getApplicationId()));
	}
}
