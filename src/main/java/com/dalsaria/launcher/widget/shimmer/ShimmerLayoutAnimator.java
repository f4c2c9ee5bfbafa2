package com.dalsaria.launcher.widget.shimmer;

public class ShimmerLayoutAnimator {
}
