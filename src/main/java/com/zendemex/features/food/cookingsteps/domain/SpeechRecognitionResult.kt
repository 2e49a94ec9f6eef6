package com.zendemex.features.food.cookingsteps.domain

/**
 * What a spoken phrase asks the cooking steps to do, see [ProcessSpeechUseCase].
 */
enum class SpeechRecognitionResult {
    NEXT,
    BACK,
    READ,
    STOP,
    NOT_RECOGNIZED,
}
