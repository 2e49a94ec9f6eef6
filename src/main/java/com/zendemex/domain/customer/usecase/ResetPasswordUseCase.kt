package com.zendemex.domain.customer.usecase

import com.zendemex.features.forgotpassword.data.PasswordResetApi
import com.zendemex.features.forgotpassword.data.PasswordResetRequestRaw
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Asks the backend to mail the customer at [Params.email] a link to set a new password.
 */
class ResetPasswordUseCase @Inject constructor(
    private val passwordResetApi: PasswordResetApi,
) : CompletableUseCase<ResetPasswordUseCase.Params> {

    override fun execute(params: Params): Completable =
        passwordResetApi.requestPasswordReset(PasswordResetRequestRaw(params.email))

    data class Params(val email: String)
}
