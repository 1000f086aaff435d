package com.zendenor.android.ilm;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
