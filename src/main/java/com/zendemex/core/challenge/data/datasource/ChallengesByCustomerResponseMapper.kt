/*
 * Adapts a Retrofit response to ChallengeDetailsRaw as an RxJava Function, so callers always get a
 * value. A 204 status, or any response whose body is null, becomes an empty challenge list.
 */
package com.zendemex.core.challenge.data.datasource

import com.zendemex.core.challenge.data.model.ChallengeDetailsRaw
import io.reactivex.rxjava3.functions.Function
import java.net.HttpURLConnection
import retrofit2.Response

internal object ChallengesByCustomerResponseMapper :
    Function<Response<ChallengeDetailsRaw?>, ChallengeDetailsRaw> {
    override fun apply(response: Response<ChallengeDetailsRaw?>): ChallengeDetailsRaw =
        when (response.code()) {
            HttpURLConnection.HTTP_NO_CONTENT -> ChallengeDetailsRaw(emptyList())
            else -> response.body() ?: ChallengeDetailsRaw(emptyList())
        }
}
