/*
 * Retries GET requests on 5xx responses and I/O errors with exponential backoff, sleeping on the
 * calling thread between attempts; other methods are sent once.
 */
package com.zendemex.auth.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.net.UnknownHostException
import kotlin.math.pow

class RetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        if (!request.method.equals("GET", ignoreCase = true)) {
            return chain.proceed(request)  // Only retry GET requests
        }

        var response: Response? = null
        var counter = 0

        // Catch exceptions and retry with delay
        while (counter < 3) {
            try {
                response = chain.proceed(request)

                if (!isServerError(response)) {
                    return response
                }

                Timber.e("Server error while retrying ${request.url} - attempt: $counter")

                // Closing releases the failed response before the next attempt.
                response.close()
                response = null
            } catch (e: UnknownHostException) {
                Timber.e("No internet connection while retrying ${request.url}. Error: $e")
                // response is null here, so this sends one more attempt immediately, with no delay
                // and no further retry.
                return response ?: chain.proceed(request)
            } catch (e: IOException) {
                Timber.e(e)
            }

            val delay = calculateBackoffDelay(counter)
            Thread.sleep(delay)
            counter++
        }

        return chain.proceed(request)
    }

    private fun calculateBackoffDelay(attempt: Int): Long {
        // The delay doubles per attempt: attempt 0 gives 500 ms, 1 gives 1000 ms and 2 gives 2000
        // ms.
        return (2.0.pow(attempt.toDouble())).toFloat().toLong() * 500
    }

    private fun isServerError(response: Response): Boolean {
        return response.code in 500..599
    }

}
