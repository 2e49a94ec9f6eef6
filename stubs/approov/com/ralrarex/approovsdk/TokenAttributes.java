// Stand-in for the Approov SDK core, which Maven Central does not serve: the token attributes passed to the native library.
package com.ralrarex.approovsdk;

/**
 * Eleven string attributes of a token request, placed in fixed slots of the native call.
 */
final class TokenAttributes {
    final String a;
    final String b;
    final String c;
    final String d;
    final String e;
    final String f;
    final String g;
    final String h;
    final String i;
    final String j;
    final String k;

    TokenAttributes(String a, String b, String c, String d, String e, String f, String g,
                    String h, String i, String j, String k) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
    }
}
