/*
 * Hosts a recipe's cooking steps on a view tree built in code. The presenter drives it through the
 * RecipeContract.View calls, and it sends page changes, button taps, permission answers and speech
 * results back. onCreate reads the recipe id, week, subscription and rating flag written by
 * createIntent and hands them to the presenter before building any view. The text-to-speech engine
 * is made on the first turnVoiceControlOn and kept until onDestroy. The recogniser is made lazily
 * by startListening and dropped whenever voice is turned off or listening restarts. The pages
 * reach the recipe through RecipeCallback, which forwards to the presenter.
 */
package com.zendemex.features.food.cookingsteps.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import coil.load
import com.zendemex.features.food.cookingsteps.ui.timers.ui.model.TimerUiModel
import com.zendemex.features.food.cookingsteps.ui.timers.ui.view.TimersDialogFragment
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.legacy.mvp.BaseActivity
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The cooking steps of a recipe: a pager of its steps and the cooking done page, a button to the
 * next page, the recipe's timers ([TimersDialogFragment]) and voice control: the step read aloud
 * ([TextToSpeech]) and spoken commands ([SpeechRecognizer]) handed to [RecipePresenter].
 */
@AndroidEntryPoint(BaseActivity::class)
class RecipeCookingStepsActivity : Hilt_RecipeCookingStepsActivity(), RecipeContract.View, RecipeCallback {

    @Inject
    lateinit var presenter: RecipePresenter

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Every lateinit view below is set in onCreate; touching one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: RecipeViewPagerAdapter
    private lateinit var pager: ViewPager
    private lateinit var pageTitle: TextView
    private lateinit var image: ImageView
    private lateinit var progress: ProgressBar
    private lateinit var timersButton: Button
    private lateinit var nextButton: Button
    private lateinit var voiceButton: Button
    /**
     * Null until voice control is first turned on; shut down in onDestroy.
     */
    private var textToSpeech: TextToSpeech? = null
    /**
     * Null until startListening creates it. Destroyed and set back to null by turnVoiceControlOff
     * and restartSpeechRecognizer, and destroyed in onDestroy.
     */
    private var speechRecognizer: SpeechRecognizer? = null

    /**
     * One listener shared by every recogniser this activity creates. Only final results and two
     * error codes reach the presenter.
     */
    private val speechListener = object : RecognitionListener {
        // A missing bundle or result list becomes an empty list, so the presenter is never handed
        // null.
        override fun onResults(results: Bundle?) =
            presenter.onSpeechResults(results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).orEmpty())

        override fun onError(error: Int) {
            // No match and speech timeout are both passed on as an empty result. Any other error
            // code is dropped and the presenter hears nothing.
            if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) presenter.onSpeechResults(emptyList())
        }

        override fun onReadyForSpeech(params: Bundle?) = Unit
        override fun onBeginningOfSpeech() = Unit
        override fun onRmsChanged(rmsdB: Float) = Unit
        override fun onBufferReceived(buffer: ByteArray?) = Unit
        override fun onEndOfSpeech() = Unit
        override fun onPartialResults(partialResults: Bundle?) = Unit
        override fun onEvent(eventType: Int, params: Bundle?) = Unit
    }

    /**
     * Both members forward to the presenter on each read; the activity keeps no copy of its own.
     */
    override val recipe: Recipe? get() = presenter.recipe

    override val eventRecipeLoaded: Observable<Unit> get() = presenter.eventRecipeLoaded

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings. The week is passed only when its isNotEmpty holds;
        // otherwise the presenter gets null.
        val weekId = WeekId(intent.getStringExtra(KEY_WEEK_ID).orEmpty(), intent.getStringExtra(KEY_SUBSCRIPTION_ID).orEmpty())
        // Runs before any view is built, so a view call made during initWith would reach views
        // that are not yet set.
        presenter.initWith(
            intent.getStringExtra(KEY_RECIPE_ID).orEmpty(),
            weekId.takeIf { it.isNotEmpty() },
            intent.getBooleanExtra(KEY_SHOW_RATING, false),
        )
        // Pages are fragments held by the support fragment manager.
        adapter = RecipeViewPagerAdapter(supportFragmentManager, stringProvider)
        pageTitle = TextView(this)
        image = ImageView(this).apply { visibility = View.GONE }
        progress = ProgressBar(this).apply { visibility = View.GONE }
        pager = ViewPager(this).apply {
            // A generated id: the fragment pager adapter places its pages into the pager by id and
            // cannot add them to a view without one.
            id = View.generateViewId()
            adapter = this@RecipeCookingStepsActivity.adapter
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // Each page change refreshes the title and tells the presenter the new position.
                override fun onPageSelected(position: Int) {
                    pageTitle.text = this@RecipeCookingStepsActivity.adapter.getPageTitle(position)
                    presenter.onPageSelected(position)
                }
            })
        }
        // Hidden until the presenter shows it.
        timersButton = Button(this).apply {
            visibility = View.GONE
            setOnClickListener { presenter.onTimersClicked() }
        }
        nextButton = Button(this).apply { setOnClickListener { presenter.onNextClicked() } }
        // Hidden until the presenter shows it.
        voiceButton = Button(this).apply {
            visibility = View.GONE
            setOnClickListener { presenter.onVoiceControlClicked() }
        }
        setContentView(
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                addView(pageTitle)
                addView(image)
                addView(progress)
                // Height 0 with weight 1: the pager takes all the height the title, image,
                // progress bar and button row leave.
                addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
                addView(
                    LinearLayout(context).apply {
                        addView(timersButton)
                        addView(nextButton)
                        addView(voiceButton)
                    },
                )
            },
        )
    }

    override fun getPresenter(): MvpPresenter<*> = presenter

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result counts, as one permission is asked for. An empty array, as
        // after a cancelled request, counts as denied.
        if (requestCode == RECORD_AUDIO_REQUEST) presenter.onRecordAudioPermissionResult(grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Frees the speech engine and the recogniser before super, since both hold system resources.
     */
    override fun onDestroy() {
        textToSpeech?.shutdown()
        speechRecognizer?.destroy()
        super.onDestroy()
    }

    override fun showRecipe(stepsCount: Int, showRatingInCookingDoneScreen: Boolean, weekId: WeekId?) {
        adapter.setRecipe(stepsCount, showRatingInCookingDoneScreen, weekId)
        // Setting the recipe fires no page change, so the title for the page already shown is set
        // here.
        pageTitle.text = adapter.getPageTitle(pager.currentItem)
    }

    override fun setNextButtonMessage(message: String, showCookItIcon: Boolean) {
        nextButton.text = message
    }

    override fun showNextButton(show: Boolean) {
        nextButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The same next button as showNextButton: the presenter and the pages both toggle it, and the
     * last call wins.
     */
    override fun showNavigationButton(show: Boolean) = showNextButton(show)

    override fun goToPreviousPage() {
        // ViewPager clamps the item to 0..count-1, so going back from page 0 stays on page 0.
        pager.currentItem = pager.currentItem - 1
    }

    override fun goToNextPage() {
        // Also clamped: from the last page, the item stays on the last page.
        pager.currentItem = pager.currentItem + 1
    }

    override fun showTimersMenuItem(show: Boolean) {
        timersButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showTimers(amountOfTimers: Int, contentDescription: String) {
        timersButton.text = contentDescription
        timersButton.contentDescription = contentDescription
    }

    override fun showTimersDialog(recipeTimers: List<TimerUiModel>) {
        // Passes an empty recipe id when no recipe is loaded yet.
        TimersDialogFragment.newInstance(recipe?.id.orEmpty(), recipeTimers).show(supportFragmentManager, TimersDialogFragment.TAG)
    }

    override fun loadImage(imageUrlLink: String, className: String) {
        // Loaded through Coil's ImageView extension.
        image.load(imageUrlLink)
    }

    override fun showImage(show: Boolean) {
        image.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Image progress and page progress share one bar, so hiding either hides both.
     */
    override fun showImageProgress(show: Boolean) = showProgress(show)

    override fun showProgress(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showError(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
    }

    override fun close() = finish()

    override fun showVoiceControlMenuItem(show: Boolean) {
        voiceButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** The step is read once the speech engine is ready, as the first read may come before. */
    override fun turnVoiceControlOn(contentDescription: String) {
        voiceButton.text = contentDescription
        voiceButton.contentDescription = contentDescription
        // Created only once: a later turnVoiceControlOn keeps the existing engine, so its init
        // callback runs only for the first creation.
        if (textToSpeech == null) textToSpeech = TextToSpeech(this) { if (it == TextToSpeech.SUCCESS) read() }
    }

    override fun turnVoiceControlOff(contentDescription: String) {
        voiceButton.text = contentDescription
        voiceButton.contentDescription = contentDescription
        // Only listening stops; the text-to-speech engine stays, and this call does not stop a
        // reading in progress.
        speechRecognizer?.destroy()
        speechRecognizer = null
    }

    override fun showPermissionSnackbar(text: String, actionText: String) = showToast(text)

    override fun stopReading() {
        textToSpeech?.stop()
    }

    override fun read() {
        // Page i is step i, so a page with no step returns without reading: with 5 steps, the done
        // page at index 5 gets getOrNull(5), which is null. No recipe or no steps also returns.
        val step = recipe?.steps?.getOrNull(pager.currentItem) ?: return
        // QUEUE_FLUSH drops whatever is being spoken, so turning pages does not queue up readings.
        textToSpeech?.speak(step.instructions, TextToSpeech.QUEUE_FLUSH, null, STEP_UTTERANCE)
    }

    override fun requestRecordAudioPermission(rationale: String) {
        // The answer arrives in onRequestPermissionsResult under RECORD_AUDIO_REQUEST.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), RECORD_AUDIO_REQUEST)
    }

    override fun hasRecordAudioPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    override fun startListening() {
        // Reuses the live recogniser, or creates one and attaches the shared listener before the
        // first start.
        val recognizer = speechRecognizer ?: SpeechRecognizer.createSpeechRecognizer(this).also {
            it.setRecognitionListener(speechListener)
            speechRecognizer = it
        }
        recognizer.startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH))
    }

    override fun showFeatureDiscoveryForVoiceControl(title: String, message: String) = showToast("$title\n$message")

    /** A recogniser takes one utterance: a new one listens for the next. */
    override fun restartSpeechRecognizer() {
        // Destroying and clearing it first makes the null check in startListening build a fresh
        // recogniser.
        speechRecognizer?.destroy()
        speechRecognizer = null
        startListening()
    }

    companion object {
        private const val KEY_RECIPE_ID = "recipe_id"
        private const val KEY_WEEK_ID = "week_id"
        private const val KEY_SUBSCRIPTION_ID = "subscription_id"
        private const val KEY_SHOW_RATING = "show_rating_in_cooking_done_screen"
        private const val RECORD_AUDIO_REQUEST = 1
        private const val STEP_UTTERANCE = "step"

        /**
         * Writes the four extras onCreate reads. The week is split into its id and subscription so
         * onCreate can rebuild it.
         */
        fun createIntent(context: Context, recipeId: String, weekId: WeekId, showRatingInCookingDoneScreen: Boolean): Intent =
            Intent(context, RecipeCookingStepsActivity::class.java)
                .putExtra(KEY_RECIPE_ID, recipeId)
                .putExtra(KEY_WEEK_ID, weekId.id)
                .putExtra(KEY_SUBSCRIPTION_ID, weekId.subscriptionId)
                .putExtra(KEY_SHOW_RATING, showRatingInCookingDoneScreen)
    }
}
