package com.wangjie.dal.request.core.converter;

import com.wangjie.dal.request.core.request.XRequest;

import java.lang.reflect.Type;

/**
 * Turns the body of a response into the object that the request asked for.
 */
public interface IResponseConverter {
    <T> T convert(XRequest xRequest, byte[] response, Type type);
}
