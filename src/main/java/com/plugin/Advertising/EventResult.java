/*
 * Pairs an event type with the ad wrapper that raised it; both are set once in the constructor and
 * only read afterwards.
 */
package com.plugin.Advertising;

import com.plugin.Advertising.Interfaces.IAdvertising;

public class EventResult 
{
	private EventTypes m_eventType;
	public EventTypes getEventType() 
	{
		return m_eventType;
	}
	
	private IAdvertising m_advertising;
	public IAdvertising getAdvertising() 
	{
		return m_advertising;
	}
	
	public EventResult(EventTypes eventType, IAdvertising advertising)
	{
		m_eventType = eventType;
		m_advertising = advertising;
	}
}
