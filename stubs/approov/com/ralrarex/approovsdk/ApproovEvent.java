// Stand-in for the Approov SDK core, which Maven Central does not serve: listener of events from the native library.
package com.ralrarex.approovsdk;

/**
 * Receives events the native attestation library reports, by event code.
 */
interface ApproovEvent {
    void onEvent(int code, String detail);
}
