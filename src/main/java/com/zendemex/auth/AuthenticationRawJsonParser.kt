package com.zendemex.auth

import com.google.gson.Gson
import com.zendemex.auth.model.raw.AuthenticationRaw
import javax.inject.Inject

/**
 * Reads an authentication handed over as JSON (e.g. by a web page after signing in there).
 * Throws on malformed JSON or JSON without an access token.
 */
class AuthenticationRawJsonParser @Inject constructor(
    private val gson: Gson
) {
    fun parse(json: String): AuthenticationRaw {
        val parsed = requireNotNull(gson.fromJson(json, AuthenticationRaw::class.java)) { "Empty authentication JSON" }
        require(!parsed.accessToken.isNullOrBlank()) { "Authentication JSON holds no access token" }
        // Gson skips the constructor, so a JSON without creation time gets the receiving time here.
        return if (parsed.creationTime > 0L) parsed else parsed.copy(creationTime = System.currentTimeMillis())
    }
}
