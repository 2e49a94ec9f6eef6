package com.zendemex.features.deeplinkhandler.domain.usecase

import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import java.net.URL
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Follows an email campaign's click-tracking link one step: asks the tracking host for the link
 * without following redirects and answers the address its redirect (`Location`) points to. Fails
 * when the host answers without a redirect.
 */
class GetRedirectedUrlUseCase @Inject constructor() : UseCase<URL, String> {

    private val client = OkHttpClient.Builder()
        .followRedirects(false)
        .followSslRedirects(false)
        .build()

    override operator fun get(params: URL): Single<String> = Single.fromCallable {
        val request = Request.Builder().url(params).get().build()
        client.newCall(request).execute().use { response ->
            val location = response.header("Location")
            if (!response.isRedirect || location.isNullOrBlank()) {
                throw IOException("$params answered ${response.code} without a redirect")
            }
            URL(params, location).toString()
        }
    }
}
