/*
 * Opens a passive Usabilla feedback form for a customer when the toggle reports the configured
 * integration as enabled, and otherwise only logs an error. The integration settings and the form
 * are each fetched once, on first use, and then reused.
 */
package com.zendemex.feedback

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.model.feature.UsabillaIntegration
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.usabilla.UsabillaPassiveForm
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber

public class FeedbackForm @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
) {

    /**
     * Set by field injection after construction, so it must be filled before the first enabled
     * call to show, or reading this lateinit property throws.
     */
    @Inject
    internal lateinit var usabillaPassiveFormProvider: Provider<UsabillaPassiveForm>

    private val usabillaPassiveForm: UsabillaPassiveForm
            by lazy { usabillaPassiveFormProvider.get() }

    /**
     * Read from configuration only on first access and then cached, so later configuration changes
     * are not seen by this instance.
     */
    private val usabillaIntegration: UsabillaIntegration? by lazy {
        configurationRepository.configuration.features.usabillaIntegration
    }

    public fun show(
        lifecycle: Lifecycle,
        fragmentManager: FragmentManager,
        customerId: String,
        onFail: () -> Unit,
    ) {
        if (isUsabillaIntegrationEnabled()) {
            usabillaPassiveForm.loadFeedbackForm(
                lifecycle,
                fragmentManager,
                customerId = customerId,
                formId = getUsabillaFormId(),
                onFail = onFail,
            )
        } else {
            // onFail is not called on this path, so the caller gets no signal beyond the log line.
            Timber.e("No feedback form available to be displayed.")
        }
    }

    private fun isUsabillaIntegrationEnabled() =
        universalToggle.isFeatureEnabled(usabillaIntegration)

    private fun getUsabillaFormId(): String? = usabillaIntegration?.usabillaFormId
}
