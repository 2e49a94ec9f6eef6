// Stand-in for the Approov SDK core, which Maven Central does not serve: the attestation service
// behind the Approov wrapper. This build has neither the native attestation library nor the Approov
// cloud service, so start() fails like the real core does without libapproov.so, and every token,
// JWT and secure-string fetch answers NO_APPROOV_SERVICE (the service cannot be contacted).
package com.ralrarex.approovsdk;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pv.AccessibilityTracker;

/**
 * Core behind Approov: keeps the configuration and settings the app gives, runs fetches and
 * answers them. Without the service no token, signature or measurement is ever issued.
 */
final class ApproovCore {
    private final ExecutorService fetchExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "approov-fetch");
        thread.setDaemon(true);
        return thread;
    });
    private final Approov resultFactory = new Approov();
    private final SdkStorage store = new SdkStorage();

    private Context appContext;
    private String config;
    private String userData;
    private String devKey;
    private AttestationServices services;
    private AccessibilityTracker accessibilityTracker;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private String dataHash;
    private String installAttrs;
    private String userProperty;

    ApproovCore(Context appContext, String config, String userData, String devKey,
                Object reserved1, Object reserved2, Object reserved3) {
        this.appContext = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        this.config = config;
        this.userData = userData;
        this.devKey = devKey;
        this.accessibilityTracker = new AccessibilityTracker(this.appContext);
        store.f(config);
    }

    /**
     * Connects the native attestation services. Throws IllegalArgumentException when the native
     * library is missing (always so in this build); the core then keeps running without them.
     */
    synchronized void start() {
        if (services == null) {
            services = new AttestationServicesAndroid(appContext);
            if (devKey != null) {
                services.configureDevice(devKey);
            }
        }
    }

    synchronized void reinitialize(Context context, String newConfig, String newUserData, String newDevKey) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = newConfig;
        userData = newUserData;
        devKey = newDevKey;
        accessibilityTracker = new AccessibilityTracker(appContext);
        store.f(newConfig);
    }

    void fetchToken(Approov.TokenFetchCallback callback, String url) {
        fetchExecutor.execute(() -> callback.approovCallback(fetchTokenAndWait(url)));
    }

    Approov.TokenFetchResult fetchTokenAndWait(String url) {
        return unavailable();
    }

    /** The configuration the app initialized the SDK with (no newer one can be fetched). */
    synchronized String fetchConfig() {
        return config;
    }

    void fetchCustomJWT(Approov.TokenFetchCallback callback, String payload) {
        fetchExecutor.execute(() -> callback.approovCallback(fetchCustomJWTAndWait(payload)));
    }

    Approov.TokenFetchResult fetchCustomJWTAndWait(String payload) {
        return unavailable();
    }

    void fetchSecureString(Approov.TokenFetchCallback callback, String key, String newDef) {
        fetchExecutor.execute(() -> callback.approovCallback(fetchSecureStringAndWait(key, newDef)));
    }

    Approov.TokenFetchResult fetchSecureStringAndWait(String key, String newDef) {
        return unavailable();
    }

    synchronized AccessibilityTracker getAccessibilityTracker() {
        return accessibilityTracker;
    }

    /** Null: signing keys come from the service, which is not available. */
    String getAccountMessageSignature(String message) {
        return null;
    }

    /** The id of this device installation. */
    String getDeviceID() {
        return store.c();
    }

    /** Null: measurement proofs need the service's measurement session. */
    byte[] getDeviceMeasurementProof(byte[] nonce, byte[] measurementConfig) {
        return null;
    }

    /** Null: installation keys are issued by the service. */
    String getInstallMessageSignature(String message) {
        return null;
    }

    /** Null: installation keys are issued by the service. */
    String getInstallPublicKey() {
        return null;
    }

    /** Null: measurement proofs need the service's measurement session. */
    byte[] getIntegrityMeasurementProof(byte[] nonce, byte[] measurementConfig) {
        return null;
    }

    /** Null: measurement proofs need the service's measurement session. */
    String getMeasurementProof(byte[] nonce, String uid, String reserved) {
        return null;
    }

    /** No pins: they come with the dynamic configuration the service sends. */
    Map<String, List<String>> getPins(String pinsType) {
        return Collections.emptyMap();
    }

    /** The native library's SDK id; 0 while the native services are not connected. */
    synchronized long getSDKID() {
        return services == null ? 0 : services.getSDKID();
    }

    synchronized void setActivity(Activity current) {
        activity = new WeakReference<>(current);
    }

    synchronized void setDataHashInToken(String data) {
        dataHash = data;
    }

    synchronized void setDevKey(String key) {
        devKey = key;
        store.c(key);
    }

    synchronized void setInstallAttrsInToken(String attrs) {
        installAttrs = attrs;
    }

    synchronized void setUserProperty(String property) {
        userProperty = property;
    }

    private Approov.TokenFetchResult unavailable() {
        return resultFactory.createResult(Approov.TokenFetchStatus.NO_APPROOV_SERVICE, null,
                "Approov service not available", false, false);
    }
}
