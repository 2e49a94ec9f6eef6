package com.zendemex.cookbookrecipes.search.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent

/**
 * Learns which languages the device's speech recognition offers (for the recipe search by voice): the
 * recognizer answers an ordered broadcast with its supported languages.
 */
class SpeechRecognitionLanguageListReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val results = getResultExtras(true)
        supportedLanguages = results?.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES).orEmpty()
    }

    companion object {
        /** The languages the speech recognition supports; empty until it answered, or without one. */
        @Volatile
        var supportedLanguages: List<String> = emptyList()
            private set

        /** Asks the device's speech recognition, if any, for its languages. */
        fun querySpeechRecognitionSupportedLanguages(activity: Activity) {
            val details = RecognizerIntent.getVoiceDetailsIntent(activity) ?: return
            activity.sendOrderedBroadcast(details, null, SpeechRecognitionLanguageListReceiver(), null, Activity.RESULT_OK, null, null)
        }
    }
}
