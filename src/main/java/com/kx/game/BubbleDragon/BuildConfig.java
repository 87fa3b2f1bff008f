package com.kx.game.BubbleDragon;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
