package com.ralrarex.approovsdk;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pv.AccessibilityTracker;

/**
 * Public entry point of the Approov SDK. All operations are delegated to a single
 * ApproovCore instance that is created by initialize().
 */
public final class Approov {

    // the underlying ApproovCore instance
    private static ApproovCore sdk;

    /**
     * Enumeration of the possible return codes for a token fetch.
     */
    public enum TokenFetchStatus {

        SUCCESS,                    // Token fetch was successful
        NO_NETWORK,                 // There is no data connection
        MITM_DETECTED,              // A suspected Man-in-the-Middle detected
        POOR_NETWORK,               // The network connection is bad
        NO_APPROOV_SERVICE,         // The Approov service cannot be contacted
        BAD_URL,                    // The URL is not supported
        UNKNOWN_URL,                // Approov is not configured for the specified URL
        UNPROTECTED_URL,            // The specified URL is not protected by Approov
        NO_NETWORK_PERMISSION,      // The application does not have network permission
        MISSING_LIB_DEPENDENCY,     // A required library dependency is missing
        INTERNAL_ERROR,             // An internal error occurred
        REJECTED,                   // The request was rejected
        DISABLED,                   // The Approov service is disabled
        UNKNOWN_KEY                 // The key used is not known
    }

    /**
     * Receives the results of an asynchronous fetch operation
     *
     */
    public interface TokenFetchCallback {
        void approovCallback(TokenFetchResult result);
    }

    /**
     * Holds the outcome of one fetch. It is a non-static inner class, so the createResult helpers
     * at the end of this file, which build it, are instance methods that need an Approov instance.
     */
    public class TokenFetchResult {
        private TokenFetchStatus mStatus;
        private String mToken;
        private String mSecureString;
        private String mARC;
        private String mRejectionReasons;
        private boolean mIsConfigChanged;
        private boolean mIsForceApplyPins;
        private byte[] mMeasurementConfig;

        /**
         * Stores every argument as given, with no null checks or copies. There are no setters, so
         * the fields keep these values for the life of the result.
         */
        private TokenFetchResult(TokenFetchStatus status,
                                 String token,
                                 String secureString,
                                 String arc,
                                 String rejectionReasons,
                                 boolean configChanged,
                                 boolean forceApplyPins,
                                 byte[] measurementConfig) {
            mStatus = status;
            mToken = token;
            mSecureString = secureString;
            mARC = arc;
            mRejectionReasons = rejectionReasons;
            mIsConfigChanged = configChanged;
            mIsForceApplyPins = forceApplyPins;
            mMeasurementConfig = measurementConfig;
        }

        /**
         * Provides the ARC for an associated TokenFetchResult
         * @return Approov request attestation result for a given token fetch
         */
        public String getARC() {
            return mARC;
        }

        /**
         * Get the token associated with the TokenFetchResult, redacting the signature
         *
         * @return String: loggable form of the Approov token
         */
        public String getLoggableToken() {
            // mToken must not be null. The helpers below set it to "" for non-success results.
            // That splits into one empty part and falls to the status-only branch, for example
            // {"status":"NO_NETWORK"}.
            String[] parts = mToken.split("\\.");

            // Check a JWE is being used instead of a JWT
            if (parts.length == 5) {
                // Five dot-separated parts is the JWE compact form, whose payload is encrypted, so
                // only the kind of token is reported.
                return "{\"status\":\"JWE\"}";
            }

            // Not a JWT, so report the status only
            if (parts.length != 3) {
                // Any part count other than three or five, including the single part of an empty
                // token, reports the status alone.
                return "{\"status\":\"" + mStatus.toString() + "\"}";
            }

            // Check the JWT header is correctly formed
            if (!new String(Base64Util.decode(parts[0])).contains("\"typ\":\"JWT\"")) {
                return "{\"status\":\"BAD_JWT_HEADER\"}";
            }

            // If this is a valid JWT then build the payload including a safe signature identifier
            String decodedPayload = new String(Base64Util.decode(parts[1]));
            // Only the first six characters of the signature are kept. That is enough to tell
            // tokens apart in logs without reproducing the signature, and it needs a signature of
            // at least six characters.
            String safeSignature = parts[2].substring(0, 6);
            // Drops the payload's last character, expected to be the closing brace, and appends
            // the sip field. For example, payload {"exp":100} with signature abcdefgh gives
            // {"exp":100,"sip":"abcdef"}.
            return decodedPayload.substring(0, decodedPayload.length()-1) +
                ",\"sip\":\"" + safeSignature + "\"}";
        }

        /**
         * @return byte[]: the measurement configuration or null if missing
         */
        public byte[] getMeasurementConfig() {
            // Returns the stored array itself, so changes made by a caller are seen by later
            // calls. It is null for every result built by createResult.
            return mMeasurementConfig;
        }

        /**
         * Get the rejection reasons for an associated TokenFetchResult
         *
         * @return String: rejection reasons
         */
        public String getRejectionReasons() {
            return mRejectionReasons;
        }

        /**
         * @return String: the secure string fetched result
         */
        public String getSecureString() {
            return mSecureString;
        }

        /**
         * Get the status of a TokenFetchResult
         *
         * @return TokenFetchStatus enum
         */
        public TokenFetchStatus getStatus() {
            return mStatus;
        }

        /**
         * Get the token for an associated TokenFetchResult
         *
         * @return String: Approov token
         */
        public String getToken() {
            return mToken;
        }

        /**
         * @return boolean: Indicates whether the app's dynamic configuration has been updated
         */
        public boolean isConfigChanged() {
            return mIsConfigChanged;
        }

        /**
         * @return boolean: Indicates whether pins must be forcibly applied
         */
        public boolean isForceApplyPins() {
            return mIsForceApplyPins;
        }
    }

    /**
     * Starts an asynchronous fetchApproovToken operation.
     *
     * @param callback the Approov callback function
     * @param url the URL to use for token processing and mint the token
     */
    static public final void fetchApproovToken(TokenFetchCallback callback, String url) {
        // Every public entry point except getSDKID and getSDKVersion checks initialization before
        // its arguments. An uninitialized SDK therefore reports IllegalStateException even when
        // arguments are also null.
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        if (null == callback) {
            throw new IllegalArgumentException("Approov callback cannot be null");
        }

        if (null == url) {
            throw new IllegalArgumentException("Approov url cannot be null");
        }

        // The result arrives later through approovCallback rather than as a return value.
        sdk.fetchToken(callback, url);
    }

    /**
     * Initiates a synchronous fetchApproovToken operation.
     *
     * @param url the URL to use for token processing and mint the token
     * @return the TokenFetchResult for this call
     */
    static public final TokenFetchResult fetchApproovTokenAndWait(String url) {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        if (null == url) {
            throw new IllegalArgumentException("Approov url cannot be null");
        }

        return sdk.fetchTokenAndWait(url);
    }

    /**
     * Fetches the App's configuration.
     * @return String: the configuration fetched as a String.
     */
    static public final String fetchConfig()  {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        return sdk.fetchConfig();
    }

    /**
     * Starts an asynchronous fetchCustomJWT operation.
     *
     * @param callback the Approov callback function
     * @param payload  the custom JWT payload
     */
    static public final void fetchCustomJWT(TokenFetchCallback callback,
                                             String payload) {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        if (null == callback) {
            throw new IllegalArgumentException("Approov callback cannot be null");
        }

        if (null == payload) {
            throw new IllegalArgumentException("Approov payload cannot be null");
        }

        sdk.fetchCustomJWT(callback, payload);
    }

    /**
     * Fetches a custom JWT with the specified payload.
     *
     * @param payload: the custom JWT payload
     * @return the TokenFetchResult for this call
     */
    static public final TokenFetchResult fetchCustomJWTAndWait(String payload)  {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        if (null == payload) {
            throw new IllegalArgumentException("Approov payload cannot be null");
        }

        return sdk.fetchCustomJWTAndWait(payload);
    }

    /**
     * Starts an asynchronous fetchSecureString operation.
     *
     * @param callback the Approov callback function
     * @param key the secure string key
     * @param newDef the new definition for the key
     */
    static public final void fetchSecureString(TokenFetchCallback callback,
                                               String key,
                                               String newDef) {

        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        if (null == callback) {
            throw new IllegalArgumentException("Approov callback cannot be null");
        }

        if (null == key) {
            throw new IllegalArgumentException("Approov key cannot be null");
        }

        // Only key is required. newDef is passed on as given, and null is allowed.
        sdk.fetchSecureString(callback, key, newDef);
    }

    /**
     * Fetches a secure string for the given key.
     *
     * @param key the secure string key
     * @param newDef the new definition for the key
     * @return the TokenFetchResult for this call
     */
    static public final TokenFetchResult fetchSecureStringAndWait(String key,
                                                                  String newDef) {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        if (null == key) {
            throw new IllegalArgumentException("Approov key cannot be null");
        }

        return sdk.fetchSecureStringAndWait(key, newDef);
    }

    /**
     * Get the AccessibilityTracker for the library.
     */
    static public final AccessibilityTracker getAccessibilityTracker() {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        return sdk.getAccessibilityTracker();
    }

    /**
     * Gets an account message signature for the given message.
     *
     * @param message the message to be signed
     * @return String: the signature
     */
    static public final String getAccountMessageSignature(String message)  {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        // The message is passed on without a null check.
        return sdk.getAccountMessageSignature(message);
    }

    /**
     * Gets the device id used by Approov to identify the particular device that the SDK is running
     * on.
     *
     * @return String: The device ID string
     */
    static public final String getDeviceID() {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        return sdk.getDeviceID();
    }

    /**
     * Gets a device measurement proof for a 128-bit (16 byte) nonce.
     *
     * @param nonce: the 128-bit nonce associated with a measurement
     * @param measurementConfig: the measurement configuration
     * @return byte[] containing the measurement proof
     */
    static public final byte[] getDeviceMeasurementProof(byte[] nonce,
                                                         byte[] measurementConfig) {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        // The nonce must be exactly 16 bytes. Null, 15 bytes and 17 bytes are all rejected with
        // the same message.
        if ((null == nonce) || (nonce.length != 16)) {
            throw new IllegalArgumentException("Approov measurement proof must be 128-bits");
        }

        if (null == measurementConfig) {
            throw new IllegalArgumentException("Approov measurement configuration cannot be null");
        }

        return sdk.getDeviceMeasurementProof(nonce, measurementConfig);
    }

    /**
     * Gets an installation message signature for the given message.
     *
     * @param message the message request to be signed
     * @return String: the signature
     */
    static public final String getInstallMessageSignature(String message)  {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        return sdk.getInstallMessageSignature(message);
    }

    /**
     * Gets the public key associated with installation message signatures.
     *
     * @return String: the install public key
     */
     static public final String getInstallPublicKey() {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

         return sdk.getInstallPublicKey();
     }

    /**
     * Gets an integrity measurement proof for a 128-bit (16 byte) nonce.
     *
     * @param nonce: the 128-bit nonce associated with a measurement
     * @param measurementConfig: the measurement configuration
     * @return byte[] containing the measurement proof
     */
    static public final byte[] getIntegrityMeasurementProof(byte[] nonce,
                                                            byte[] measurementConfig) {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        // Same 16-byte nonce rule as getDeviceMeasurementProof.
        if ((null == nonce) || (nonce.length != 16)) {
            throw new IllegalArgumentException("Approov measurement proof must be 128-bits");
        }

        if (null == measurementConfig) {
            throw new IllegalArgumentException("Approov measurement configuration cannot be null");
        }

        return sdk.getIntegrityMeasurementProof(nonce, measurementConfig);
    }

    /**
     * Gets a measurement proof string for the app.
     *
     * @param nonce the nonce bytes
     * @param uid user identifier
     * @param reserved additional string argument
     * @return String: a proof string
     */
    static public final String getMeasurementProof(byte[] nonce, String uid, String reserved)  {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        // Unlike the two byte[] proof methods, this makes no null or nonce length check. All three
        // arguments go to ApproovCore as given.
        return sdk.getMeasurementProof(nonce, uid, reserved);
    }

    /**
     * Gets a message signature for the given message, using the account message signature.
     *
     * @param message the message to be signed
     * @return String: the signature
     */
    static public final String getMessageSignature(String message)  {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        // Delegates to the same call as getAccountMessageSignature, so both return the same result
        // for the same message.
        return sdk.getAccountMessageSignature(message);
    }

    /**
     * returns the certificate public key hash pins.
     *
     * @param pinsType the type of pins
     * @return Map: the pins for each domain
     */
    static public final Map<String, List<String>> getPins(String pinsType) {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        if (null == pinsType) {
            throw new IllegalArgumentException("Pin type may not be null");
        }

        return sdk.getPins(pinsType);
    }

    /**
     * Same pins as getPins, serialized with org.json. Each domain's list becomes a JSON array, and
     * the key order of the output is not defined.
     */
    static public final String getPinsJSON(String pinsType) {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        if (null == pinsType) {
            throw new IllegalArgumentException("Pin type may not be null");
        }

        return new JSONObject(sdk.getPins(pinsType)).toString();
    }

    /**
     *
     * @return long: the SDK ID
     */
    static public final long getSDKID() {
        // Works before initialize. Each such call builds a new AttestationServicesAndroid with a
        // null context, which loads the native library and throws IllegalArgumentException if it
        // is missing. The id is 0 when the native call returns nothing.
        if (null == sdk) {
            // do not throw an exception for accesses to the sdk id
            return new AttestationServicesAndroid(null).getSDKID();
        }

        return sdk.getSDKID();
    }

    /**
     *
     * @param context the Android context
     * @return String: the version of the SDK for Android.
     */
    public static final String getSDKVersion(Context context) {
        // Needs no initialization. The provider is built with the context and every other argument
        // null.
        return new SdkVersionProvider(null, context, null, null, null).getVersion();
    }

    /**
     * Initialize the Approov SDK. A second call is only allowed when the last argument starts
     * with "reinit", in which case the SDK is reinitialized.
     *
     * @param appContext the Android application context
     * @param config the Approov configuration data
     * @param userData additional user data
     * @param devKey the account developer key
     */
    static public void initialize(Context appContext,
                                  String config,
                                  String userData,
                                  String devKey)
    {
        // The context is checked before any state changes, so a failing call leaves an existing
        // instance as it was.
        if (null == appContext) {
            throw new IllegalArgumentException("no appContext provided for Approov SDK initialization");
        }

        // The first call creates the core. A later call reinitializes it only when devKey starts
        // with the case-sensitive prefix "reinit", and otherwise throws before start() runs.
        // start() follows both creation and reinitialization.
        if (null == sdk) {
            sdk = new ApproovCore(appContext, config, userData, devKey, null, null, null);
        }
        else {
            // On a second call a null devKey counts as no reinit request and throws.
            if ((null != devKey) && devKey.startsWith("reinit")) {
                sdk.reinitialize(appContext, config, userData, devKey);
            }
            else {
                throw new IllegalStateException("Approov SDK has already been initialized");
            }
        }

        // start Approov
        sdk.start();
    }

    /**
     * Sets the current Activity.
     * @param activity the Activity
     */
    @Deprecated
    static public final void setActivity(Activity activity) {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        if (null == activity) {
            throw new IllegalArgumentException("setActivity parameter cannot be null");
        }

        sdk.setActivity(activity);
    }

    /**
     * Sets the data hash to be included in Approov tokens.
     *
     * @param data the data for the token data hash
     */
    static public final void setDataHashInToken(String data) {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        if (null == data) {
            throw new IllegalArgumentException("setDataHashInToken data cannot be null");
        }

        sdk.setDataHashInToken(data);
    }

    /**
     * Sets the account developer key.
     *
     * @param devKey the account developer key
     */
    static public final void setDevKey(String devKey)  {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        // devKey is not checked here and may be null.
        sdk.setDevKey(devKey);
    }

    /**
     * Sets installation attributes to be added to Approov tokens.
     *
     * @param installAttrs installation attributes string
     */
    static public final void setInstallAttrsInToken(String installAttrs) {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        if (null == installAttrs) {
            throw new IllegalArgumentException("setInstallAttrsInToken install attributes cannot be null");
        }

        sdk.setInstallAttrsInToken(installAttrs);
    }

     /**
      * Sets the user property used by the SDK.
      *
      * @param userProperty user property
      */
    static public final void setUserProperty(String userProperty)  {
        if (null == sdk) {
            throw new IllegalStateException("Approov SDK has not been initialized");
        }

        // userProperty may be null; it is passed on unchecked.
        sdk.setUserProperty(userProperty);
    }

// helpers to create TokenFetchResult instances

    /*package*/ TokenFetchResult createResult(TokenFetchStatus status,
                                              String arc,
                                              String rejectionReasons,
                                              boolean configChanged,
                                              boolean forceApplyPins) {
        // For a non-success result the token is "" rather than null, so getLoggableToken can split
        // it. The secure string and the measurement config are null.
        return new TokenFetchResult(status, "", null, arc, rejectionReasons,
                                    configChanged, forceApplyPins, null);
    }

    /*package*/ TokenFetchResult createSuccessResult(String token,
                                                     String secureString,
                                                     String arc,
                                                     String rejectionReasons,
                                                     boolean configChanged,
                                                     boolean forceApplyPins,
                                                     byte[] measurementConfig) {
        // Status is always SUCCESS; every other field comes from the caller.
        return new TokenFetchResult(TokenFetchStatus.SUCCESS, token, secureString, arc,
                                    rejectionReasons, configChanged, forceApplyPins,
                                    measurementConfig);
    }
}
