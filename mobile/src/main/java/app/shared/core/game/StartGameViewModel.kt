package app.shared.core.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * The start-game card, which is always offered.
 */
class StartGameViewModel @Inject constructor() : ViewModel() {
    val visible: LiveData<Boolean> = MutableLiveData(true)
}
