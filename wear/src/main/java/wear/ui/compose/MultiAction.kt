package wear.ui.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import android.content.Context
import app.dispatch.CallbackDispatcher
import app.ui.selectgame.WearViewModel
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import scorecard.GameViewModel
import timing.IntervalTicker

// Bound no-argument action; [kind] selects which one runs.
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class MultiAction(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any,
) : () -> Any {
    /**
     * This constructor always uses kind 1. A null activity means only navigate-up happens.
     */
    constructor(navController: NavHostController, activity: ComponentActivity?) :
        this(1, activity, navController)

    /**
     * This constructor always uses kind 5 with the serial name "kotlin.Unit".
     */
    constructor(serializer: j2.Y) : this(5, "kotlin.Unit", serializer)

    /**
     * Branches that only cause side effects return Unit. Kind 2 creates a new ticker on every
     * call.
     */
    override fun invoke(): Any = when (kind) {
        // The reload is started before navigating up.
        0 -> {
            (primary as WearViewModel).load()
            (secondary as NavHostController).navigateUp()
            Unit
        }
        // Navigate up happens first, then the activity is finished if one was given.
        1 -> {
            (secondary as NavHostController).navigateUp()
            (primary as ComponentActivity?)?.finish()
            Unit
        }
        2 -> IntervalTicker(primary as Context, (secondary as GameViewModel).refreshIntervalMillis)
        // The flag is set before the callback runs, so the callback already sees true.
        3 -> {
            (secondary as MutableState<Boolean>).value = true
            (primary as () -> Unit)()
            Unit
        }
        4 -> {
            val serializer = primary as j2.x_2
            val serialName = secondary as String
            val elements = serializer.a_3
            // The builder is sized to the element count, and element names are added in their list
            // order.
            val builder = j2.w_2(serialName, elements.size)
            for (element in elements) {
                builder.j(element.name, false)
            }
            builder
        }
        // Building the OBJECT descriptor's elements is delegated to CallbackDispatcher kind 7.
        5 -> buildSerialDescriptor(
            primary as String,
            StructureKind.OBJECT,
            builderAction = CallbackDispatcher(secondary as j2.Y, 7),
        )
        else -> {
            val descriptor = primary as SerialDescriptor
            val json = secondary as Json
            val result = mutableMapOf<String, Int>()
            // Names are lowercased only when Json decodes enums case-insensitively and the
            // descriptor is an enum.
            val allowStrictDuplicates =
                json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM
            l2.n_2.p(descriptor, json)
            // Every JsonNames alternative maps to its element index. For example, element 2 with
            // names "a" and "b" yields "a"→2 and "b"→2.
            for (i in 0 until descriptor.elementsCount) {
                val element = descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().singleOrNull()
                    ?.names
                if (element != null) {
                    for (name in element) {
                        l2.n_2.g(result, descriptor, if (allowStrictDuplicates) name.lowercase() else name, i)
                    }
                }
                // The element's own name is registered only in that case-insensitive enum case,
                // and it is lowercased.
                val finalName = if (allowStrictDuplicates) descriptor.getElementName(i).lowercase() else null
                if (finalName != null) {
                    l2.n_2.g(result, descriptor, finalName, i)
                }
            }
            // With no entries, the shared empty map is returned instead of the mutable one.
            if (result.isEmpty()) emptyMap<String, Int>() else result
        }
    }
}
