/*
 * Stand-in for the Applanga SDK, which Maven Central does not serve: the callback that an update or a
 * language change reports to when it has finished.
 */
package com.applanga.android;

/**
 * Told once an update has finished; {@code success} says whether the translations are usable.
 */
public interface ApplangaCallback {
    void onLocalizeFinished(boolean success);
}
