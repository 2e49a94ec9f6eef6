/*
 * Decodes widget lists with the app's registered decoders through the fallback strategy, either
 * directly or through the storefront repository. The widget lists come from the backend seed JSON
 * with the week placeholder filled in. The repository gets an assets loader that reads the app
 * module's assets folder, no memory cache, no tracing, and a remote source that returns whatever
 * Single the test passes. The three tests cover a plain decode, a required widget of an unknown
 * type, and a failing remote source.
 */
package com.zendemex.widgetframework

import com.zendemex.core.food.store.api.domain.performance.PerformanceAttribute
import com.zendemex.core.food.store.api.domain.performance.Source
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.serialization.json
import com.zendemex.storefront.di.StorefrontWidgetsDecoderModule
import com.zendemex.widgetframework.api.WidgetContentInfo
import com.zendemex.widgetframework.api.WidgetInfoDecoder
import com.zendemex.widgetframework.decoder.DefaultWidgetDecoder
import com.zendemex.widgetframework.decoder.fallbackstrategy.DefaultWidgetDecoderFallbackStrategy
import com.zendemex.widgetframework.model.WidgetRaw
import com.zendemex.widgetframework.repository.DefaultStorefrontRepository
import com.zendemex.widgetframework.repository.StorefrontMemoryDataSource
import com.zendemex.widgetframework.repository.StorefrontRemoteDataSource
import com.zendemex.widgetframework.repository.fallback.AssetsLoader
import com.zendemex.widgetframework.repository.fallback.DefaultStorefrontFallbackDataSource
import com.zendemex.widgets.addonscarousel.domain.AddonsCarouselWidgetContentInfo
import com.zendemex.widgets.categoriescarousel.domain.CategoriesCarouselWidgetContentInfo
import com.zendemex.widgets.di.WidgetsDecoderModule
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import javax.inject.Provider
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * The storefront document as the widget framework decodes it: the stand-in's seeded storefront with the app's
 * widget decoders (an optional widget of a kind no decoder knows is left out), a required widget that cannot be
 * decoded makes the repository use the bundled fallback asset, and the asset stands in when the backend fails.
 */
class StorefrontWidgetDecodingTest {

    /**
     * This value replaces the seed's week placeholder and is passed to loadWidgets, so decoded
     * content and fallback content must both carry it.
     */
    private val week = "2026-W52"

    /** The decoders as the app's Hilt modules register them, by display type. */
    private val decoders: Map<String, Provider<WidgetInfoDecoder<out WidgetContentInfo>>> = mapOf(
        "categories-carousel" to WidgetsDecoderModule.provideCategoriesCarouselDecoder(),
        "addons-carousel" to WidgetsDecoderModule.provideAddonsCarouselDecoder(),
        "featured-addons-carousels" to WidgetsDecoderModule.provideFeaturedAddonsCarouselsDecoder(),
        "featured-addons-carousels-v2" to WidgetsDecoderModule.provideFeaturedAddonsCarouselsV2Decoder(),
        "horizontal-items-list" to WidgetsDecoderModule.provideHorizontalItemsListDecoder(),
        "selected-recipes-carousel" to WidgetsDecoderModule.provideSelectedRecipesCarouselDecoder(),
        "subcategory-pills" to WidgetsDecoderModule.provideSubcategoryPillsDecoder(),
        "vertical-items-list" to WidgetsDecoderModule.provideVerticalItemsListDecoder(),
        "benefit-banner" to StorefrontWidgetsDecoderModule.provideBenefitBannerDecoder(),
        "loyalty-card" to StorefrontWidgetsDecoderModule.provideLoyaltyCardDecoder(),
    ).mapValues { (_, decoder) -> Provider { decoder } }

    /**
     * The direct decodes and the repository share this one strategy, so every test sees the same
     * set of decoders.
     */
    private val strategy = DefaultWidgetDecoderFallbackStrategy(DefaultWidgetDecoder(decoders))

    private val assets = object : AssetsLoader {
        // The path is resolved against the working directory, which must therefore be two levels
        // below the directory that holds src/main/assets.
        override fun load(path: String) = Files.readString(Path.of("../../src/main/assets", path))
    }

    private val noTracing = object : StoreLoadTracer {
        override fun onStartAction(source: Source) = Unit
        override fun onFinishAction() = Unit
        override fun onError() = Unit
        override fun putAttribute(attribute: PerformanceAttribute) = Unit
    }

    private val noCache = object : StorefrontMemoryDataSource {
        // Every read misses, so each load goes to the remote source, and writes are dropped.
        override fun readWidgetsForWeek(weekId: String): List<WidgetRaw>? = null
        override fun writeWidgetsForWeek(weekId: String, widgets: List<WidgetRaw>) = Unit
    }

    /** The seeded storefront screen's widgets for [week], as the stand-in answers them. */
    private fun seededScreen(name: String): List<WidgetRaw> {
        // The backend.seed system property can override the seed path; the default path is
        // relative to the working directory, like the assets path.
        val seed = json.parseToJsonElement(Files.readString(Path.of(System.getProperty("backend.seed", "../../stubs/backend/seed.json"))))
        // Each !! throws a NullPointerException, failing the test, if the seed lacks the store,
        // the screens or the named screen.
        val widgets = seed.jsonObject["store"]!!.jsonObject["screens"]!!.jsonObject[name]!!.jsonArray.toString()
        // The placeholder is replaced in the raw JSON text before decoding, so every field that
        // holds it carries the test's week.
        return json.decodeFromString(ListSerializer(WidgetRaw.serializer()), widgets.replace("[WEEK_ID]", week))
    }

    private fun repository(answer: Single<List<WidgetRaw>>) = DefaultStorefrontRepository(
        DefaultStorefrontFallbackDataSource(assets),
        noCache,
        object : StorefrontRemoteDataSource {
            // Ignores the requested week and returns the Single the test passed in, whether it
            // holds a value or an error.
            override fun fetchWidgets(weekId: String) = answer
        },
        strategy,
        noTracing,
    )

    @Test
    fun `the seeded storefront decodes every known widget and skips the unknown optional one`() {
        // This decode does not go through the repository, so no fallback applies.
        val widgets = strategy.tryDecode(seededScreen("storefront"))

        // The expected list has ten types in seed order, with horizontal-items-list appearing
        // twice; only the unknown optional widget is missing.
        assertEquals(
            listOf(
                "benefit-banner", "selected-recipes-carousel", "categories-carousel", "horizontal-items-list",
                "subcategory-pills", "addons-carousel", "horizontal-items-list", "vertical-items-list",
                "featured-addons-carousels", "loyalty-card",
            ),
            widgets.map { it.displayType },
        )
        assertEquals(
            AddonsCarouselWidgetContentInfo(week, "storefront.addons.desserts", "market", null),
            widgets.single { it.displayType == "addons-carousel" }.content,
        )
    }

    @Test
    fun `a required widget that cannot be decoded falls back to the bundled asset`() {
        // Only required widgets get the unknown type, so the decode failure is caused by a
        // required widget.
        val unknownRequired = seededScreen("storefront_v2").map { if (it.isRequired) it.copy(type = "unknown-kind") else it }

        // The repository returns the asset's widgets in place of the widgets that failed to
        // decode.
        val widgets = repository(Single.just(unknownRequired)).loadWidgets(week).blockingGet()

        assertEquals(listOf("categories-carousel", "selected-recipes-carousel"), widgets.map { it.displayType })
        // Without a fallback, the strategy throws IllegalArgumentException for the same input,
        // which shows the list above came from the fallback.
        assertThrows(IllegalArgumentException::class.java) { strategy.tryDecode(unknownRequired, fallback = null) }
    }

    @Test
    fun `the bundled asset stands in for the week when the backend fails`() {
        // The remote source errors, so the asset is the only source of widgets.
        val widgets = repository(Single.error(IOException("offline"))).loadWidgets(week).blockingGet()

        assertEquals(listOf("categories-carousel", "selected-recipes-carousel"), widgets.map { it.displayType })
        // The content comes out with the requested week, not whatever week the asset file itself
        // holds.
        assertEquals(week, (widgets.first().content as CategoriesCarouselWidgetContentInfo).weekId)
    }
}
