package com.dalsaria.launcher.help;

public class BeautyTouchListener {
}
