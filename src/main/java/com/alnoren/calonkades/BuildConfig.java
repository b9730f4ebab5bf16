package com.alnoren.calonkades;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
