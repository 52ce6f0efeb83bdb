package com.bellalix.theme.ironman;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
