/*
 * Reads a license XML resource into a list of License entries, in document order. It walks the
 * pull-parser events once: a license start tag records the name, type and url attributes, text is
 * kept as the license body, and each closing tag other than the root adds an entry from the values
 * gathered so far. The parser is closed after the last event.
 */
package com.zendemex.features.legacy.util.license

import android.content.res.XmlResourceParser

import java.io.IOException
import org.xmlpull.v1.XmlPullParserException

object ParseLicenseXml {
    @Suppress("ComplexMethod", "LongMethod")
    @Throws(XmlPullParserException::class, IOException::class)
    fun parse(parser: XmlResourceParser): List<License> {
        val licenses = ArrayList<License>()
        var eventType = parser.eventType
        var currentName: String? = ""
        var currentType: String? = ""
        var currentLicense: String? = ""
        var currentUrl: String? = ""

        while (eventType != XmlResourceParser.END_DOCUMENT) {
            when (eventType) {
                XmlResourceParser.START_TAG -> {
                    if (parser.name == TAG_LICENSE) {
                        currentName = parser.getAttributeValue(null, ATTR_NAME)
                        currentType = parser.getAttributeValue(null, ATTR_TYPE)
                        currentUrl = parser.getAttributeValue(null, ATTR_URL)
                    }
                }

                // Each text event overwrites the previous body, so only the latest text before a
                // closing tag is used.
                XmlResourceParser.TEXT -> currentLicense = parser.text
                // Example: <license name="A" type="file" url="u">text</license> yields
                // License("A", 0, "text", "u"). A missing type, or any type other than file or
                // library, throws with the parser's line number.
                XmlResourceParser.END_TAG -> if (parser.name != TAG_LICENSES) {
                    when (currentType) {
                        TYPE_FILE -> licenses.add(License(currentName, FILE, currentLicense, currentUrl))
                        TYPE_LIBRARY -> licenses.add(License(currentName, LIBRARY, currentLicense, currentUrl))
                        else -> throw XmlPullParserException(
                            "Error in xml: 'type' isn't valid at line:${parser.lineNumber}"
                        )
                    }
                }
            }
            eventType = parser.next()
        }
        parser.close()

        return licenses
    }

    private const val TAG_LICENSES = "licenses"
    private const val TAG_LICENSE = "license"
    private const val ATTR_NAME = "name"
    private const val ATTR_TYPE = "type"
    private const val ATTR_URL = "url"
    private const val TYPE_FILE = "file"
    private const val TYPE_LIBRARY = "library"
    private const val FILE = 0
    private const val LIBRARY = 1
}
