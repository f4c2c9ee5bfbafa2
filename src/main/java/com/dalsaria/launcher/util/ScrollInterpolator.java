package com.dalsaria.launcher.util;

public class ScrollInterpolator {
}
