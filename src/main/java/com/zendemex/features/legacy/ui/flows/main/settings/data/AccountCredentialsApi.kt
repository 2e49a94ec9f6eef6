package com.zendemex.features.legacy.ui.flows.main.settings.data

import io.reactivex.rxjava3.core.Completable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.PUT

/**
 * Changes the signed-in customer's sign-in details; each change needs the current password
 * (a wrong one is refused with 403).
 */
interface AccountCredentialsApi {

    /** 409 when another account uses [ChangeEmailRequestRaw.email]. */
    @PUT("api/customers/me/email")
    fun changeEmail(@Body request: ChangeEmailRequestRaw): Completable

    /** 400 when the new password is too short. */
    @PUT("api/customers/me/password")
    fun changePassword(@Body request: ChangePasswordRequestRaw): Completable

    @Serializable
    data class ChangeEmailRequestRaw(
        @SerialName("email") val email: String,
        @SerialName("password") val password: String,
    )

    @Serializable
    data class ChangePasswordRequestRaw(
        @SerialName("current_password") val currentPassword: String,
        @SerialName("new_password") val newPassword: String,
    )
}
