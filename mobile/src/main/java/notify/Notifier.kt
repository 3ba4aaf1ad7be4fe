package notify

import javax.inject.Inject

/**
 * The app's notifier.
 */
class Notifier @Inject constructor()
