package com.zendemex.system.services;

import androidx.annotation.NonNull;

/**
 * Facts about the device the app runs on.
 */
public interface SystemHelper {

    boolean isPackageInstalled(@NonNull String packageName);

    /** The Android version name, e.g. "14". */
    @NonNull
    String getOsVersionName();
}
