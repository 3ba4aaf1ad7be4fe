package se.galriria.discgolf.rewards

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The rewards the user earned by watching rewarded ads, by type.
 */
@Singleton
class RewardsRepository @Inject constructor(app: Application) {
    private val prefs = app.getSharedPreferences("rewards", Context.MODE_PRIVATE)

    fun earned(type: String): Int = prefs.getInt(type, 0)

    fun earn(type: String, amount: Int) = prefs.edit { putInt(type, earned(type) + amount) }
}
