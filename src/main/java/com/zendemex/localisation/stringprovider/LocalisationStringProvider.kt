package com.zendemex.localisation.stringprovider

import com.zendemex.applanga.sdk.ApplangaWrapper
import com.zendemex.localisation.api.domain.LokaliseFeatureFlagState
import com.zendemex.localisation.api.domain.TranslationTrackingConfig
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.lokalise.sdk.LokaliseWrapper

/**
 * LocalisationStringProvider class for providing localised strings using Applanga and LokaliseWrapper.
 */
class LocalisationStringProvider(
    private val applangaWrapper: ApplangaWrapper,
    private val lokaliseWrapper: LokaliseWrapper,
    private val trackingConfig: TranslationTrackingConfig,
    private val lokaliseFlag: LokaliseFeatureFlagState,
) : StringProvider {

    /**
     * Returns the localised string for the given key.
     *
     * @param key the key of the string resource.
     * @return the localised string for the given key.
     */
    override fun getString(key: String) = applangaWrapper.getString(key).let { applangaTranslation ->
        val translation = applangaTranslation ?: key

        // When Lokalise is off or not initialized, the Applanga value is returned without querying
        // Lokalise, so no missing-key tracking runs. That value is the key itself when Applanga
        // returns null.
        if (!shouldUseLokalise()) return@let translation

        // Applanga is always queried first, even when the Lokalise value ends up winning, because
        // it is the fallback for every outcome below.
        val lokaliseTranslation = lokaliseWrapper.getString(key)
        getTranslationByFlag(translation, lokaliseTranslation)
    }

    /**
     * Returns the localised string for the given key and format arguments.
     *
     * @param key the key of the string resource.
     * @param objects the format arguments for the string resource.
     * @return the localised string for the given key and format arguments.
     */
    override fun getString(key: String, vararg objects: Any) =
        applangaWrapper.getString(key, *objects).let { applangaTranslation ->
            val translation = applangaTranslation ?: key

            // Same gate as the single-argument getString; format arguments go to both sources
            // unchanged.
            if (!shouldUseLokalise()) return@let translation

            val lokaliseTranslation = lokaliseWrapper.getString(key, *objects)
            getTranslationByFlag(translation, lokaliseTranslation)
        }

    /**
     * Returns the localised quantity string for the given key and count.
     *
     * @param key the key of the string resource.
     * @param count the quantity for the string resource.
     * @return the localised quantity string for the given key and count.
     */
    override fun getQuantityString(key: String, count: Int) =
        applangaWrapper.getQuantityString(key, count).let { applangaTranslation ->
            val translation = applangaTranslation ?: key

            // Same gate as getString; the same count goes to both sources so plural forms are
            // compared like for like.
            if (!shouldUseLokalise()) return@let translation

            val lokaliseTranslation = lokaliseWrapper.getQuantityString(key, count)
            getTranslationByFlag(translation, lokaliseTranslation)
        }

    /**
     * Returns the localised quantity string for the given key, count, and format arguments.
     *
     * @param key the key of the string resource.
     * @param count the quantity for the string resource.
     * @param objects the format arguments for the string resource.
     * @return the localised quantity string for the given key, count, and format arguments.
     */
    override fun getQuantityString(key: String, count: Int, vararg objects: Any) =
        applangaWrapper.getQuantityString(key, count, *objects).let { applangaTranslation ->
            val translation = applangaTranslation ?: key

            // Same gate as getString; count and format arguments are passed unchanged to both
            // sources.
            if (!shouldUseLokalise()) return@let translation

            val lokaliseTranslation = lokaliseWrapper.getQuantityString(key, count, *objects)
            getTranslationByFlag(translation, lokaliseTranslation)
        }

    /**
     * Returns the translation to use based on the given flags and translations.
     *
     * @param applangaTranslation the translation from Applanga.
     * @param lokaliseTranslation the translation from LokaliseWrapper.
     * @return the translation to use.
     */
    fun getTranslationByFlag(applangaTranslation: String, lokaliseTranslation: String?) =
        when {
            // Null from Lokalise falls back to Applanga, which may be the raw key. An empty
            // Lokalise string is not null, so it still wins unless preferApplanga applies.
            // Example: Applanga "Hi", Lokalise "Hello" gives "Hi" with preferApplanga and "Hello"
            // without it. Equal values always go to the Lokalise branch.
            lokaliseTranslation == null -> applangaTranslation
            lokaliseTranslation != applangaTranslation && trackingConfig.data.preferApplanga -> applangaTranslation
            else -> lokaliseTranslation
        }

    /**
     * Returns whether Lokalise should be used based on the [lokaliseFlag] and
     * the [LokaliseWrapper.isInitialized].
     */
    private fun shouldUseLokalise() =
        lokaliseFlag.isEnabled && lokaliseWrapper.isInitialized
}
