package com.zendemex.system.services.implementation

import android.content.Intent
import javax.inject.Inject

/**
 * Makes the intent that hands a text to the device's translation app.
 */
class InAppTranslationProvider @Inject constructor() {

    /** An ACTION_TRANSLATE intent carrying [textToTranslate] as its text. */
    fun provideTranslationIntent(textToTranslate: String): Intent =
        Intent(Intent.ACTION_TRANSLATE).putExtra(Intent.EXTRA_TEXT, textToTranslate)
}
