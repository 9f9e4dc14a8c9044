/*
 * Receives the outcome of an offerwall fetch and each stage of showing it.
 */
package com.plugin.Offerwall;

public interface IOfferwallListener
{
	void onFetchFailed();
	void onFetchSuccess();
	
	void onOpened();
	void onSkipped();
	void onFinished();
	void onFailed();
	void onClosed();
}
