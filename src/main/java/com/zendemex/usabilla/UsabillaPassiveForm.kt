/*
 * Shows a feedback form from the Usabilla SDK as a dialog fragment, tagged with a customer id, and
 * closes it when a local broadcast arrives. loadFeedbackForm registers the object as a lifecycle
 * observer, and the broadcast receiver is registered on resume and removed on pause, so close
 * requests are handled only while the owner is resumed. A successful load keeps the form client
 * and fragment manager in fields. closeForm reads those fields, and cleanUp clears them after a
 * close or a failed load.
 */
package com.zendemex.usabilla

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.usabilla.sdk.ubform.Usabilla
import com.usabilla.sdk.ubform.UsabillaFormCallback
import com.usabilla.sdk.ubform.sdk.form.FormClient
import java.util.UUID

internal class UsabillaPassiveForm(private val context: Context) : DefaultLifecycleObserver {

    private val usabilla: Usabilla = Usabilla

    private var formClient: FormClient? = null
    private var fragmentManager: FragmentManager? = null
    /**
     * Created on first use by adjustWidth and bound to the main looper, so the width change always
     * runs on the UI thread.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * closeForm must run before cleanUp, because cleanUp nulls the two fields that closeForm needs
     * to find and remove the fragment.
     */
    private val closeFormBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            closeForm()
            cleanUp()
        }
    }

    fun loadFeedbackForm(
        lifecycle: Lifecycle,
        fragmentManager: FragmentManager,
        customerId: String,
        formId: String?,
        onFail: () -> Unit
    ) {
        // If the lifecycle is already resumed, the lifecycle library brings the new observer up to
        // that state, so onResume fires and the receiver gets registered right away.
        lifecycle.addObserver(this)
        // Set before the load starts, so the form that loads carries the customer id.
        usabilla.setCustomVariables(mapOf(Pair("customer_id", customerId)))

        // Without a given form id, a random one is used.
        val uniqueUsabillaFormId = formId ?: UUID.randomUUID().toString()
        usabilla.loadFeedbackForm(
            uniqueUsabillaFormId,
            null,
            null,
            buildFormCallback(fragmentManager, onFail)
        )
    }

    private fun buildFormCallback(
        fragmentManager: FragmentManager,
        onFail: () -> Unit
    ) = object : UsabillaFormCallback {

        override fun formLoadSuccess(formClient: FormClient) {
            // Calling show after the state is saved would commit a fragment transaction too late
            // and throw. In that case the loaded form is dropped, onFail is not called and no
            // fields are set.
            if (!fragmentManager.isStateSaved) {
                this@UsabillaPassiveForm.formClient = formClient
                this@UsabillaPassiveForm.fragmentManager = fragmentManager
                formClient.fragment.show(fragmentManager, null)
                // Runs after show because show commits asynchronously, so the dialog and its
                // window only exist once the posted block executes.
                adjustWidth(formClient)
            }
        }

        override fun formLoadFail() {
            // onFail runs before the fields are cleared.
            onFail()
            cleanUp()
        }

        override fun mainButtonTextUpdated(text: String) = Unit

        private fun adjustWidth(formClient: FormClient) {
            handler.post {
                val displayMetrics = context.resources.displayMetrics
                val dialogWidth = take90Percent(displayMetrics.widthPixels)
                // For example, a screen 1080 px wide gives a width of 972 px. Assigning the
                // attributes back to the window makes it apply the new width. If there is no
                // dialog or window yet, the safe calls make both steps do nothing.
                formClient.fragment.dialog?.window?.attributes?.apply {
                    width = dialogWidth
                }.let { formClient.fragment.dialog?.window?.attributes = it }
            }
        }

        // The dialog takes 90% of the screen width
        private fun take90Percent(screenWidth: Int) = (screenWidth * 90) / 100
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        startListeningToBroadcasts(context)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        stopListeningToBroadcasts(context)
    }

    private fun closeForm() {
        // If no form was shown or the fields were already cleared, nothing is removed.
        formClient?.fragment?.let { frag ->
            fragmentManager?.beginTransaction()?.remove(frag)?.commit()
        }
    }

    private fun cleanUp() {
        formClient = null
        fragmentManager = null
    }

    private fun startListeningToBroadcasts(context: Context) {
        // LocalBroadcastManager delivers only intents sent inside this app's process with this
        // exact action.
        LocalBroadcastManager.getInstance(context).registerReceiver(
            closeFormBroadcastReceiver,
            IntentFilter("com.usabilla.closeForm")
        )
    }

    private fun stopListeningToBroadcasts(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(closeFormBroadcastReceiver)
    }
}
