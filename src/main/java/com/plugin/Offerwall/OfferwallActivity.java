/*
 * Full-screen list showing the offer rows from the adapter handed over in static fields, and
 * reporting opening, skipping and closing to the listener. The static finished flag is cleared on
 * create and set by an item's install click; onDestroy reads it to decide whether the visit counts
 * as skipped.
 */
package com.plugin.Offerwall;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

public class OfferwallActivity extends Activity
{
	private ListView m_listview;
	
	
	public static boolean finished = false;
	private static IOfferwallListener m_listener;
	private static OfferwallAdapter m_offerwallAdapter;
	
	public static OfferwallAdapter getOfferwallAdapter()
	{
		return m_offerwallAdapter;
	}

	public static void setOfferwallAdapter(OfferwallAdapter offerwallAdapter)
	{
		m_offerwallAdapter = offerwallAdapter;
	}

	public static IOfferwallListener getListener()
	{
		return m_listener;
	}

	public static void setListener(IOfferwallListener listener)
	{
		m_listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature must run before any content is set, which setContentView does
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		this.setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		
		finished = false;
		
		if(m_listener!=null)
			m_listener.onOpened();
	
		setContentView(com.plugin.Resources.R.layout.offerwall_activity);
		
		m_listview = (ListView) findViewById(com.plugin.Resources.R.id.offerwall_listview);
		m_listview.setAdapter(m_offerwallAdapter);
	}
	
	@Override
	protected void onDestroy()
	{
		// With no install click since onCreate, the visit is reported as skipped, and onClosed
		// follows in every case.
		if(m_listener!=null && !finished)
			m_listener.onSkipped();
		if(m_listener!=null)
			m_listener.onClosed();
		super.onDestroy();
	}
}
