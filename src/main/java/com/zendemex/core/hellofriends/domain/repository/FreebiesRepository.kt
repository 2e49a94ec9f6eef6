package com.zendemex.core.hellofriends.domain.repository

import com.zendemex.usecase.repository.LogoutBehaviour
import io.reactivex.rxjava3.core.Observable

/**
 * How many free boxes the customer can still send, kept in memory until logout.
 */
interface FreebiesRepository : LogoutBehaviour.Async {

    /**
     * The count in memory, or from the backend when [ignoreCache] or nothing is kept yet.
     */
    fun getFreebiesCount(ignoreCache: Boolean): Observable<Int>
}
