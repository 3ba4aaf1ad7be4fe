/*
 * LiveData and view helpers for the older screens. TickerLiveData runs a main-thread loop only
 * while it has active observers. combineLatest merges two current values once, at call time.
 * FadeInAnimatorListener leaves its view in its fully shown state when an animation ends.
 */
package se.galriria.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class LambdaObserver<T>(private val block: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = block(value)
}

/** The time, now and every [periodMs] while observed. */
class TickerLiveData(private val periodMs: Long) : LiveData<Long>() {
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            value = System.currentTimeMillis()
            // Re-posting itself makes the tick repeat every periodMs until onInactive removes it.
            handler.postDelayed(this, periodMs)
        }
    }

    /**
     * Emits at once on becoming active, then keeps ticking.
     */
    override fun onActive() = tick.run()

    /**
     * Removing pending posts stops the loop while no observer is active.
     */
    override fun onInactive() = handler.removeCallbacks(tick)
}

/** Once both have a value, [out] holds the latest of each. */
fun <A, B> combineLatest(a: LiveData<A>, b: LiveData<B>, out: MediatorLiveData<Pair<A, B>>) {
    // Does not subscribe, so out changes only when this is called again. If either side has no
    // value, out is left untouched.
    val first = a.value ?: return
    val second = b.value ?: return
    out.value = Pair(first, second)
}

fun Context.hasGooglePlayServices() = try {
    // A missing package throws NameNotFoundException, which yields false.
    packageManager.getPackageInfo("com.google.android.gms", 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/** Ends a fade-in fully shown. */
class FadeInAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Setting the end state directly means a fade that is cancelled or cut short still leaves
        // the view opaque and visible.
        view.alpha = 1f
        view.visibility = View.VISIBLE
    }
}
