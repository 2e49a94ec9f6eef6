package com.zendemex.core.cashcredit.api.usecase

import io.reactivex.rxjava3.core.Single

/** The customer's cash-credit balance (cash and bonus credits together). */
interface GetCustomerBalanceUseCase {
    operator fun invoke(): Single<Float>
}
