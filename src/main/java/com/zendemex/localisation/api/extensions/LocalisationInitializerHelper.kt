package com.zendemex.localisation.api.extensions

/**
 * Runs the translation SDK setup for a starting language.
 */
interface LocalisationInitializerHelper {
    /**
     * @param language the ISO 639-1 language code.
     */
    fun initializeLocals(language: String)
}
