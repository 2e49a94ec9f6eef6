package com.zendemex.start

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.NetworkInfo
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.galtezo.BridgeManager
import com.ralrarex.approovsdk.Approov
import com.zendemex.features.legacy.ui.flows.login.combined.CombinedLoginSignUpFragment
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailFragment
import com.zendemex.features.onboarding.R
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Drives the app as Android would: starts the activity an intent resolves to (through the manifest), then
 * keeps starting each activity the app itself starts, letting the main looper and the app's background work
 * run in between, until the app settles on one screen.
 */
object AppDriver {

    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** Starts [intent] and follows the app's own navigation; returns the activity left showing. */
    fun follow(intent: Intent, settleMillis: Long = 8_000): Activity {
        notInBuild = null
        return settle(start(intent), settleMillis)
    }

    /** Follows the app's own navigation on from [activity] (e.g. after a tap) until it settles. */
    fun settle(activity: Activity, settleMillis: Long = 8_000): Activity {
        var current = activity
        val deadline = System.currentTimeMillis() + settleMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline) {
            idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null && !declared(next)) {
                notInBuild = next
                break
            } else if (next != null) {
                current = start(next)
                quietSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - quietSince > 3_000 && !current.isFinishing) {
                break
            } else {
                Thread.sleep(50)
            }
        }
        idle()
        return current
    }

    /** The last intent the app sent to an activity that the manifest lacks (its part is not in the build); following stops there. */
    var notInBuild: Intent? = null
        private set

    private fun declared(intent: Intent): Boolean {
        val pm = RuntimeEnvironment.getApplication().packageManager
        return intent.component?.let { runCatching { pm.getActivityInfo(it, 0) }.isSuccess } ?: (intent.resolveActivity(pm) != null)
    }

    /** The activities this test's app started so far, in order (each still there, finishing or not). */
    fun started(): List<Activity> = newTest().let { controllers.map { it.get() } }

    /** Lets the main looper run what background work has posted to it. */
    fun idle() {
        newTest()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app of the test running now: Robolectric gives each test a new Application. */
    private var app: Application? = null

    /**
     * Readies a test's new app as a new process starts: a device's connected Wi-Fi (Robolectric's default network lacks
     * the internet and validated capabilities: the app would call itself offline and WorkManager would hold network
     * work), animations off (spinners animate forever; with animations off, Compose stops them and the looper can go
     * idle), and Compose's main-thread dispatcher, which is kept per class loader, posting again: Robolectric clears
     * the main looper and the choreographer between tests, dropping the message or frame callback the dispatcher had
     * posted, which it would then wait for forever (no more frames).
     */
    private fun newTest() {
        val current = RuntimeEnvironment.getApplication()
        if (current === app) return
        app = current
        controllers.clear() // an earlier test's activities (and the dialogs they show) are not this app's
        val network = current.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        listOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED, NET_CAPABILITY_NOT_METERED).forEach { shadowOf(wifi).addCapability(it) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, wifi)
        Settings.Global.putFloat(current.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach {
            AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(main, false)
        }
        main.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /**
     * Creates the content providers the manifest declares, as Android does when the process starts (Robolectric
     * leaves them out in tests): androidx.startup's provider starts the process lifecycle that the app's open and
     * close tracking observes. Call it before [follow].
     */
    fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>, it.authority)
        }
    }

    private fun start(intent: Intent): Activity {
        newTest()
        val app = RuntimeEnvironment.getApplication()
        val component = intent.component
            ?: intent.resolveActivity(app.packageManager)
            ?: error("no activity in the manifest resolves $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<out Activity>
        // A single-task activity already started takes the intent (onNewIntent) and those above it close, as on a device
        // (Android 10 on): stopped under them, it starts again, takes the result of the one above it, then the intent
        val singleTask = app.packageManager.getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
        val running = controllers.lastOrNull { type.isInstance(it.get()) && !it.get().isFinishing }
        if (singleTask && running != null && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK == 0) {
            val above = controllers.drop(controllers.indexOf(running) + 1).filter { !it.get().isFinishing }
            if (above.isNotEmpty()) running.pause().stop()
            above.forEach { it.get().finish(); runCatching { it.pause().stop().destroy() } }
            if (above.isNotEmpty()) running.restart()
            above.firstOrNull()?.get()?.let { next ->
                // Only an activity it started for a result has a request code for it
                runCatching { shadowOf(running.get()).receiveResult(next.intent, shadowOf(next).resultCode, shadowOf(next).resultIntent) }
            }
            running.newIntent(intent.setComponent(component))
            if (above.isNotEmpty()) running.resume()
            idle()
            return running.get()
        }
        val controller = Robolectric.buildActivity(type, intent.setComponent(component)).setup()
        // Those that finished before are destroyed once it shows, as on a device
        controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { runCatching { it.close() } }
        controllers += controller
        idle()
        return controller.get()
    }

    /** Waits up to [millis] for the next activity the app starts, letting the main looper run meanwhile. */
    fun awaitStarted(millis: Long = 15_000): Intent? {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * Lets the next app start in this JVM start as a new process does. androidx.startup's AppInitializer, the React
     * bridge (BridgeManager), the Approov SDK and WorkManager are kept per process, i.e. per class loader here: after an
     * earlier test's app they would keep that app's initializers as done, its React instance, its Approov core and its
     * WorkManager, so this app's initializers would not run (or would find Approov already initialized) and its work
     * would run in workers of the earlier app (its worker factory, calling that app's stopped backend). Call it from a
     * @BeforeClass, before the Application starts, and from an @After where a class's tests each start an app
     * (Robolectric makes the next test's Application before its @Before).
     */
    fun freshProcess() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        BridgeManager.shared?.reactNativeHost?.clear()
        BridgeManager.initialized.set(false)
        Approov::class.java.getDeclaredField("sdk").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    /** The first view of type [T] under [root]. */
    fun <T : View> find(root: View, type: Class<T>): T? = when {
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
        else -> null
    }

    /** The fragments showing in [activity], outermost first. */
    fun fragments(activity: Activity): List<Fragment> {
        val out = mutableListOf<Fragment>()
        fun walk(list: List<Fragment>): Unit = list.forEach { out += it; walk(it.childFragmentManager.fragments) }
        (activity as? FragmentActivity)?.takeUnless { it.isDestroyed }?.let { walk(it.supportFragmentManager.fragments) }
        return out
    }

    /** Every text on screen: TextViews and Compose text nodes. */
    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walkSemantics(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.drawn() }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            node.children.forEach(::walkSemantics)
        }
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotEmpty()) out += view.text.toString()
            if (view is ViewRootForTest) walkSemantics(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        layOut(root) // a lazy list filled after its first frame lays its items out only on the next layout pass
        walk(root)
        return out
    }

    /** A Compose text as drawn: its inline content (the icon in place of `[SPICY_ICON]`) is no text. */
    private fun AnnotatedString.drawn() = getStringAnnotations("androidx.compose.foundation.text.inlineContent", 0, length)
        .foldRight(text) { a, s -> s.removeRange(a.start, a.end).trimEnd() }

    /** Fails when a text under [root] shows a text key (`pastDeliveries.cookIt.message`, `a.b[zero]`) or a `[PLACEHOLDER]`. */
    fun assertNoTextKeys(root: View) {
        val keys = texts(root).flatMap { text -> TEXT_KEY.findAll(text).map { it.value }.toList() }
        check(keys.isEmpty()) { "texts shown as keys: $keys" }
    }

    private val TEXT_KEY = Regex("""(?<![\w.@/:])[a-zA-Z]{2,}([.-][\w-]+)*\.[a-zA-Z][\w-]*(?![\w@/])|\[[a-zA-Z_]+]""")

    /** Finds the first view under [root] that shows [text] and clicks it. */
    fun clickText(root: View, text: String): Boolean {
        if (root.visibility != View.VISIBLE) return false
        if (root is TextView && root.text.toString() == text) {
            var v: View? = root
            while (v != null && !v.isClickable) v = v.parent as? View
            (v ?: root).performClick()
            idle()
            return true
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) if (clickText(root.getChildAt(i), text)) return true
        return false
    }

    /** Compose nodes under [root], unmerged, outermost first. */
    fun nodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walkSemantics(node: SemanticsNode) { out += node; node.children.forEach(::walkSemantics) }
        fun walk(view: View) {
            if (view is ViewRootForTest) walkSemantics(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Matches a Compose node that shows [text], for [nodes] and [clickNode]. */
    fun showsText(text: String): (SemanticsNode) -> Boolean = { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
    }

    /** Clicks the first Compose node under [root] that [matches], through the nearest clickable one around it. */
    fun clickNode(root: View, matches: (SemanticsNode) -> Boolean) {
        val target = nodes(root).first(matches)
        generateSequence(target) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action?.invoke()
        idle()
    }

    /** Taps [node] in its window's [root] as a finger does: a touch, which a disabled node ignores (its click action would still run). */
    fun touch(root: View, node: SemanticsNode) {
        val at = node.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        for ((action, after) in listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_UP to 50)) {
            MotionEvent.obtain(time, time + after, action, at.x, at.y, 0).also { root.dispatchTouchEvent(it) }.recycle()
        }
        idle()
    }

    /** The window a dropdown's menu opens in (a popup is a window of its own), if one is open. */
    fun popup(): View? {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        return views.filterIsInstance<View>().lastOrNull { it.javaClass.name.endsWith("PopupLayout") }
    }

    /** The Compose node tagged [tag] under [root], or the nearest one around it that offers [action]. */
    private fun <T> node(root: View, tag: String, action: SemanticsPropertyKey<T>): SemanticsNode? {
        val tagged = nodes(root).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: return null
        return (generateSequence(tagged) { it.parent } + nodes(root).filter { n -> generateSequence(n) { it.parent }.any { it.id == tagged.id } })
            .firstOrNull { action in it.config }
    }

    /** Taps the Compose node tagged [tag] in [activity]'s window; false when there is none. */
    fun tap(activity: Activity, tag: String, root: View = activity.window.decorView): Boolean {
        waitFor(3_000) { node(root, tag, SemanticsActions.OnClick) != null }
        val target = node(root, tag, SemanticsActions.OnClick) ?: return false
        layOut(activity.window.decorView)
        target.config[SemanticsActions.OnClick].action?.invoke()
        idle()
        return true
    }

    /** Types [text] into the Compose text field tagged [tag] in [activity]'s window (or under [root], e.g. a dialog's). */
    fun type(activity: Activity, tag: String, text: String, root: View = activity.window.decorView) {
        waitFor(3_000) { node(root, tag, SemanticsActions.SetText) != null }
        val field = node(root, tag, SemanticsActions.SetText) ?: error("no text field $tag")
        field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        // Frames until the field shows its new text, so it is laid out with it before anything else (focus moves) reads it.
        waitFor(3_000) { node(root, tag, SemanticsActions.SetText)?.config?.getOrNull(SemanticsProperties.EditableText)?.length == text.length }
        layOut(root)
    }

    /** Measures and lays out the Compose content under [root] now, as a frame would (a field then matches its text). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOut(root: View) {
        if (root is ViewRootForTest) root.measureAndLayoutForTest()
        if (root is ViewGroup) for (i in 0 until root.childCount) layOut(root.getChildAt(i))
    }

    /** Lets the app's frames, main looper and background work run until [done] holds (or [millis] pass). */
    fun waitFor(millis: Long = 30_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        newTest()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** A new install opens onboarding and taps its sign-in entry; returns the login screen. */
    fun openLogin(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val onboarding = follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val entry = listOf(R.id.buttonLogIn, R.id.buttonSecondaryRoot).map { onboarding.findViewById<View>(it) }.first { it.isShown }
        check(tap(onboarding, "ZEST_BUTTON", entry)) { "no sign-in entry on ${onboarding.javaClass.name}" }
        return settle(onboarding)
    }

    /** Continues with [email] on the first sign-in screen; waits for the password screen. */
    fun enterEmail(login: Activity, email: String) {
        type(login, CombinedLoginSignUpFragment.TAG_EMAIL, email)
        tap(login, CombinedLoginSignUpFragment.TAG_CONTINUE)
        check(waitFor { node(login.window.decorView, LoginSignupWithEmailFragment.TAG_LOGIN, SemanticsActions.OnClick) != null })
    }

    /**
     * Types [password] on the password screen and taps sign in; for an email without an account it confirms the
     * account-creation dialog, as a user signing up does. Returns where the app goes.
     */
    fun enterPassword(login: Activity, password: String): Activity {
        type(login, LoginSignupWithEmailFragment.TAG_PASSWORD, password)
        tap(login, LoginSignupWithEmailFragment.TAG_LOGIN)
        val error = { node(login.window.decorView, LoginSignupWithEmailFragment.TAG_ERROR, SemanticsProperties.TestTag) != null }
        waitFor { login.isFinishing || error() || accountCreation() != null }
        accountCreation()?.let {
            it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { login.isFinishing || error() }
        }
        return settle(login)
    }

    /** The account-creation dialog the password screen shows for an email without an account, if it shows. */
    private fun accountCreation(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    /** Signs in with the app's own login screen from a new install; returns where the app goes. */
    fun signIn(email: String, password: String): Activity = openLogin().also { enterEmail(it, email) }.let { enterPassword(it, password) }

    /** Draws the window of [activity] into a PNG file. */
    fun savePng(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Robolectric's frames draw nothing, and Compose lays out what a recomposition changed when it draws: content
        // that sizes itself from its own layout (onGloballyPositioned) shows from the second frame drawn on.
        repeat(2) {
            view.draw(Canvas(bitmap))
            waitFor(200) { false }
        }
        bitmap.eraseColor(0)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
