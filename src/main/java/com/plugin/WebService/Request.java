package com.plugin.WebService;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the web-service requests. A subclass builds its URL and runs it through
 * HttpAsyncHTTPRequest; the answer reaches the listener on the UI thread.
 */
public abstract class Request {
	/**
	 * Status handed to onFailure when the server could not be reached or read.
	 */
	private static final int ERROR_CONNECTION = -1;
	
	private IRequestListener m_listener;
	
	public Request(IRequestListener listener){
		m_listener = listener;
	}
	
	/**
	 * HTTP GET of the given URL on a background thread. A 200 hands the body to onSuccess, any
	 * other status (or ERROR_CONNECTION) goes to onFailure.
	 */
	protected class HttpAsyncHTTPRequest extends AsyncTask<String, Void, String> {
		/**
		 * Stays ERROR_CONNECTION until a status is read, so a failure before any response reaches
		 * onFailure as -1.
		 */
		private int m_statusCode = ERROR_CONNECTION;
		
		@Override
		protected String doInBackground(String... urls){
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
				try {
					m_statusCode = connection.getResponseCode();
					// Only a 200 carries a body. Any other status returns null, and onPostExecute
					// passes that status to onFailure.
					if (m_statusCode != HttpURLConnection.HTTP_OK)
						return null;
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					// read returns -1 at the end of the stream, so the loop stops there.
					for (int n; (n = in.read(buffer)) > 0; )
						body.write(buffer, 0, n);
					return body.toString("UTF-8");
				}
				finally {
					// Runs on every path, including the early return for a non-200 and a read that
					// throws.
					connection.disconnect();
				}
			}
			catch (IOException ex) {
				// Overwrites a 200 already stored, so a body that breaks off mid-read is reported
				// as a connection failure and not as a success.
				m_statusCode = ERROR_CONNECTION;
				return null;
			}
		}
		
		@Override
		protected void onPostExecute(String body){
			if (body != null)
				m_listener.onSuccess(body);
			else
				m_listener.onFailure(m_statusCode);
		}
	}
}
