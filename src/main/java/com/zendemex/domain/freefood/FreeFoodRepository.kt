package com.zendemex.domain.freefood

import io.reactivex.rxjava3.core.Observable

/**
 * The customer's free-food credits (HelloCredits) from before the cash-credit migration.
 */
interface FreeFoodRepository {
    fun getHelloCredits(): Observable<Float>
}
