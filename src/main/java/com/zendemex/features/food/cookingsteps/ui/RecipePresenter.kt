/*
 * Drives the cooking steps screen through RecipeContract.View. After initWith stores the recipe
 * id, week and rating flag, attaching the view either reuses the recipe kept from an earlier load
 * or fetches it. It then tells the view the page count, timer count and voice-control menu state,
 * and selects page 0. Page changes pick the button label and send the finish event on the done
 * page. Voice control is a small state machine of the voiceControlOn flag, the record-audio
 * permission and speech results that move pages or read aloud. The recipe and eventRecipeLoaded
 * are public, so other code can read the loaded recipe and learn when it arrives.
 */
package com.zendemex.features.food.cookingsteps.ui

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.features.food.cookingsteps.domain.ProcessSpeechUseCase
import com.zendemex.features.food.cookingsteps.domain.SpeechRecognitionResult
import com.zendemex.features.food.cookingsteps.ui.timers.ui.model.TimerUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.food.recipe.api.domain.usecase.GetRecipeByIdUseCase
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.legacy.mvp.withProgressLoad
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.rx.extensions.withDefaultSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The cooking steps screen: loads the recipe, gives the pager its steps and the done page, names the
 * navigation button for the page showing (next, then "cook it" on the last step) and lists the
 * recipe's timers. Voice control (when the configuration turns it on) reads the step aloud and follows spoken
 * commands.
 */
class RecipePresenter(
    private val getRecipeByIdUseCase: GetRecipeByIdUseCase,
    private val recipeTrackingHelper: RecipeTrackingHelper,
    private val errorHandler: RecipeCookingStepsErrorHandler,
    private val stringProvider: StringProvider,
    private val configurationRepository: ConfigurationRepository,
    private val processSpeechUseCase: ProcessSpeechUseCase,
    private val voiceControlDiscoveryFlag: ShouldShowVoiceControlFeatureDiscoveryFlag,
) : BasePresenter<RecipeContract.View>() {

    /**
     * Kept after the first successful load and not cleared on detach, so reattaching shows it
     * again without a second request. It is null until then, and onPageSelected and
     * onTimersClicked do nothing while it is null.
     */
    var recipe: Recipe? = null
        private set

    /**
     * Fires once per successful load, after recipe is set and shown. A PublishSubject does not
     * replay, so a subscriber that arrives later misses the event and has to read recipe directly.
     */
    private val recipeLoaded = PublishSubject.create<Unit>()
    val eventRecipeLoaded: Observable<Unit> get() = recipeLoaded

    /**
     * Set by initWith; loadRecipe requests whatever id is here when the view attaches, so initWith
     * has to come first.
     */
    private var recipeId: String = ""
    private var weekId: WeekId? = null
    private var showRatingInCookingDoneScreen = false
    /**
     * True only while the view is reading and listening; onPageSelected and onSpeechResults check
     * it to read each new page aloud and to restart the recogniser.
     */
    private var voiceControlOn = false

    /** Call before attach. */
    fun initWith(recipeId: String, weekId: WeekId?, showRatingInCookingDoneScreen: Boolean) {
        this.recipeId = recipeId
        this.weekId = weekId
        this.showRatingInCookingDoneScreen = showRatingInCookingDoneScreen
    }

    override fun onPostAttach() {
        // The elvis runs loadRecipe only when recipe is null; showRecipe returns Unit, never null,
        // so a cached recipe never triggers a reload.
        recipe?.let(::showRecipe) ?: loadRecipe()
    }

    private fun loadRecipe() {
        // Progress shows on the view while the request runs, and the subscription is kept for
        // later disposal. On success the recipe is stored before showRecipe runs and before
        // recipeLoaded fires, because onPageSelected and the event's listeners read the recipe
        // field, not the value passed along.
        getRecipeByIdUseCase.get(GetRecipeByIdUseCase.Params(recipeId))
            .withDefaultSchedulers()
            .withProgressLoad(view)
            .subscribeToDisposeLater(
                onSuccess = {
                    recipe = it
                    recipeTrackingHelper.sendStartCookingModeEvent(it.id, it.name)
                    showRecipe(it)
                    recipeLoaded.onNext(Unit)
                },
                onError = { view?.showError(errorHandler.getErrorMessage(it)) },
            )
    }

    private fun showRecipe(recipe: Recipe) {
        // Without a view nothing is drawn; the next attach reaches this again through onPostAttach
        // with the cached recipe.
        val view = view ?: return
        view.showRecipe(recipe.steps.size, showRatingInCookingDoneScreen, weekId)
        // Counts timers across all steps; for example, steps with 2, 0 and 1 timers give 3, which
        // shows the menu item and fills the TIMERS text with that count.
        val timersCount = timers(recipe).size
        view.showTimersMenuItem(timersCount > 0)
        view.showTimers(timersCount, stringProvider.getString(TIMERS, timersCount))
        // Voice control shows only when the configuration has a voiceControl entry whose enabled
        // is true, and a missing entry counts as off. The label starts in its off state because
        // voiceControlOn starts false.
        val voiceControl = configurationRepository.getConfiguration().features.voiceControl?.enabled == true
        view.showVoiceControlMenuItem(voiceControl)
        if (voiceControl) {
            view.turnVoiceControlOff(stringProvider.getString(VOICE_OFF))
            // take(1) reads the flag once and filter drops false, so the discovery shows only when
            // the flag's first value is true. The block uses this.view because it may run after
            // the local view has gone.
            subscribeToDisposeLater(voiceControlDiscoveryFlag.observe().take(1).filter { it }) {
                this.view?.showFeatureDiscoveryForVoiceControl(stringProvider.getString(DISCOVERY_TITLE), stringProvider.getString(DISCOVERY_MESSAGE))
                voiceControlDiscoveryFlag.update(false)
            }
        }
        // Sets the button for the first page right away, so the label is right before any page
        // change is reported.
        onPageSelected(0)
    }

    /** The step pages come first, then the done page, which has no navigation button. */
    fun onPageSelected(position: Int) {
        val recipe = recipe ?: return
        // With 3 steps, lastStep is 2: pages 0 and 1 get NEXT and page 2 gets COOK_IT. Page 3, the
        // done page, sends the finish event and hides the button because 3 > 2. With no steps,
        // lastStep is -1, so page 0 already counts as done.
        val lastStep = recipe.steps.size - 1
        when {
            position < lastStep -> view?.setNextButtonMessage(stringProvider.getString(NEXT), false)
            position == lastStep -> view?.setNextButtonMessage(stringProvider.getString(COOK_IT), true)
            else -> recipeTrackingHelper.sendFinishCookingModeEvent(recipe.id, recipe.name)
        }
        view?.showNextButton(position <= lastStep)
        // While voice control is on, each newly selected page is read aloud.
        if (voiceControlOn) view?.read()
    }

    fun onVoiceControlClicked() {
        val view = view ?: return
        // A tap while voice control is on turns it off. With permission, a tap turns it on.
        // Without permission, a tap asks for it, and the answer comes back through
        // onRecordAudioPermissionResult.
        when {
            voiceControlOn -> setVoiceControl(false)
            view.hasRecordAudioPermission() -> setVoiceControl(true)
            else -> view.requestRecordAudioPermission(stringProvider.getString(VOICE_PERMISSION))
        }
    }

    fun onRecordAudioPermissionResult(granted: Boolean) {
        if (granted) setVoiceControl(true)
        else view?.showPermissionSnackbar(stringProvider.getString(VOICE_PERMISSION), stringProvider.getString(VOICE_PERMISSION_ACTION))
    }

    private fun setVoiceControl(on: Boolean) {
        // With no view the flag is left unchanged, so the state and the label cannot drift apart.
        val view = view ?: return
        voiceControlOn = on
        // The event carries the new state, true or false, and is skipped while no recipe is
        // loaded.
        recipe?.let { recipeTrackingHelper.sendVoiceControlEnabledEvent(it.id, it.name, on) }
        if (on) {
            view.turnVoiceControlOn(stringProvider.getString(VOICE_ON))
            view.read()
            view.startListening()
        } else {
            view.turnVoiceControlOff(stringProvider.getString(VOICE_OFF))
            view.stopReading()
        }
    }

    /** The recogniser's phrases for one utterance; the first one that is a command counts. */
    fun onSpeechResults(phrases: List<String>) {
        // Drops NOT_RECOGNIZED results and takes the first one left. If the stream ends with none,
        // first emits NOT_RECOGNIZED as its default, so the handler still runs and restarts
        // listening.
        val results = processSpeechUseCase.observe(phrases).filter { it != SpeechRecognitionResult.NOT_RECOGNIZED }
        subscribeToDisposeLater(results.first(SpeechRecognitionResult.NOT_RECOGNIZED)) { result ->
            val view = view ?: return@subscribeToDisposeLater
            when (result) {
                SpeechRecognitionResult.NEXT -> view.goToNextPage()
                SpeechRecognitionResult.BACK -> view.goToPreviousPage()
                SpeechRecognitionResult.READ -> view.read()
                SpeechRecognitionResult.STOP -> view.stopReading()
                SpeechRecognitionResult.NOT_RECOGNIZED -> Unit
            }
            val recipe = recipe
            // Only real commands are tracked, with the enum name lowercased; for example, NEXT is
            // sent as next.
            if (recipe != null && result != SpeechRecognitionResult.NOT_RECOGNIZED) {
                recipeTrackingHelper.sendVoiceControlRecognizedEvent(result.name.lowercase(), recipe.id, recipe.name)
            }
            // While voice control is on, the recogniser restarts after every utterance to keep
            // listening; once it is off, results no longer restart it.
            if (voiceControlOn) view.restartSpeechRecognizer()
        }
    }

    fun onNextClicked() {
        view?.goToNextPage()
    }

    fun onTimersClicked() {
        val recipe = recipe ?: return
        // Each timer keeps its step's index, and its duration becomes milliseconds and whole
        // minutes: 90 seconds gives 90000 ms and 1 minute, because integer division drops the
        // rest.
        recipeTrackingHelper.sendOpenTimerEvent(recipe.id, recipe.name)
        view?.showTimersDialog(
            timers(recipe).map { (stepIndex, timer) ->
                TimerUiModel(
                    name = timer.name,
                    stepIndex = stepIndex,
                    durationMillis = timer.durationSeconds * MILLIS_PER_SECOND,
                    durationText = stringProvider.getString(TIMER, timer.name, timer.durationSeconds / SECONDS_PER_MINUTE),
                )
            },
        )
    }

    /**
     * Pairs every timer with its step's index, in step order and then timer order, so timers from
     * one step stay together.
     */
    private fun timers(recipe: Recipe) = recipe.steps.flatMap { step -> step.timers.map { step.index to it } }

    /**
     * Keys for stringProvider plus the two unit factors; the Long factor keeps the millisecond
     * product a Long.
     */
    private companion object {
        const val NEXT = "cookingMode.next"
        const val COOK_IT = "cookingMode.cookIt"
        const val TIMERS = "cookingMode.timers"
        const val TIMER = "cookingStep.timer"
        const val VOICE_ON = "cookingMode.voiceControl.on"
        const val VOICE_OFF = "cookingMode.voiceControl.off"
        const val VOICE_PERMISSION = "cookingMode.voiceControl.permission"
        const val VOICE_PERMISSION_ACTION = "cookingMode.voiceControl.permission.action"
        const val DISCOVERY_TITLE = "cookingMode.voiceControl.discovery.title"
        const val DISCOVERY_MESSAGE = "cookingMode.voiceControl.discovery.message"
        const val MILLIS_PER_SECOND = 1000L
        const val SECONDS_PER_MINUTE = 60
    }
}
