/*
 * A scrolling list of licenses built from an XML resource. The constructor puts a single vertical
 * LinearLayout inside the ScrollView, since a ScrollView hosts one direct child. setLicenses
 * parses the resource and appends one inflated row per entry to that container.
 */
package com.zendemex.features.legacy.view

import android.content.Context
import android.content.res.Resources
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.text.HtmlCompat
import com.zendemex.features.legacy.databinding.VLicenseBinding
import com.zendemex.features.legacy.util.license.ParseLicenseXml
import java.io.IOException
import org.xmlpull.v1.XmlPullParserException

class LicenseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ScrollView(context, attrs, defStyle) {

    private val container: LinearLayout = LinearLayout(context)

    init {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        container.layoutParams = params
        container.orientation = LinearLayout.VERTICAL
        addView(container)
    }

    @Throws(Resources.NotFoundException::class, XmlPullParserException::class, IOException::class)
    fun setLicenses(id: Int) {
        // Parsing runs before any row is added, so a parse error propagates with nothing appended.
        // Rows are appended, so a second call adds more rows rather than replacing the first set.
        val licenseList = ParseLicenseXml.parse(resources.getXml(id))

        licenseList.forEachIndexed { index, license ->
            val viewBinding = VLicenseBinding.inflate(LayoutInflater.from(context))
            // The name becomes link text pointing at the license url, and LinkMovementMethod makes
            // that link clickable.
            viewBinding.textViewName.movementMethod = LinkMovementMethod.getInstance()
            viewBinding.textViewName.text = HtmlCompat.fromHtml(
                String.format("<a href=\"%s\">%s</a>", license.url, license.name),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            viewBinding.textViewLicence.text = license.license.trim()
            // Every row except the last shows its divider, so dividers appear only between
            // entries.
            viewBinding.viewDivider.root.visibility = if (index != licenseList.lastIndex) VISIBLE else GONE
            container.addView(viewBinding.root)
        }
    }
}
