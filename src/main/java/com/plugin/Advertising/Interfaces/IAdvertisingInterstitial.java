package com.plugin.Advertising.Interfaces;

/**
 * En el caso de que falle la carga del interstitial,
 * se podra iniciar un nuevo intento de carga llamando al metodo FetchInterstitial
 */
public interface IAdvertisingInterstitial extends IAdvertising
{
	/**
	 * Indica si el adSystem actual esta habilitado para publicidad interstitial.
	 */
	public boolean getEnabledInterstitial();
	/**
	 * Interstitial ads can be retried after a failed load by calling FetchInterstitial again.
	 */
	public void setEnabledInterstitial(boolean enabled);
	
	
	/**
	 * Permite o no llamar al FetchInterstitial automaticamente para intentar obtener un interstitial.
	 */
	public boolean getDisabledAutomaticFetchInterstitial();
	/**
	 * When disabled is true, no automatic FetchInterstitial is attempted.
	 */
	public void setDisabledAutomaticFetchInterstitial(boolean disabled);

	/**
	 * Intenta cargar un interstitial.
	 */
	public void FetchInterstitial(IAdvertisingEvent adEvent);
	
	
	/**
	 * Indica que el interstitial cargado esta disponible para mostrar
	 */
	public boolean isAvailableInterstitial();
	
	/**
	 * Mostrar un interstitial e indicar el resultado.
	 * Si devuelve false significa que no estaba disponible y no se mostrara ninguno.
	 * @param adEvent - callback de resultados.
	 */
	public boolean ShowInterstitial(IAdvertisingEvent adEvent);
	
}
