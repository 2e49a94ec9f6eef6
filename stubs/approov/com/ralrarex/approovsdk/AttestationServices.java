// Stand-in for the Approov SDK core, which Maven Central does not serve: the native attestation services the core drives.
package com.ralrarex.approovsdk;

/**
 * Operations of the native attestation library; AttestationServicesAndroid binds them to
 * libapproov.so.
 */
abstract class AttestationServices {
    abstract void clearCallback();
    abstract ServiceResult fetchAttestation(RequestType rtype, String url, String client, RequestAttributes ra, TokenAttributes ta);
    abstract String registerDevice(String devKey);
    abstract String fetchSignedToken(String url, RequestAttributes ra, String client);
    abstract String lookupSecureString(String url, String nokey);
    abstract void releaseCallback();
    abstract void createSuccessResultOrError(int code, String error);
    abstract void setListener(ApproovEvent listener);
    abstract boolean checkIntegrity(byte[] salt);
    abstract byte[] getMeasurementSignature(String sid, RequestAttributes ra, byte[] reserved);
    abstract byte[] getSecureHash(String data);
    abstract byte[] getSignedBytes(String data, byte[] reserved);
    abstract String getAttestationInfo();
    abstract void configureDevice(String devkey);
    abstract String getDeviceID();
    abstract String getAccountMessageSignature(String data);
    abstract String getInstallMessageSignature(String data);
    abstract String getMessageSignature(String data, String key);
    abstract String getStoreValue();
    abstract String getPublicConfig();
    abstract String getPins(String data);
    abstract long getSDKID();
    abstract boolean isInitialized();
    abstract boolean isAttestationReady();
    abstract boolean setDevKeyAndValidate(String devkey);
    abstract String setDataHashInToken(String data);
    abstract String setSecureValue(String data, String key);
    abstract void setUserProperty(String userProperty);
    abstract void shutdown();
    abstract boolean isDeviceSupported();
    abstract boolean isDevKeySet(String devkey);
    abstract boolean isUserPropertySet(String data);
    abstract String fetchTokenString(String ido);
    abstract boolean isSecureKeyValid(String data);
    abstract boolean isTokenValid(String data);
}
