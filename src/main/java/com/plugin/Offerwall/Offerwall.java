/*
 * Fetches a list of offers through a web request, turns the JSON reply into items and an adapter,
 * and opens a full-screen list activity to show them. fetch() starts the request only while no
 * list has loaded yet. onSuccess and onFailure, the IRequestListener callbacks handed to the
 * request, set the available flag and tell the listener. show() passes the listener and the
 * adapter to OfferwallActivity through static fields before starting it, so it belongs after a
 * successful fetch; before that the adapter is null.
 */
package com.plugin.Offerwall;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.plugin.WebService.IRequestListener;
import com.plugin.WebService.RequestOfferwall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Offerwall implements IRequestListener
{
	private IOfferwallListener m_listener;
	private Activity m_activity;
	private boolean m_available = false;
	private RequestOfferwall m_request;
	
	private ArrayList<OfferwallItem> m_arrayOfferwalls;
	private OfferwallAdapter m_offerwallAdapter;
	
	public Offerwall(IOfferwallListener listener, Activity activity)
	{
		com.plugin.Resources.R.initializate(activity);
		
		m_listener = listener;
		m_activity = activity;
		m_request = new RequestOfferwall(this);
	}
	
	public IOfferwallListener getListener()
	{
		return m_listener;
	}

	public void setListener(IOfferwallListener listener)
	{
		this.m_listener = listener;
	}

	public void show()
	{
		try
		{	
			// The activity is started by intent and cannot take these objects in a constructor, so
			// they go through static fields, which each later show() overwrites.
			OfferwallActivity.setListener(m_listener);
			OfferwallActivity.setOfferwallAdapter(m_offerwallAdapter);
			Intent offerwall = new Intent(m_activity,OfferwallActivity.class);
			m_activity.startActivity(offerwall);
		}
		catch(Exception ex)
		{
			// If the activity cannot be started, the listener gets onFailed instead of the open
			// and close events.
			ex.printStackTrace();
			if (m_listener!=null)
				m_listener.onFailed();
		}
	}
	
	public boolean isAvailable()
	{
		return m_available;
	}
	
	public void fetch()
	{
		// After a successful load, further calls do nothing, so the first list is kept.
		if(!m_available)
		{
			
			try
			{
				Log.d("Offerwall", "Fetch execute");
				m_request.execute();
			}
			catch (Exception ex)
			{
				// A throw from execute() is reported to the listener as a failed fetch.
				Log.d("Offerwall", "Fetch exception");
				if(m_listener!=null)
					m_listener.onFetchFailed();
			}
		}
	}

	@Override
	public void onSuccess(String response)
	{
		Log.d("Offerwall", "onSuccess : "+response);
		try
		{
			// A fresh list is built for every reply; if parsing fails partway, the adapter from
			// any earlier load stays in place.
			m_arrayOfferwalls = new ArrayList<OfferwallItem>();
	
			JSONObject json = new JSONObject(response);
			// Expects a top-level "offerwall" array whose objects each hold ICON, TITLE,
			// DESCRIPTION and ID strings; one missing key throws and fails the whole fetch.
			JSONArray offerwalls = json.getJSONArray("offerwall");
			
			for(int i=0;i<offerwalls.length();i++)
			{
				JSONObject objectItem = offerwalls.getJSONObject(i);
				m_arrayOfferwalls.add(new OfferwallItem(objectItem.getString("ICON"),objectItem.getString("TITLE"),objectItem.getString("DESCRIPTION"),objectItem.getString("ID"),m_listener,m_activity));
			}
			m_offerwallAdapter = new OfferwallAdapter(m_activity, m_arrayOfferwalls);
			// The flag is set only once the adapter exists, so a show() after onFetchSuccess has a
			// list to display.
			m_available=true;
			if(m_listener!=null)
				m_listener.onFetchSuccess();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			Log.d("Offerwall", "onSuccess  Exception");
			m_available=false;
			if(m_listener!=null)
				m_listener.onFetchFailed();
		}
	}

	@Override
	public void onFailure(int error)
	{
		// The error code is not used; any failure just clears the flag.
		m_available=false;
		if(m_listener!=null)
			m_listener.onFetchFailed();
	}
}
