package com.dalsaria.launcher.control.view;

public class FitGeneralItemView {
}
