package com.au.brinetia;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
