package com.alnoren.biizaa;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
