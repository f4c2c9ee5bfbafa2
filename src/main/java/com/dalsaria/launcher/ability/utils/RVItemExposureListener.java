package com.dalsaria.launcher.ability.utils;

public class RVItemExposureListener {
}
