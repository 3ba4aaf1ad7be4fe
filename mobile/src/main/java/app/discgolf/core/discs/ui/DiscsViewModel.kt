/*
 * Holds the repository's discs and derives the shown list from them, the sort and the bag filter.
 * Starting a load as soon as the view model is created fills discs; the mediator recomputes
 * whenever any of the three changes.
 */
package app.discgolf.core.discs.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.discgolf.modules.discs.data.DiscRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import se.galriria.discgolf.discs.model.Disc

/** The disc bag: every stored disc, and the list as the user sorts and filters it. */
class DiscsViewModel @Inject constructor(repository: DiscRepository) : ViewModel() {
    enum class Sort { NAME, TYPE, SPEED }

    val discs: LiveData<List<Disc>> = repository.discs

    val sort = MutableLiveData(Sort.TYPE)

    /** Whether only the discs in the bag now are listed. */
    val inBagOnly = MutableLiveData(false)

    val discsList: LiveData<List<Disc>> = MediatorLiveData<List<Disc>>().apply {
        fun update() {
            // Until the repository has delivered discs, the list keeps no value.
            val all = discs.value ?: return
            val shown = if (inBagOnly.value == true) all.filter { it.checked } else all
            value = when (sort.value!!) {
                Sort.NAME -> shown.sortedBy { it.name.lowercase() }
                // Discs without a type sort after all typed ones, and names break ties
                // case-insensitively.
                Sort.TYPE -> shown.sortedWith(compareBy<Disc> { it.type?.ordinal ?: Int.MAX_VALUE }.thenBy { it.name.lowercase() })
                // Fastest first; a missing speed counts as 0, so those discs come last unless some
                // discs have negative speeds.
                Sort.SPEED -> shown.sortedWith(compareByDescending<Disc> { it.speed ?: 0 }.thenBy { it.name.lowercase() })
            }
        }
        // Each source also fires once when it is added with a value, so the list is computed as
        // soon as discs arrive.
        addSource(discs) { update() }
        addSource(sort) { update() }
        addSource(inBagOnly) { update() }
    }

    init {
        viewModelScope.launch { repository.load() }
    }
}
