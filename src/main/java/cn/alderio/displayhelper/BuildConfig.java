package cn.alderio.displayhelper;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
