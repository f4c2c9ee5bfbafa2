/*
 * Field marker read by the two Gson exclusion strategies. Runtime retention lets them see it, and
 * both flags default to true, so a bare annotation excludes the field in both directions.
 */
package com.wangjie.dal.request.gson.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * GsonExclude
 * Gson exclude filter
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GsonExclude {

    boolean serialize() default true;

    boolean deserialize() default true;

}
