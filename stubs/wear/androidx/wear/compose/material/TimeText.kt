// Stand-in for the Wear Compose library (androidx.wear.compose), which the Maven mirror does not serve.
package androidx.wear.compose.material

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.delay

/**
 * The current time, centred at the top of the screen and updated each minute, between the
 * optional [startText] and [endText].
 */
@Composable
fun TimeText(
    modifier: Modifier = Modifier,
    clock: () -> Long = System::currentTimeMillis,
    timeTextStyle: TextStyle = MaterialTheme.typography.caption1,
    contentPadding: PaddingValues = PaddingValues(top = 6.dp),
    timeFormat: String = "HH:mm",
    locale: Locale = Locale.getDefault(),
    timeZone: TimeZone = TimeZone.getDefault(),
    startText: String? = null,
    endText: String? = null,
    separator: String = " · ",
) {
    var now by remember { mutableLongStateOf(clock()) }
    LaunchedEffect(clock) {
        while (true) {
            delay(60_000L - now % 60_000L)
            now = clock()
        }
    }
    val time = SimpleDateFormat(timeFormat, locale).apply { this.timeZone = timeZone }.format(Date(now))
    // This stub always draws straight text across the top. The library's TimeText curves it along
    // the edge on round screens.
    Text(
        text = listOfNotNull(startText, time, endText).joinToString(separator),
        modifier = modifier.fillMaxWidth().padding(contentPadding),
        textAlign = TextAlign.Center,
        style = timeTextStyle,
    )
}
