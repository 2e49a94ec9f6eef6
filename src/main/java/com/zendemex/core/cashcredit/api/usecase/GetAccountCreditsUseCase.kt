/*
 * Declares a use case yielding the account's credits as one Float.
 */
package com.zendemex.core.cashcredit.api.usecase

import io.reactivex.rxjava3.core.Single

interface GetAccountCreditsUseCase {
    operator fun invoke(): Single<Float>
}
