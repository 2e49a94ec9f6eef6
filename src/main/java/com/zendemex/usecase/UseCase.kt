package com.zendemex.usecase

import io.reactivex.rxjava3.core.Single

/**
 * A use case that answers once: [get] returns a Single built from [Params].
 */
interface UseCase<Params, Result : Any> {
    fun get(params: Params): Single<Result>
}
