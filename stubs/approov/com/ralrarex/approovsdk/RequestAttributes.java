// Stand-in for the Approov SDK core, which Maven Central does not serve: the request attributes passed to the native library.
package com.ralrarex.approovsdk;

/**
 * Seven string attributes of a request, passed to the native library in slots 2 to 8.
 */
final class RequestAttributes {
    final String a;
    final String b;
    final String c;
    final String d;
    final String e;
    final String f;
    final String g;

    RequestAttributes(String a, String b, String c, String d, String e, String f, String g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
