/*
 * Stand-in for wangjiegulu's RapidORM (no registry serves it): its settings.
 */
package com.wangjie.rapidorm.constants;

public class RapidORMConfig {
    /**
     * When true, every SQL statement is logged under the tag "RapidORM".
     */
    public static boolean DEBUG = false;
}
