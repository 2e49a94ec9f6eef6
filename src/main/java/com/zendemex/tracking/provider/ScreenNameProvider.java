package com.zendemex.tracking.provider;

import androidx.annotation.NonNull;

/**
 * The name of the screen the user is on, as analytics reports it.
 */
public interface ScreenNameProvider {
    @NonNull
    String getScreenName();
}
