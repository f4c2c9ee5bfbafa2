package com.wangjie.dal.request.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wangjie.dal.request.core.converter.IResponseConverter;
import com.wangjie.dal.request.core.request.XRequest;
import com.wangjie.dal.request.gson.configuration.AnnotationDeserializationExclusionStrategy;
import com.wangjie.dal.request.gson.configuration.AnnotationSerializationExclusionStrategy;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Parses a UTF-8 JSON body with Gson, skipping the fields marked @GsonExclude.
 */
public class GsonConverter implements IResponseConverter {
    private final Gson gson;

    private GsonConverter(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverter create() {
        return new GsonConverter(new GsonBuilder()
                .addSerializationExclusionStrategy(new AnnotationSerializationExclusionStrategy())
                .addDeserializationExclusionStrategy(new AnnotationDeserializationExclusionStrategy())
                .create());
    }

    @Override
    public <T> T convert(XRequest xRequest, byte[] response, Type type) {
        return gson.fromJson(new String(response, StandardCharsets.UTF_8), type);
    }
}
