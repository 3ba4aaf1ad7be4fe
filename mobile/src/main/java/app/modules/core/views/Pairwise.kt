package app.modules.core.views

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Each value with the one before it (null before the first). */
fun <T> LiveData<T>.pairwise(): LiveData<Pair<T?, T>> = MediatorLiveData<Pair<T?, T>>().apply {
    var previous: T? = null
    addSource(this@pairwise) {
        value = previous to it
        previous = it
    }
}
