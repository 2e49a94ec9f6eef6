// Stand-in for the React Native SDK, which Maven Central does not serve: custom font families that React text uses.
package com.facebook.react.common.assets

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import java.util.concurrent.ConcurrentHashMap

/**
 * Registry of custom font families: a family name maps to a font resource, loaded on first use.
 */
class ReactFontManager private constructor() {

    private class Registration(val context: Context, val fontId: Int)

    private val fonts = ConcurrentHashMap<String, Registration>()
    private val typefaces = ConcurrentHashMap<String, Typeface>()

    /**
     * Registers the font resource under fontFamily; a later registration of the same name
     * replaces it.
     */
    fun addCustomFont(context: Context, fontFamily: String, fontId: Int) {
        fonts[fontFamily] = Registration(context.applicationContext ?: context, fontId)
        typefaces.remove(fontFamily)
    }

    /** Whether a font family of that name was registered. */
    fun hasCustomFont(fontFamily: String): Boolean = fonts.containsKey(fontFamily)

    /** The registered font resource id of a family, or null. */
    fun getFontResourceId(fontFamily: String): Int? = fonts[fontFamily]?.fontId

    /**
     * The typeface of a registered family in the given style, or null when the family is not
     * registered.
     */
    fun getTypeface(fontFamily: String, style: Int): Typeface? {
        val registration = fonts[fontFamily] ?: return null
        val base = typefaces.getOrPut(fontFamily) { ResourcesCompat.getFont(registration.context, registration.fontId) ?: Typeface.DEFAULT }
        return if (style == Typeface.NORMAL) base else Typeface.create(base, style)
    }

    companion object {
        private val instance = ReactFontManager()

        @JvmStatic
        fun getInstance(): ReactFontManager = instance
    }
}
