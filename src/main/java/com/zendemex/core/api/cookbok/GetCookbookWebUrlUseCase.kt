package com.zendemex.core.api.cookbok

import com.zendemex.support.weburl.UrlGenerator
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The web cookbook's address on the brand's website, for the current locale; with [showBackButton] the
 * page shows its own back button (the cookbook opened as a screen of its own rather than as a tab).
 */
class GetCookbookWebUrlUseCase @Inject constructor(
    private val urlGenerator: UrlGenerator,
) {
    operator fun invoke(showBackButton: Boolean): Single<String> = Single.fromCallable {
        urlGenerator.appendPathAndLocaleToBaseUrl(COOKBOOK_PATH, "?$PARAM_BACK_BUTTON=$showBackButton")
    }

    private companion object {
        const val COOKBOOK_PATH = "cookbook"
        const val PARAM_BACK_BUTTON = "showBackButton"
    }
}
