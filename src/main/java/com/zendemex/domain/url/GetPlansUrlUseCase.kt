package com.zendemex.domain.url

import com.zendemex.support.weburl.UrlGenerator
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The address of the brand's web plans page, where a prospect picks a plan and checks out, for the
 * current country and locale; [Params.query] (e.g. a promo's "c=WELCOME50") is added to it.
 */
class GetPlansUrlUseCase @Inject constructor(
    private val urlGenerator: UrlGenerator,
) : UseCase<GetPlansUrlUseCase.Params, String> {

    override fun get(params: Params): Single<String> = Single.fromCallable {
        val query = params.query?.takeIf { it.isNotBlank() }?.let { "?$it" }.orEmpty()
        urlGenerator.appendPathAndLocaleToBaseUrl(PLANS_PATH + query)
    }

    data class Params(val query: String? = null)

    private companion object {
        const val PLANS_PATH = "plans"
    }
}
