/*
 * Common contract for ad systems: start-up with an event callback, an id, and an active flag.
 */
package com.plugin.Advertising.Interfaces;

public interface IAdvertising
{
	public void Initializate(IAdvertisingEvent adEvent);
	public int getId();
	public boolean isInitializer();
	public boolean getActived();
	public void setActived(boolean enabled);
	
}
