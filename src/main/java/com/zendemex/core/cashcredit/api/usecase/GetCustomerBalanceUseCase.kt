package com.zendemex.core.cashcredit.api.usecase

import io.reactivex.rxjava3.core.Single

/**
 * The signed-in customer's cash-credit balance (cash and bonus), as the payments service holds it.
 */
interface GetCustomerBalanceUseCase {
    operator fun invoke(): Single<Float>
}
