/*
 * Resolves, reads and deletes the per-application privacy-mode file, choosing between the
 * no-backup directory and the regular files directory. A missing file, or an IOException while
 * reading, yields an empty string. Deleting a missing file returns false.
 */
package com.zendemex.comms.salesforce.gdpr

import android.content.Context
import timber.log.Timber
import java.io.File
import java.io.IOException

class FileManagementService(private val context: Context) {
    fun getPrivacyFile(applicationId: String, useNoBackupDir: Boolean): File {
        val dir =
            if (useNoBackupDir) context.noBackupFilesDir
            else context.filesDir

        // Example: application id abc gives abc_SFMC_PrivacyMode in the chosen directory. The file
        // itself is not created.
        return File(dir, "${applicationId}_SFMC_PrivacyMode")
    }

    fun readFileContent(file: File): String {
        if (file.exists()) {
            return try {
                file.readText()
            } catch (e: IOException) {
                Timber.tag("FileRead").e(e)
                ""
            }
        }
        Timber.tag("FileRead").e("File does not exist")
        return ""
    }

    fun deleteFile(file: File): Boolean {
        Timber.tag("GDPR").d("Deleting file: $file :: Is file present: ${file.exists()}")
        if (file.exists()) {
            return file.delete()
        }
        return false
    }
}
