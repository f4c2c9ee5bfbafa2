package com.dalsaria.launcher.util;

public class ViewScaleUtils {
}
