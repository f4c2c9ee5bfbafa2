package com.dalsaria.launcher.dal.http.pojo;

/**
 * The silence white list the server sends (nav/silencewlist); the application keeps the last one.
 */
public class SilenceEntity {
}
