// Stand-in for the Approov SDK core, which Maven Central does not serve: Base64 helper used to read token parts.
package com.ralrarex.approovsdk;

import java.util.Base64;

/**
 * Decodes the Base64url parts of a JWT, with or without padding.
 */
final class Base64Util {
    private Base64Util() {
    }

    static byte[] decode(String text) {
        return Base64.getUrlDecoder().decode(text.replace('+', '-').replace('/', '_'));
    }
}
