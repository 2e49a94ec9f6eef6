package com.zendemex.auth.repository.api.datasource

import com.google.gson.reflect.TypeToken
import com.zendemex.auth.api.domain.repository.AuthenticationPublisher
import com.zendemex.auth.api.domain.repository.AuthenticationStatusPublisher
import com.zendemex.auth.model.raw.AuthenticationRaw
import com.zendemex.auth.repository.mapper.AuthenticationMapper
import com.zendemex.storage.SharedPrefsHelper
import java.lang.reflect.Type
import java.util.Optional

/**
 * Stores authentication data on disk, backed by shared preferences.
 *
 * @property sharedPrefsHelper responsible to interact with the shared preferences.
 */
class DiskAccessTokenDatasource(
    private val sharedPrefsHelper: SharedPrefsHelper,
    private val authenticationStatusPublisher: AuthenticationStatusPublisher,
    private val authenticationPublisher: AuthenticationPublisher,
    private val authenticationMapper: AuthenticationMapper
) {

    /**
     * An empty default is passed, so the non-null assertion relies on the helper returning that
     * default when nothing is stored.
     */
    fun getLastUsedEmail(): String = sharedPrefsHelper.getString(SP_LAST_USED_EMAIL, "")!!

    /**
     * Used to read the accessToken object from shared preferences.
     */
    fun readAuthenticationObject(): AuthenticationRaw? =
        sharedPrefsHelper.getObject(SP_AUTHENTICATION_DTO, type()) as AuthenticationRaw?

    /**
     * Used to save the accessToken object to shared preferences.
     *
     * @param authentication will be saved as value in shared prefs.
     */
    fun persistAuthenticationObject(authentication: AuthenticationRaw) {
        // Write before publishing, so subscribers that read back from disk see the new object.
        sharedPrefsHelper.putObject(SP_AUTHENTICATION_DTO, authentication, type(), true)
        authenticationStatusPublisher.updateSignInStatus(authentication.isClient)
        // If the mapper yields null, this publishes an empty Optional, the same value clear()
        // publishes.
        authenticationPublisher.updateAuthentication(Optional.ofNullable(authenticationMapper.getAuthentication(authentication)))
    }

    /**
     * Used to save the last used email to shared preferences.
     *
     * @param email will be saved as value in shared preferences.
     */
    fun persistLastUsedEmail(email: String) {
        sharedPrefsHelper.putString(SP_LAST_USED_EMAIL, email)
    }

    /**
     * Used to remove the access tokens from the shared preferences.
     */
    fun clear() {
        // Only the authentication object is removed. The last used email stays for the next
        // sign-in.
        sharedPrefsHelper.remove(SP_AUTHENTICATION_DTO)
        authenticationStatusPublisher.updateSignInStatus(false)
        authenticationPublisher.updateAuthentication(Optional.empty())
    }

    /**
     * The anonymous subclass keeps the generic type at runtime for Gson, and each call creates a
     * new token.
     */
    private fun type(): Type = object : TypeToken<AuthenticationRaw>() {}.type

    companion object {
        private const val SP_AUTHENTICATION_DTO = "SP_AUTHENTICATION_DTO"
        private const val SP_LAST_USED_EMAIL = "SP_LAST_USED_EMAIL"
    }
}
