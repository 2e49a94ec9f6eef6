package com.zendemex.approov.api

import com.zendemex.approov.api.model.ApproovStatus
import io.reactivex.rxjava3.core.Single

/**
 * App attestation: initialized at start-up, asked for a token before protected API calls.
 */
interface ApproovClient {
    fun initialize()

    fun fetchTokenAwait(): Single<ApproovStatus>
}
