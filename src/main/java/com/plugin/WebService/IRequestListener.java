/*
 * Callback for web requests: the result text on success, or a status code on failure.
 */
package com.plugin.WebService;

public interface IRequestListener {
	public abstract void onSuccess(String result);
	public abstract void onFailure(int statusCode); 
}
