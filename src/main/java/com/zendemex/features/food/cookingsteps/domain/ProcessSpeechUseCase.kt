/*
 * Maps recognized speech phrases to cooking-step navigation commands, using voice-control phrase
 * lists taken from the app configuration when the use case is built. Each phrase yields one
 * result. NOT_RECOGNIZED is the fallback when the input list is empty, when the configuration has
 * no instructions, or when the stream fails.
 */
package com.zendemex.features.food.cookingsteps.domain

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.model.feature.VoiceControlToggle
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class ProcessSpeechUseCase(
    configurationRepository: ConfigurationRepository
) : ObservableUseCase<List<String>, SpeechRecognitionResult> {

    /**
     * Captured once at construction, so observe never calls the repository again.
     */
    private val voiceToggle: VoiceControlToggle? = configurationRepository.getConfiguration().features.voiceControl

    override fun observe(params: List<String>): Observable<SpeechRecognitionResult> {
        return Observable.fromIterable(params)
            .map { instruction ->
                voiceToggle?.instructions?.let { instructions ->
                    Timber.d("result $instruction")
                    // Branches are tried top to bottom, so a phrase found in more than one list
                    // takes the first match, e.g. NEXT over BACK.
                    when (instruction) {
                        in instructions.next -> SpeechRecognitionResult.NEXT
                        in instructions.previous -> SpeechRecognitionResult.BACK
                        in instructions.read -> SpeechRecognitionResult.READ
                        in instructions.stop -> SpeechRecognitionResult.STOP
                        else -> SpeechRecognitionResult.NOT_RECOGNIZED
                    }
                } ?: SpeechRecognitionResult.NOT_RECOGNIZED
            }
            .defaultIfEmpty(SpeechRecognitionResult.NOT_RECOGNIZED)
            .onErrorReturnItem(SpeechRecognitionResult.NOT_RECOGNIZED)
    }
}
