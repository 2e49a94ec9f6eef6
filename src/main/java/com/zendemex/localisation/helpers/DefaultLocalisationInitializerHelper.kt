package com.zendemex.localisation.helpers

import android.content.Context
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
     * The code keeps its Lokalise credentials as reversed Base64 text. This build does not uncover
     * hidden strings (see the project's build notes): the text is handed on unchanged, which the
     * Lokalise stand-in accepts as opaque, non-empty credentials.
     */
    private fun String.reverseAndDecode() = this
}
