package se.galriria.discgolf.common.ui

import android.content.Context
import android.net.ConnectivityManager
import se.galriria.discgolf.settings.Settings

/** The user's session: whether the phone is online, and the key the user's photos are kept under. */
class Session(private val context: Context, private val settings: Settings) {
    fun isOffline(): Boolean = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork == null

    val userId: String?
        get() = settings.userId

    /** The signed-in user's id, under which the server keeps the players' photos; null while signed out. */
    val playerKey: String?
        get() = settings.userId
}
