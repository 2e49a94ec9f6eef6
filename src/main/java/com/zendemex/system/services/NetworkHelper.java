package com.zendemex.system.services;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;

/**
 * Tells whether the device has a working internet connection, now and as it changes.
 */
public interface NetworkHelper {

    /** Starts following the connectivity changes; called once at app start. */
    void startMonitoring();

    boolean isConnected();

    boolean hasNetworkConnection();

    /** The connection state now and after every change. */
    @NonNull
    Observable<Boolean> getInternetConnectedObservable();
}
