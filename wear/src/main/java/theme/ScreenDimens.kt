package theme

import androidx.compose.ui.unit.dp

/** Space between the screen's edge and a full-width row. */
val screenPadding = 8.dp

/** Space between the parts of a row. */
val spacerSize = 4.dp
