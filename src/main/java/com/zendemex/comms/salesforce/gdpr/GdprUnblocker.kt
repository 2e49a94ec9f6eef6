/*
 * Detects and clears the local GDPR block left by the Marketing Cloud SDK. The blocked id is the
 * first configured application id, staging or live per isStaging, that has a privacy-mode file in
 * either directory or a cc_state key in its mcsdk_ preferences. Reads prefer the no-backup copy of
 * that file. unblock deletes both file copies, removes the key and asks the SDK to enable push.
 */
package com.zendemex.comms.salesforce.gdpr

import android.content.Context
import android.content.SharedPreferences
import com.zendemex.comms.salesforce.configuration.ConfigurationHolder
import com.salesforce.marketingcloud.MarketingCloudSdk
import okio.ByteString.Companion.decodeBase64
import timber.log.Timber
import java.io.File

class GdprUnblocker(
    private val isStaging: Boolean,
    private val fileMgmtService: FileManagementService,
    private val context: Context
) {

    /**
     * An id found only through the cc_state preference has no file, so its contents are empty and
     * it counts as not blocked.
     */
    fun isBlocked(): Boolean {
        val response = getContentsOfPrivacyFile()
        // Example: an empty string, "none" or "NONE" mean not blocked. Any other non-empty text
        // means blocked.
        return response.isNotEmpty() && !response.equals("none", true)
    }

    fun unblock() {
        Timber.tag("GDPR Status").d("Unblocking user")

        // When no configured id has a file or the key, nothing is deleted, but push is still
        // re-enabled below.
        getBlockedAppId()?.let {
            deleteGdprFile(it)
            removeSdkPreference(it)
        }

        // enablePush runs inside the requestSdk callback rather than directly in unblock.
        MarketingCloudSdk.requestSdk { sdk ->
            sdk.pushMessageManager.enablePush()
        }
    }

    fun getContentsOfPrivacyFile(): String {
        // Null when no blocked id exists or when neither file exists. In both cases the result is
        // an empty string.
        val privacyModeFile = getSFMCPrivacyFile() ?: return ""

        return fileMgmtService.readFileContent(privacyModeFile)
    }

    private fun getSFMCPrivacyFile(): File? {
        val applicationId = getBlockedAppId()
        Timber.tag("GDPR").d("applicationId: $applicationId")

        // The no-backup directory is checked first, then the files directory. takeIf turns a
        // missing file into null.
        val response = applicationId?.let {
            val privacyModeFileExternal = fileMgmtService.getPrivacyFile(it, true)
                .takeIf { file -> file.exists() }

            privacyModeFileExternal ?: fileMgmtService.getPrivacyFile(it, false)
                .takeIf { file -> file.exists() }
        }
        Timber.tag("GDPR").d("response: $response")

        return response
    }

    private fun getBlockedAppId(): String? {
        return getApplicationIds()
            .find {
                // find returns the first match in ConfigurationHolder entry order, so when several
                // ids match, only the first is handled.
                isPrivacyModeFilePresent(it) || isPreferencesLogged(it)
            }
    }

    private fun isPreferencesLogged(applicationId: String): Boolean {
        val sdkPrefs = getSdkPrefs(applicationId)
        // Only the key's presence matters, not its value.
        return sdkPrefs.contains("cc_state")
    }

    private fun getSdkPrefs(applicationId: String): SharedPreferences {
        val fileName = "mcsdk_$applicationId"
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    private fun isPrivacyModeFilePresent(applicationId: String): Boolean {
        return fileMgmtService.getPrivacyFile(applicationId, true).exists() ||
                fileMgmtService.getPrivacyFile(applicationId, false).exists()
    }

    private fun deleteGdprFile(applicationId: String) {
        val externalPrivacyFile = fileMgmtService.getPrivacyFile(applicationId, true)
        val internalPrivacyFile = fileMgmtService.getPrivacyFile(applicationId, false)

        // Both copies are deleted independently, and deleteFile's Boolean result is not checked.
        fileMgmtService.deleteFile(externalPrivacyFile)
        fileMgmtService.deleteFile(internalPrivacyFile)
    }

    private fun removeSdkPreference(applicationId: String): Boolean {
        val sdkPrefs = getSdkPrefs(applicationId)
        if (sdkPrefs.contains("cc_state")) {
            // apply persists asynchronously, but later reads through this SharedPreferences see
            // the removal at once.
            sdkPrefs.edit().remove("cc_state").apply()
            return true
        }
        return false
    }

    // Configured app ids are stored reversed and base64 encoded
    private fun getApplicationIds(): List<String> {
        // The stored string is reversed, then base64-decoded, then its text is pulled out of the
        // ByteString's description. Invalid base64 decodes to null, whose toString is "null", so
        // the regex finds no match and the id becomes an empty string.
        return ConfigurationHolder.entries.map { entry ->
            val configuration = if (isStaging) entry.staging else entry.live
            decodeApplicationId(
                configuration.appId.reversed().toString().decodeBase64().toString()
            )
        }
    }

    // Extracts the text from a ByteString description such as "[text=...]"
    private fun decodeApplicationId(input: String): String {
        val regex = Regex("""\[text=(.+?)]""")
        val match = regex.find(input)

        // Group 1 is the lazy capture up to the first closing bracket. No match yields an empty
        // string.
        return match?.groups?.get(1)?.value ?: ""
    }
}
