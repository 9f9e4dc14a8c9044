package com.plugin.Advertising.Interfaces;

import com.plugin.Advertising.EventResult;

/**
 * Interfaz para recibir los eventos de banners, interstitials y videos.
 *
 */
public interface IAdvertisingEvent
{
	/**
	 * Recibe el resultado de un evento publicitario.
	 */
	public void CallbackResult(EventResult result);
}
