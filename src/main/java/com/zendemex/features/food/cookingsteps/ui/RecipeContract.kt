/*
 * Declares the view side of the cooking-steps screen as a contract, so a presenter can drive it
 * without touching Android types. The view shows the step pages, menu items, timers and step
 * image, and switches voice control on and off. It also checks and requests the record-audio
 * permission, starts and restarts speech recognition, reads steps aloud and moves between pages.
 */
package com.zendemex.features.food.cookingsteps.ui

import com.zendemex.features.food.cookingsteps.ui.timers.ui.model.TimerUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.legacy.mvp.ProgressLoad
import com.zendemex.legacy.mvp.UIView

interface RecipeContract {

    interface View : UIView, ProgressLoad {
        fun setNextButtonMessage(message: String, showCookItIcon: Boolean)
        /**
         * weekId may be null, and the view receives the same flag that decides whether rating
         * appears on the done page.
         */
        fun showRecipe(stepsCount: Int, showRatingInCookingDoneScreen: Boolean, weekId: WeekId?)
        fun showTimersMenuItem(show: Boolean)
        fun showVoiceControlMenuItem(show: Boolean)
        fun showNextButton(show: Boolean)
        fun loadImage(imageUrlLink: String, className: String)
        fun showImage(show: Boolean)
        fun showImageProgress(show: Boolean)
        fun turnVoiceControlOn(contentDescription: String)
        fun turnVoiceControlOff(contentDescription: String)
        fun showPermissionSnackbar(text: String, actionText: String)
        fun stopReading()
        fun read()
        fun close()
        fun showTimers(amountOfTimers: Int, contentDescription: String)
        fun showTimersDialog(recipeTimers: List<TimerUiModel>)
        fun requestRecordAudioPermission(rationale: String)
        fun hasRecordAudioPermission(): Boolean
        fun startListening()
        fun goToPreviousPage()
        fun goToNextPage()
        fun showFeatureDiscoveryForVoiceControl(title: String, message: String)
        fun restartSpeechRecognizer()
    }
}
