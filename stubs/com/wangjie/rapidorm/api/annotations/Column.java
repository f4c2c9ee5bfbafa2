/*
 * Stand-in for wangjiegulu's RapidORM (no registry serves it): marks a field stored as a column
 * named after the field.
 */
package com.wangjie.rapidorm.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * An Integer or Long primary key left null on insert gets the row id SQLite assigns.
     */
    boolean primaryKey() default false;
}
