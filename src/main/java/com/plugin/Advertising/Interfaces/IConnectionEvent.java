/*
 * Callback pair that reports a connection being made and being lost.
 */
package com.plugin.Advertising.Interfaces;

public interface IConnectionEvent
{
	public void onConnected();
	public void onDiconnected();
}
