package se.galriria.discgolf.rateapp

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import javax.inject.Inject
import se.galriria.discgolf.data.GameRepository

/**
 * The rate-app card, offered once a game has been played. The user's answers are kept in
 * sharedPrefs.
 */
class RateAppViewModel @Inject constructor(app: Application, gameRepository: GameRepository) : ViewModel() {
    val sharedPrefs: SharedPreferences = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    val canShow: LiveData<Boolean> = gameRepository.lastGame.map { it != null }

    companion object {
        const val PREFS = "rate_app"
    }
}
