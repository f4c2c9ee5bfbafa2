/*
 * Field-only annotation kept at runtime, so reflection can read it while the app runs.
 */
package com.dalsaria.tvlauncher.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义view的注解
 */
 @Target({ElementType.FIELD})  
@Retention(RetentionPolicy.RUNTIME)  
public @interface InjectView {  
    // Named value, so uses may write @InjectView(n) with one int.
    int value() ; 
}
