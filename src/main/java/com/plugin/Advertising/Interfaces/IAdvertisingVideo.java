package com.plugin.Advertising.Interfaces;

/**
 * En el caso de que falle la carga del video,
 * se podra iniciar un nuevo intento de carga llamando al metodo FetchVideo
 */
public interface IAdvertisingVideo extends IAdvertising
{
	/**
	 * Indica si el adSystem actual esta habilitado para publicidad con video.
	 */
	public boolean getEnabledVideo();
	/**
	 * Video ads can be retried after a failed load by calling FetchVideo again.
	 */
	public void setEnabledVideo(boolean enabled);
	
	
	/**
	 * Permite o no llamar al FetchVideo automaticamente para intentar obtener un video.
	 */
	public boolean getDisabledAutomaticFetchVideo();
	/**
	 * When disabled is true, no automatic FetchVideo is attempted.
	 */
	public void setDisabledAutomaticFetchVideo(boolean disabled);

	/**
	 * Intenta generar un video.
	 */
	public void FetchVideo(IAdvertisingEvent adEvent);
	
	
	/**
	 * Indica que el video generado esta disponible para mostrar
	 */
	public boolean isAvailableVideo();
	
	
	/**
	 * Mostrar el video y pasar el resultado.
	 * @param adEvent - Callback para indicar los resultados.
	 */
	public boolean ShowVideo(IAdvertisingEvent adEvent);
	
}
