/*
 * Turns a week's widget list into screen states: Loading first, then a Result each time any
 * widget's model changes, or one Error state if the list fails to load or a required widget has no
 * provider. Each widget's content goes to the provider registered for its exact content class,
 * which emits a loading model and then content. A failure inside one widget becomes that widget's
 * error model, so the other widgets keep running. Each widget load is also timed with a trace
 * flow.
 */
package com.zendemex.widgetframework.loader

import com.zendemex.core.foodtrace.api.TraceFlowFactory
import com.zendemex.usecase.Mapper
import com.zendemex.widgetframework.StorefrontRepository
import com.zendemex.widgetframework.api.MandatoryWidgetErrorException
import com.zendemex.widgetframework.api.OptionalWidgetErrorException
import com.zendemex.widgetframework.api.StorefrontErrorUiModel
import com.zendemex.widgetframework.api.WidgetContentInfo
import com.zendemex.widgetframework.api.WidgetProcessingException
import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgetframework.api.WidgetUiModelProvider
import com.zendemex.widgetframework.api.WidgetUiModelWithId
import com.zendemex.widgetframework.api.WidgetsLoader
import com.zendemex.widgetframework.api.WidgetsState
import com.zendemex.widgetframework.loader.error.WidgetErrorMessageProvider
import com.zendemex.widgetframework.loader.error.WidgetErrorType
import com.zendemex.widgetframework.model.WidgetInfo
import io.reactivex.rxjava3.core.Observable
import javax.inject.Provider
import timber.log.Timber

internal class DefaultWidgetsLoader(
    private val storefrontRepository: StorefrontRepository,
    private val storefrontErrorUiModelMapper: Mapper<Unit, StorefrontErrorUiModel>,
    private val widgetErrorMessageProvider: WidgetErrorMessageProvider,
    private val traceFlowFactory: TraceFlowFactory,
    private val widgetProviders: Map<
        Class<out WidgetContentInfo>,
        @JvmSuppressWildcards Provider<WidgetUiModelProvider<*>>,
    >,
) : WidgetsLoader {

    /**
     * Repository errors and a required widget's Observable.error both reach onErrorResumeNext, so
     * subscribers see Loading, then one Error state, then completion.
     */
    override fun observe(weekId: String): Observable<WidgetsState> =
        storefrontRepository.loadWidgets(weekId)
            .flatMapObservable<WidgetsState> {
                createWidgetsResultState(it)
            }
            .startWith(
                Observable.just(WidgetsState.Loading),
            )
            .onErrorResumeNext {
                createWidgetsErrorState(it)
            }

    /**
     * combineLatest waits until every widget has emitted once, which happens right away because
     * each widget stream starts with an item, then re-emits the whole list in input order on each
     * change; an empty list completes with no Result.
     */
    private fun createWidgetsResultState(
        widgetsInfo: List<WidgetInfo>,
    ): Observable<WidgetsState.Result> =
        Observable.combineLatest(
            widgetsInfo.map { it.toUiModelObservables() },
            { it.map { item -> item as WidgetUiModelWithId } },
        ).map {
            WidgetsState.Result(it)
        }

    private fun WidgetInfo.toUiModelObservables(): Observable<out WidgetUiModelWithId> {
        val widgetProvider =
            widgetProviders[this.content::class.java]?.get() as WidgetUiModelProvider<WidgetContentInfo>?

        return if (widgetProvider != null) {
            // Order matters: the loading item is added before trace, and trace sits before
            // onErrorResumeNext, so its error hook sees the raw failure before it is swapped for
            // an error model.
            widgetProvider.processContent(this.content)
                .cast(WidgetUiModel::class.java)
                .startWithItem(
                    widgetProvider.processLoading(),
                )
                .trace(this)
                .onErrorResumeNext { throwable ->
                    widgetProvider.refineError(this, throwable)
                }
                .map { WidgetUiModelWithId(this.key, it) }
        } else {
            this.noProvider()
        }
    }

    // Unknown errors are wrapped as mandatory or optional widget errors before the provider renders them.
    private fun WidgetUiModelProvider<WidgetContentInfo>.refineError(
        widgetInfo: WidgetInfo,
        throwable: Throwable,
    ): Observable<WidgetUiModel> = when (throwable) {
        is MandatoryWidgetErrorException,
        is OptionalWidgetErrorException,
        is WidgetProcessingException,
        -> Observable.just(processError(throwable as WidgetProcessingException))

        else -> when (widgetInfo.isRequired) {
            // For a required widget, the unknown error becomes the cause of an
            // IllegalStateException carrying the mandatory message, wrapped as
            // MandatoryWidgetErrorException; the recursive call then takes the first branch and
            // emits processError's model.
            true -> refineError(
                widgetInfo,
                MandatoryWidgetErrorException(
                    null,
                    toException(
                        error = WidgetErrorType.Mandatory.Process(widgetInfo.content),
                        cause = throwable,
                    ),
                ),
            )

            // For an optional widget, the error is only logged, the raw throwable is wrapped as
            // is, and the widget shows processError's model instead of failing the screen.
            false -> {
                logError(WidgetErrorType.Optional.Process(widgetInfo.content))
                refineError(widgetInfo, OptionalWidgetErrorException(null, throwable))
            }
        }
    }

    /**
     * Runs when no provider is registered: a required widget errors, which makes observe replace
     * the whole screen with the Error state, while an optional one emits Ignored, which the
     * composable factory draws as nothing.
     */
    private fun WidgetInfo.noProvider(): Observable<WidgetUiModelWithId> =
        when (isRequired) {
            true -> Observable.error(
                toException(
                    error = WidgetErrorType.Mandatory.Provider(content),
                ),
            )

            false -> {
                logError(WidgetErrorType.Optional.Provider(content))
                Observable.just(WidgetUiModelWithId(this.key, WidgetUiModel.Error.Ignored))
            }
        }

    private fun toException(
        error: WidgetErrorType.Mandatory,
        cause: Throwable? = null,
    ): Exception =
        IllegalStateException(widgetErrorMessageProvider.get(error), cause)

    private fun logError(error: WidgetErrorType.Optional) {
        Timber.e(widgetErrorMessageProvider.get(error))
    }

    private fun createWidgetsErrorState(throwable: Throwable): Observable<WidgetsState> {
        Timber.e(throwable)
        // The throwable is only logged; the Error state carries the model the mapper builds from
        // Unit, so every cause looks the same on screen.
        val errorUiModel = storefrontErrorUiModelMapper.apply(Unit)
        return Observable.just(WidgetsState.Error(errorUiModel))
    }

    private fun Observable<WidgetUiModel>.trace(
        widgetInfo: WidgetInfo,
    ): Observable<WidgetUiModel> {
        // The flow is built once, when the chain is assembled, and is named widget_load_ plus the
        // display type and keyed by the widget key.
        val flow = traceFlowFactory.create("widget_load_${widgetInfo.displayType}", widgetInfo.key.toString())
        return doOnSubscribe {
            flow.start()
            flow.putAttributes("isRequired" to widgetInfo.isRequired.toString())
        }
            .doOnEach {
                // doOnEach also sees completion and error notifications, whose value is null, so
                // only a Content item marks success and stops the flow; the loading model does
                // not.
                if (it.value is WidgetUiModel.Content) {
                    flow.putAttributes("result" to "success")
                    flow.stop()
                }
            }
            .doOnError {
                flow.putAttributes("result" to "error")
                flow.stop()
            }
    }
}
