package com.plugin.Advertising.Interfaces;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Banner ad contract; ShowBanner only makes sense once ConfigurateBanner has returned true or
 * FetchBanner has produced a banner.
 */
public interface IAdvertisingBanner extends IAdvertising
{
	/**
	 * Permite que el banner sea configurado por su padre.
	 * En caso de que el banner se pueda configurar y el padre lo configure,
	 * devuelve true y tendria sentido llamar al metodo
	 * IAdvertisingBanner.ShowBanner()
	 */
	public boolean ConfigurateBanner(ViewGroup parentView, FrameLayout.LayoutParams params, IAdvertisingEvent adEvent);
	
	/**
	 * indica si el banner esta configurado y preparado para poder ser llamado el ShowBanner.
	 */
	public boolean isConfigurateBanner();
	
	/**
	 * Indica si el banner por defecto esta habilitado 
	 */
	public boolean getEnabledBanner();
	public void setEnabledBanner(boolean enabled);
	
	/**
	 * Height the banner takes in its parent, so callers can reserve layout space.
	 */
	public int getHeightBanner();
	/**
	 * Permite o no llamar al FetchBanner automáticamente para intentar obtener un banner.
	 */
	public boolean getDisabledAutomaticFetchBanner();
	/**
	 * When disabled is true, no automatic FetchBanner is attempted.
	 */
	public void setDisabledAutomaticFetchBanner(boolean disabled);
	
	
	/**
	 * Intenta generar un banner.
	 */
	public void FetchBanner();
	
	/**
	 * Indica que el banner generado esta disponible para mostrar.
	 */
	public boolean isAvailableBanner();
	
	
	/**
	 * indica si el banner está mostrado
	 */
	public boolean isShowBanner();
	/**
	 * Mostrar un banner (si ha sido previamente configurado con ConfigurateBanner o solicitado con FetchBanner).
	 */
	public boolean ShowBanner();
	/**
	 * Si un banner esta mostrado, oculta el mismo.
	 */
	public void HideBanner();
}
