/*
 * Builds a Compose font family for Source Sans 3, fetched as a downloadable Google Font, with bold
 * and normal weights loaded through one provider.
 */
package com.zendemex.design.foundation.global

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont

import com.zendemex.design.R

object ZestGlobalFontFamily {

    private val sourceSansGoogleFont = GoogleFont("Source Sans 3")

    /**
     * Declared before sourceSans because object properties initialize top to bottom; the
     * certificates array lets the system verify the provider package's signature.
     */
    private val provider = GoogleFont.Provider(
        providerAuthority = "com.google.android.gms.fonts",
        providerPackage = "com.google.android.gms",
        certificates = R.array.com_google_android_gms_fonts_certs,
    )

    val sourceSans = FontFamily(
        Font(googleFont = sourceSansGoogleFont, fontProvider = provider, weight = FontWeight.Bold),
        Font(googleFont = sourceSansGoogleFont, fontProvider = provider, weight = FontWeight.Normal),
    )

}
