package com.zendemex.features.forgotpassword.data

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Asks the backend to mail a password reset link.
 */
interface PasswordResetApi {
    @POST("api/customers/password-reset")
    fun requestPasswordReset(@Body request: PasswordResetRequestRaw): Completable
}
