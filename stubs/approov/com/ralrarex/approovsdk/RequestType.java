// Stand-in for the Approov SDK core, which Maven Central does not serve: kinds of attestation request.
package com.ralrarex.approovsdk;

/**
 * What an attestation request asks for: a token, an attestation or a calibration.
 */
enum RequestType {
    REQUEST_TOKEN,
    REQUEST_ATTEST,
    REQUEST_CALIBRATION
}
