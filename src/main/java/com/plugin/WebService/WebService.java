/*
 * Holds static state shared by the request classes: the base URL, the context, the application id
 * and the user id. Set the context before calling Initializate, which loads the application id
 * from an integer resource.
 */
package com.plugin.WebService;

import android.content.Context;

public class WebService {
	public static final String URL = "https://www.adsbackend.example/adsmanagerkg/";
	
	private static Context m_context;
	
	public static void setContext(Context context){
		m_context = context;
	} 
	
	public static Context getContext() {
		return m_context;
	}
	
	private static int m_applicationId;
	
	public static int getApplicationId(){
		return m_applicationId;
	}
	
	public static void setApplicationId(int applicationId){
		m_applicationId = applicationId;
	}
	
	/**
	 * Stays 0 until setUserId is called.
	 */
	private static int m_userId;
	
	public static int getUserId(){
		return m_userId;
	}
	
	public static void setUserId(int userId){
		m_userId = userId;
	}
	
	public static void Initializate(){
		m_applicationId = m_context.getResources().getInteger(R.integer.WebService_IdApplication);
	}
}
