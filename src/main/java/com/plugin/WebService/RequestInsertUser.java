/*
 * Sends a GET to inus.aspx with the application id and a URL-encoded username, which by default
 * comes from the device's first Google account.
 */
package com.plugin.WebService;

import android.net.Uri;

import com.plugin.Utility.Account;

public class RequestInsertUser extends Request {
	public static final String ACTION = "inus.aspx";
	
	private String m_username = "";
	
	public String getUsername(){
		return m_username;
	}
	
	public RequestInsertUser(IRequestListener listener){
		super(listener);
		
		// Gives an empty username when no Google account exists, and needs WebService's context to
		// be set first.
		m_username = Account.getGoogleAccount(WebService.getContext());
	}
	
	public RequestInsertUser(String username, IRequestListener listener){
		super(listener);
		
		m_username = username;
	}
	
	public void execute(){
		HttpAsyncHTTPRequest task = new HttpAsyncHTTPRequest();
        task.execute((WebService.URL + RequestInsertUser.ACTION + "?aid=" + WebService.getApplicationId() + "&uid=" + Uri.encode(m_username)));
	}
}
