// Stand-in for the Approov SDK core, which Maven Central does not serve: a decoded attestation response.
package com.ralrarex.approovsdk;

/**
 * The parts of an attestation response: data bytes, a string, a flag and a status code.
 */
final class ServiceResult {
    final byte[] bytes;
    final String string;
    final boolean flag;
    final int code;

    ServiceResult(byte[] bytes, String string, boolean flag, int code) {
        this.bytes = bytes;
        this.string = string;
        this.flag = flag;
        this.code = code;
    }
}
