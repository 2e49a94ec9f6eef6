package com.ralrarex.approovsdk;

import android.content.Context;

/**
 * Android binding of AttestationServices. Every native operation goes through the single service()
 * call. It selects behaviour by a function number and passes strings at fixed positions of a
 * 31-entry array, so moving a value to another slot changes which argument the native side
 * receives.
 */
class AttestationServicesAndroid extends AttestationServices {

   // the callback object to provide to the native SDK
   private AttestationCallback callback;

   // handle on the device store
   private SdkStorage store;

   /**
    * Creates an instance of Attestation services android internal to this library.
    *
    * @param appContext the android app context
    */
   /*package*/ AttestationServicesAndroid(Context appContext) {
      try {
         // The library must be loaded before the first native call below. Only
         // UnsatisfiedLinkError is converted, and it surfaces as IllegalArgumentException.
         System.loadLibrary("approov");
         store = new SdkStorage();
         // The store is created first because the callback is built with it.
         callback = new AttestationCallback(appContext, store);
         // Runs in the constructor, so it precedes every other service() call through this
         // instance. Its response is not used.
         service(0, 0, null, null, callback);
      }
      catch (UnsatisfiedLinkError e) {
         throw new IllegalArgumentException("Cannot find libapproov.so native library: " + e);
      }
   }

   /**
    * Every method here either is synchronized or takes a synchronized(this) block around its
    * native or store work. Both use this instance's lock, so those calls are serialized per
    * instance. A separate instance, such as the one Approov.getSDKID builds, does not share the
    * lock.
    */
   @Override
   synchronized void clearCallback() {
      callback.a();
   }

   @Override
   synchronized ServiceResult fetchAttestation(RequestType rtype,
                                               String url,
                                               String client,
                                               RequestAttributes ra,
                                               TokenAttributes ta) {
      // convert the requested extended type to the parameter for the service() method
      int type = (rtype == RequestType.REQUEST_ATTEST) ? 1 : (rtype == RequestType.REQUEST_CALIBRATION) ? 2 : 0;

      // Null placeholders fill the unused slots. ta and ra must be non-null because their fields
      // are read directly. ta.a sits in slot 0, client in slot 1, ra.a to ra.g in slots 2 to 8 and
      // url in slot 12, and the array must stay 31 entries long.
      final String data = null;
      final byte[] bytes = null;

      // native service method for fetch attestation
      AttestationServicesResponse rsp = service(2, type, bytes, new String[]{ ta.a, client, ra.a, ra.b, ra.c,
                                                                ra.d, ra.e, ra.f, ra.g, ta.b, ta.c, ta.d, url,
                                                                data, data, data, data, data, ta.e, ta.f, ta.g,
                                                                ta.h, data, data, ta.i, data, data, data, data, ta.j, ta.k
          }, callback);

      // decode the service response
      ServiceResult result = null;
      // A null native response yields a null ServiceResult, which callers must handle.
      if (null != rsp) {
         result = new ServiceResult(rsp.mBytes, rsp.mString, rsp.mBool, rsp.mInt);
      }
      return result;
   }

   @Override
   synchronized String registerDevice(String devKey) {
      // Returns the literal "created" when store.a accepts the key. Otherwise it returns the same
      // value getDeviceID reports.
      return store.a(devKey) ? "created" : store.c();
   }

   @Override
   String fetchSignedToken(String url, RequestAttributes ra, String client) {
      final String data = null;

      // native service method for the fetch signed token request
      synchronized (this) {
         // client is slot 0 and url is slot 1. A null response gives a null result.
         AttestationServicesResponse rsp = service(6, 0, null, new String[]{ client, url, ra.a, ra.b, ra.c, ra.d, ra.e, ra.f, ra.g, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data }, callback);
         return (null == rsp) ? null : rsp.mString;
      }
   }

   @Override
   String lookupSecureString(String url, String nokey) {
      final String data = null;
      final byte[] bytes = null;

      // native service method for the lookup secure string request
      synchronized (this) {
         // url and nokey sit in slots 26 and 27, the same slots setSecureValue uses for its data
         // and key.
         AttestationServicesResponse rsp = service(23, 0, bytes, new String[]{ data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, url, nokey, data, data, data }, callback);
         return (null == rsp) ? null : rsp.mString;
      }
   }

   @Override
   synchronized void releaseCallback() {
      callback.c();
   }

   @Override
   void createSuccessResultOrError(int code, String error) {
      // native service method for create success result or error
      synchronized (this) {
         // code travels as the event argument and error in slot 16. The native response is
         // ignored.
         service(14, code, null, new String[]{ null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, error, null, null, null, null, null, null, null, null, null, null, null, null, null, null }, callback);
      }
   }

   @Override
   synchronized void setListener(ApproovEvent listener) {
      callback.a(listener);
   }

   @Override
   boolean checkIntegrity(byte[] salt) {
      // native service method for check integrity
      synchronized (this) {
         AttestationServicesResponse rsp = service(5, 0, salt, null, callback);
         // As in the other boolean queries here, a null native response counts as false.
         return (null != rsp) && rsp.mBool;
      }
   }

   @Override
   byte[] getMeasurementSignature(String sid, RequestAttributes ra, byte[] reserved) {
      final String data = null;

      // native service method for get measurement signature request
      synchronized (this) {
         // reserved goes in the byte argument, with sid in slot 1 and ra.a to ra.g in slots 2 to
         // 8.
         AttestationServicesResponse rsp = service(7, 0, reserved, new String[]{ data, sid, ra.a, ra.b, ra.c, ra.d, ra.e, ra.f, ra.g, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data, data }, callback);
         return (null == rsp) ? null : rsp.mBytes;
      }
   }

   @Override
   byte[] getSecureHash(String data) {
      byte[] bytes = null;

      // native service method for the get secure hash request
      synchronized (this) {
         AttestationServicesResponse rsp = service(4, 0, bytes, new String[]{ data, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null }, callback);
         return (null == rsp) ? null : rsp.mBytes;
      }
   }

   @Override
   byte[] getSignedBytes(String data, byte[] reserved) {
      // native service method for the get signed bytes request
      synchronized (this) {
         // data sits in slot 1 and reserved in the byte argument.
         AttestationServicesResponse rsp = service(9, 0, reserved, new String[]{ null, data, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null }, callback);
         return (null == rsp) ? null : rsp.mBytes;
      }
   }

   @Override
   String getAttestationInfo() {
      // native service method for get attestation info
      synchronized (this) {
         AttestationServicesResponse rsp = service(11, 0, null, null, callback);
         return (null == rsp) ? null : rsp.mString;
      }
   }

   @Override
   synchronized void configureDevice(String devkey) {
      // Like setDevKeyAndValidate, this hands the key to store.c(String) before its second store
      // call; here that call returns nothing.
      store.c(devkey);
      store.a();
   }

   @Override
   synchronized String getDeviceID() {
      return store.c();
   }

   @Override
   String getAccountMessageSignature(String data) {
      // native service method for the get account message signature request
      synchronized (this) {
         // Account signing puts the message in slot 23 with function 18. Install signing uses slot
         // 15 with function 13, and getMessageSignature puts key in slot 0 and data in slot 1.
         final String[] STKey = { null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, data, null, null, null, null, null, null, null };
         AttestationServicesResponse rsp = service(18, 0, null, STKey, callback);
         return (null == rsp) ? null : rsp.mString;
      }
   }

   @Override
   String getInstallMessageSignature(String data) {
      // native service method for the get installation message signature request
      synchronized (this) {
         final String[] STKey = { null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, data, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null };
         AttestationServicesResponse rsp = service(13, 0, null, STKey, callback);
         return (null == rsp) ? null : rsp.mString;
      }
   }

   @Override
   String getMessageSignature(String data, String key) {
      // native service method for the get message signature request
      synchronized (this) {
         final String[] STKey = { key, data, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null };
         AttestationServicesResponse rsp = service(8, 0, null, STKey, callback);
         return (null == rsp) ? null : rsp.mString;
      }
   }

   @Override
   synchronized String getStoreValue() {
      return store.f();
   }

   @Override
   String getPublicConfig() {
      // native service method for the get public configuration request
      synchronized (this) {
         AttestationServicesResponse rsp = service(15, 0, null, null, callback);
         return (null == rsp) ? null : rsp.mString;
      }
   }

   @Override
   synchronized String getPins(String data) {
      return store.b(data);
   }

   @Override
   long getSDKID() {
      // native service method for getSDKID
      synchronized (this) {
         AttestationServicesResponse rsp = service(10, 0, null, null, callback);
         // A null response yields 0, which Approov.getSDKID passes straight back.
         return (null == rsp) ? 0 : rsp.mLong;
      }
   }

   @Override
   boolean isInitialized() {
      // native service method for isInitialized
      synchronized (this) {
         AttestationServicesResponse rsp = service(20, 0, null, null, callback);
         return (null != rsp) && rsp.mBool;
      }
   }

   @Override
   boolean isAttestationReady() {
      // native service method for isAttestationReady
      synchronized (this) {
         AttestationServicesResponse rsp = service(21, 0, null, null, callback);
         return (null != rsp) && rsp.mBool;
      }
   }

   @Override
   synchronized boolean setDevKeyAndValidate(String devkey) {
      store.c(devkey);
      return store.g();
   }

   @Override
   String setDataHashInToken(String data) {
      // native service method for the setDataHashInToken request
      synchronized (this) {
         // data shares slot 26 with lookupSecureString's url and setSecureValue's data, but under
         // a different function number.
         final String[] STKey = { null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, data, null, null, null, null };
         AttestationServicesResponse rsp = service(25, 0, null, STKey, callback);
         return (null == rsp) ? null : rsp.mString;
      }
   }

   @Override
   String setSecureValue(String data, String key) {
      // native service method for the setSecureValue request
      synchronized (this) {
         final String[] STKey = { null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, data, key, null, null, null };
         AttestationServicesResponse rsp = service(22, 0, null, STKey, callback);
         return (null == rsp) ? null : rsp.mString;
      }
   }

   @Override
   void setUserProperty(String userProperty) {
      // native service method for setUserProperty
      synchronized (this) {
         // userProperty sits in slot 17; the response is ignored.
         service(16, 0, null, new String[]{ null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, userProperty, null, null, null, null, null, null, null, null, null, null, null, null, null }, callback);
      }
   }

   @Override
   void shutdown() {
      // native service method for shutdown
      synchronized (this) {
         // The response of this call is not inspected.
         service(26, 0, null, null, callback);
      }
   }

   @Override
   boolean isDeviceSupported() {
      // native service method for isDeviceSupported
      synchronized (this) {
         AttestationServicesResponse rsp = service(3, 0, null, null, callback);
         return (null != rsp) && rsp.mBool;
      }
   }

   @Override
   boolean isDevKeySet(String devkey) {
      // native service method for the isDevKeySet request
      synchronized (this) {
         // devkey sits in slot 28.
         final String[] STKey = { null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, devkey, null, null };
         AttestationServicesResponse rsp = service(24, 0, null, STKey, callback);
         return (null != rsp) && rsp.mBool;
      }
   }

   @Override
   boolean isUserPropertySet(String data) {
      // native service method for isUserPropertySet
      synchronized (this) {
         final String[] STKey = { null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, data, null, null, null, null, null, null, null, null };
         AttestationServicesResponse rsp = service(17, 0, null, STKey, callback);
         return (null != rsp) && rsp.mBool;
      }
   }

   @Override
   String fetchTokenString(String ido) {
      // native service method for fetch token string
      synchronized (this) {
         // ido sits in slot 13. A null response gives a null string.
         final String[] STKey = { null, null, null, null, null, null, null, null, null, null, null, null, null, ido, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null };
         AttestationServicesResponse rsp = service(1, 0, null, STKey, callback);
         return (null == rsp) ? null : rsp.mString;
      }
   }

   @Override
   boolean isSecureKeyValid(String data) {
      // native service method for the isSecureKeyValid request
      synchronized (this) {
         final String[] STKey = { null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, data, null, null, null, null, null };
         AttestationServicesResponse rsp = service(19, 0, null, STKey, callback);
         return (null != rsp) && rsp.mBool;
      }
   }

   @Override
   boolean isTokenValid(String data) {
      // native service method for the isTokenValid request
      synchronized (this) {
         final String[] STKey = { null, null, null, null, null, null, null, null, null, null, null, null, null, null, data, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null };
         AttestationServicesResponse rsp = service(12, 0, null, STKey, callback);
         return (null != rsp) && rsp.mBool;
      }
   }

   /**
    * Invoke the service method of the native attestation services.
    * @param function service function identifier
    * @param event additional integer argument for the function
    * @param bytes service bytes data
    * @param strings service string arguments, 31 entries
    * @param cback the callback passed to the native library
    * @return AttestationServicesResponse
    */
   native AttestationServicesResponse service(int function, int event, byte[] bytes, String[] strings, AttestationCallback cback);
}
