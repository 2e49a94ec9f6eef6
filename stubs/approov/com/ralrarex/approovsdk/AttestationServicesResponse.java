// Stand-in for the Approov SDK core, which Maven Central does not serve: what one native service call returns.
package com.ralrarex.approovsdk;

/**
 * Result of one native service() call; which fields are set depends on the function called.
 */
final class AttestationServicesResponse {
    byte[] mBytes;
    String mString;
    boolean mBool;
    int mInt;
    long mLong;
}
