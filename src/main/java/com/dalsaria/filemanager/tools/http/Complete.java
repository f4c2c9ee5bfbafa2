/*
 * Callback for a finished request; JSONDownloader passes the response text, or null on failure.
 */
package com.dalsaria.filemanager.tools.http;

public interface Complete {
	
	public void complete(final Object v);
	
}
