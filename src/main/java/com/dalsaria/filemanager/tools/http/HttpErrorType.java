/*
 * Categories of HTTP failure: request, data parsing, or server switched off.
 */
package com.dalsaria.filemanager.tools.http;

/**
 * Http Error Type
 */
public enum HttpErrorType {
	
	HTTP_REQUEST_ERROR, 
	HTTP_DATA_PARSER_ERROR, 
	HTTP_SERVER_TOGGLE_OFF

}
