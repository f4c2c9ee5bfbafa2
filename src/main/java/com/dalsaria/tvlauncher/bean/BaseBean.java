/*
 * Generic serializable wrapper pairing an integer result code with a typed entity payload.
 */
package com.dalsaria.tvlauncher.bean;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {
    public int resultCode;
    public T entity;
}
