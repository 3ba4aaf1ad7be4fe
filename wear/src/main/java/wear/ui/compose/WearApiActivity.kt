package wear.ui.compose

import androidx.activity.ComponentActivity
import app.json.JsonCodec
import app.sync.GameSyncRepository
import javax.inject.Inject

/**
 * Base of the watch's activities: the link to the phone and the reader of its replies.
 */
abstract class WearApiActivity : ComponentActivity() {
    @Inject
    lateinit var wearApiClient: GameSyncRepository

    @Inject
    lateinit var jsonFormat: JsonCodec
}
