// Stand-in for the Approov SDK core, which Maven Central does not serve: the device store of the native binding.
package com.ralrarex.approovsdk;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * In-memory device store: the device id (made on first use), the account developer key, the stored
 * configuration value and the pins by type as JSON text. The short method names are the ones
 * AttestationServicesAndroid calls.
 */
final class SdkStorage {
    private String deviceId;
    private String devKey;
    private boolean devKeyApplied;
    private String storeValue;
    private final Map<String, String> pinsByType = new HashMap<>();

    /**
     * Registers the device for devKey: true when the key is new to this store (the registration
     * was created), false when it was already registered.
     */
    synchronized boolean a(String key) {
        if (key == null || key.equals(devKey)) {
            return false;
        }
        devKey = key;
        devKeyApplied = false;
        return true;
    }

    /** Applies the stored developer key to the device configuration. */
    synchronized void a() {
        devKeyApplied = devKey != null;
    }

    /** The pins of one type as JSON text; "{}" when none are stored. */
    synchronized String b(String pinsType) {
        String pins = pinsByType.get(pinsType);
        return pins == null ? "{}" : pins;
    }

    /** Stores the pins of one type as JSON text. */
    synchronized void b(String pinsType, String pinsJson) {
        pinsByType.put(pinsType, pinsJson);
    }

    /** The device id, made once per store. */
    synchronized String c() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    /** Sets the account developer key; it is not applied until a() or validated by g(). */
    synchronized void c(String key) {
        devKey = key;
        devKeyApplied = false;
    }

    /** The stored configuration value, null when none. */
    synchronized String f() {
        return storeValue;
    }

    /** Stores the configuration value. */
    synchronized void f(String value) {
        storeValue = value;
    }

    /** Validates the developer key: true when one is set and not blank. */
    synchronized boolean g() {
        devKeyApplied = devKey != null && !devKey.trim().isEmpty();
        return devKeyApplied;
    }
}
