// Stand-in for androidx.compose.ui:ui-text-google-fonts, which Maven Central does not serve (it is
// on Google's Maven only). There is no Play services font provider on this host: a Google font is
// looked up among the app's bundled font resources by its family name and weight
// ("Source Sans 3" bold -> R.font.source_sans_3_bold), falling back to the system typeface.
package androidx.compose.ui.text.googlefonts

import androidx.annotation.ArrayRes

/**
 * A font family known by its Google Fonts [name].
 */
class GoogleFont(val name: String) {

    /**
     * The downloadable-fonts provider that would serve the family; kept for the callers' wiring.
     */
    class Provider(
        val providerAuthority: String,
        val providerPackage: String,
        @ArrayRes val certificates: Int,
    )
}
