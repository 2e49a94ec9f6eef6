package com.zendemex.domain.url

import android.net.Uri
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Builds the address of a brand web page the app opens: the configured [Params.url] with
 * [Params.queryParameters] added to its query (a parameter already in the link is replaced).
 */
class GetWebUrlUseCase @Inject constructor() : UseCase<GetWebUrlUseCase.Params, String> {

    override fun get(params: Params): Single<String> = Single.fromCallable {
        val uri = Uri.parse(params.url)
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames
            .filterNot { it in params.queryParameters }
            .forEach { name -> uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) } }
        params.queryParameters.forEach { (name, value) -> builder.appendQueryParameter(name, value) }
        builder.build().toString()
    }

    data class Params(
        val url: String,
        val queryParameters: Map<String, String> = emptyMap(),
    )
}
