package com.torrenix.androidsoccer.main.lite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
