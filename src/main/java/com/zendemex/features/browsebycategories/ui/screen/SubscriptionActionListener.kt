/*
 * Turns add-on subscription clicks on the browse screen into meal-selection actions, and routes
 * footer requests to the add-on subscription footer feature. bind stores the week and origin and
 * subscribes one observer to a publish subject. startSubscriptionFooterFlow pushes data into that
 * subject, and the observer forwards each item to onFooterClick. bind must run before either entry
 * point, since both read lateinit fields, and onClear disposes the subscription.
 */
package com.zendemex.features.browsebycategories.ui.screen

import com.zendemex.core.browsebycategories.widgets.shared.model.Origin
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.food.addonssubscription.AddonSubscriptionFooterFeature
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.mealselection.domain.MealSelector.Action.AddonSubscription.Subscribe
import com.zendemex.food.menu.api.WeekId
import com.zendemex.rx.extensions.addTo
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.support.tea.screen.ComposeTeaScreen
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.subjects.PublishSubject
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject

@FragmentScoped
internal class SubscriptionActionListener @Inject constructor(
  private val mealSelector: MealSelector,
  private val addonSubscriptionFooterFeature: AddonSubscriptionFooterFeature
) : AddonSubscriptionListener {

  /**
   * Holds the observer's subscription so that onClear can release it in one call.
   */
  private val compositeDisposable = CompositeDisposable()
  /**
   * This is a hot subject: items pushed before bind has subscribed the observer are not replayed,
   * so they are lost.
   */
  private val publisher = PublishSubject.create<AddonSubscriptionData>()
  private lateinit var screen: ComposeTeaScreen<BrowseEvent, BrowseState>
  private lateinit var weekId: WeekId
  private lateinit var origin: Origin

  /**
   * Only onNext does work; the error, completion and on-subscribe handlers are no-ops.
   */
  private val observer = LambdaObserver<AddonSubscriptionData>(
    Consumer { openAddonSubscriptionSingle(it) },
    Functions.emptyConsumer(),
    Functions.EMPTY_ACTION,
    Functions.emptyConsumer()
  )

  fun onClear() {
    compositeDisposable.dispose()
  }

  /**
   * Can be called again with new values: the fields are overwritten each time, and the check below
   * keeps the same observer from being subscribed twice.
   */
  fun bind(
    screen: ComposeTeaScreen<BrowseEvent, BrowseState>,
    weekId: WeekId,
    origin: Origin
  ) = with(this) {
    this.screen = screen
    this.weekId = weekId
    this.origin = origin
    // Subscribe only when the observer is not already active
    if (observer.get() == null || observer.isDisposed) {
      publisher
        .withDefaultSchedulers()
        .subscribe(observer)
      // Registers the observer so that onClear disposes it.
      observer.addTo(compositeDisposable)
    }
  }

  /**
   * Passes model.addonSubscriptionUiModel.checked straight into Subscribe, together with the ids
   * from the bound weekId.
   */
  fun onSubscriptionClickListener(model: EditableRecipeUiModel) {
    mealSelector.perform(
      Subscribe(
        weekId.id,
        weekId.subscriptionId,
        model.recipeId,
        model.addonSubscriptionUiModel.checked
      )
    )
  }

  /**
   * Only queues the data; the footer opens when the observer receives it on the schedulers chosen
   * by withDefaultSchedulers.
   */
  override fun startSubscriptionFooterFlow(recipeId: String, isSubscribed: Boolean) {
    publisher.onNext(AddonSubscriptionData(recipeId, isSubscribed, origin))
  }

  /**
   * Rebuilds a WeekId from the bound ids and sends origin.name from the bound field, not the
   * origin carried in data.
   */
  private fun openAddonSubscriptionSingle(data: AddonSubscriptionData) {
    addonSubscriptionFooterFeature
      .onFooterClick(WeekId(weekId.id, weekId.subscriptionId), data.recipeId, data.isSubscribed, origin.name)
  }

  /**
   * origin is private, but it is still part of the generated equals, hashCode and toString.
   */
  data class AddonSubscriptionData(
    val recipeId: String,
    val isSubscribed: Boolean,
    private val origin: Origin
  )
}
