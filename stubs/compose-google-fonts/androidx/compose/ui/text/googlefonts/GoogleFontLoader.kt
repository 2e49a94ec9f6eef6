// Stand-in for androidx.compose.ui:ui-text-google-fonts, which Maven Central does not serve: see
// GoogleFont.kt. Font() builds an AndroidFont whose loader reads a bundled font resource.
package androidx.compose.ui.text.googlefonts

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.res.ResourcesCompat

/**
 * A font of [googleFont] in [weight] and [style], loaded from the bundled font resources.
 */
@OptIn(ExperimentalTextApi::class)
fun Font(
    googleFont: GoogleFont,
    fontProvider: GoogleFont.Provider,
    weight: FontWeight = FontWeight.W400,
    style: FontStyle = FontStyle.Normal,
): Font = BundledGoogleFont(googleFont, fontProvider, weight, style)

@OptIn(ExperimentalTextApi::class)
private class BundledGoogleFont(
    val googleFont: GoogleFont,
    val fontProvider: GoogleFont.Provider,
    override val weight: FontWeight,
    override val style: FontStyle,
) : AndroidFont(FontLoadingStrategy.Blocking, BundledFontLoader, FontVariation.Settings(weight, style)) {

    /** Resource name: the family in snake case plus "_bold" or "_regular". */
    fun resourceName(): String {
        val family = googleFont.name.lowercase().replace(Regex("[^a-z0-9]+"), "_").trim('_')
        return family + if (weight >= FontWeight.SemiBold) "_bold" else "_regular"
    }
}

@OptIn(ExperimentalTextApi::class)
private object BundledFontLoader : AndroidFont.TypefaceLoader {
    override fun loadBlocking(context: Context, font: AndroidFont): Typeface? {
        val bundled = font as BundledGoogleFont
        val id = context.resources.getIdentifier(bundled.resourceName(), "font", context.packageName)
        return if (id != 0) ResourcesCompat.getFont(context, id) else Typeface.DEFAULT
    }

    override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface? =
        loadBlocking(context, font)
}
