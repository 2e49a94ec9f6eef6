package com.zendemex.auth

object NetworkConstants {

    /**
     * Path fragments only, each starting with a slash, with no host or query string.
     */
    val AUTHENTICATION_FREE_ENDPOINTS = listOf(
        // Auth Refresh
        "/refresh",
        // Token exchange
        "/auth/token",
        // Classic login
        "/login",
        // Social
        "/api/social/login",
        "/api/social/signup"
    )
}
