package com.dalsaria.launcher.impl;

public class AnimImpl {
}
