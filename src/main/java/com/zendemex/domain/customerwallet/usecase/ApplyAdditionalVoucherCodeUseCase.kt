package com.zendemex.domain.customerwallet.usecase

import com.zendemex.usecase.UseCase

/**
 * Applies the add-on voucher a link brought in to the subscription (its id is the parameter).
 */
interface ApplyAdditionalVoucherCodeUseCase : UseCase<String, ApplyAdditionalVoucherCodeUseCase.Result> {

    sealed class Result {
        data class Success(val message: String) : Result()
        data class Error(val message: String) : Result()
        object InvalidVoucher : Result()
    }
}
