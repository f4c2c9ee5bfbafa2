package com.dalsaria.www.okhttp.parser;

/**
 * Turns a response body into the result a ResultCallback gets.
 */
public abstract class BaseParser<T> {
    public abstract T parse(String text) throws Exception;
}
