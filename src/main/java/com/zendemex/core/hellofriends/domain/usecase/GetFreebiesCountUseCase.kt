package com.zendemex.core.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.repository.FreebiesRepository
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The free boxes the customer can still send; [observe] with ignoreCache asks the backend again.
 */
class GetFreebiesCountUseCase @Inject constructor(
    private val freebiesRepository: FreebiesRepository,
) {
    fun observe(ignoreCache: Boolean): Observable<Int> = freebiesRepository.getFreebiesCount(ignoreCache)
}
