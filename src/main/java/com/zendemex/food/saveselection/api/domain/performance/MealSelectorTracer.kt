package com.zendemex.food.saveselection.api.domain.performance

/**
 * Traces each meal selector action and the save it may lead to.
 */
interface MealSelectorTracer {
    fun onStartAction(action: Action)
    fun onStartSaving()
    fun onActionProcessed(result: Result)

    enum class Action {
        ADD,
        INCREASE,
        DECREASE,
        SUBSCRIBE,
        UNSUBSCRIBE,
        PAIR,
        UNPAIR,
        SWAP,
        DISCARD
    }

    enum class Result {
        SUCCESS,
        ERROR
    }
}
