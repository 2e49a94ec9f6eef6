package com.zendemex.localisation.helpers

import android.content.Context
import android.util.Base64
import com.zendemex.applanga.sdk.ApplangaWrapper
import com.zendemex.localisation.api.extensions.LocalisationInitializerHelper
import com.zendemex.lokalise.sdk.LokaliseWrapper

class DefaultLocalisationInitializerHelper(
    private val localiseWrapper: LokaliseWrapper,
    private val applangaWrapper: ApplangaWrapper,
    private val context: Context
) : LocalisationInitializerHelper {

    override fun initializeLocals(language: String) {
        applangaWrapper.initialize(context, language)
        // Both strings are decoded before Lokalise receives them.
        localiseWrapper.initialize(
            "lZTMjZjZiNGN2IjZmJzMiJTYkJWM1QDZ3MWZxQWN1QDN2QmN".reverseAndDecode(),
            "==gN0UDN2EDMx4COkVDMmJzYxMzN2EzN2ATOwETNyAjM".reverseAndDecode()
        )
    }

    /**
     * Reverses the string, Base64-decodes it with the default flags, and reads the bytes as UTF-8.
     */
    private fun String.reverseAndDecode() = Base64.decode(this.reversed(), 0).toString(charset("UTF-8"))
}
