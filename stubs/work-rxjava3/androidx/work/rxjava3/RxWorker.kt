// Stand-in for androidx.work:work-rxjava3, which Maven Central does not serve: a worker whose work
// is an RxJava Single, run on the worker's background executor and reported through startWork's
// future; a cancelled (stopped) worker disposes the subscription.
package androidx.work.rxjava3

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class RxWorker(
    context: Context,
    params: WorkerParameters,
) : ListenableWorker(context, params) {

    /** The work to run; its success value is the worker's result. */
    abstract fun createWork(): Single<Result>

    @SuppressLint("RestrictedApi")
    override fun startWork(): ListenableFuture<Result> {
        val future = SettableFuture.create<Result>()
        val disposable = createWork()
            .subscribeOn(Schedulers.from(backgroundExecutor))
            .subscribe(
                { result -> future.set(result) },
                { error -> future.setException(error) },
            )
        future.addListener({ if (future.isCancelled) disposable.dispose() }, { it.run() })
        return future
    }
}
