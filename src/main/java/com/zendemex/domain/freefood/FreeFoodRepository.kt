package com.zendemex.domain.freefood

import io.reactivex.rxjava3.core.Observable

/** The customer's HelloCredits, from before the move to cash credits. */
interface FreeFoodRepository {
    fun getHelloCredits(): Observable<Float>
}
