/*
 * Maps each selector to a one-argument function with no captured state. The branches convert hole
 * bits and bytes to text, pull keys and names out of pairs, resolve a serializer-like value for
 * R1.c_2, and register five named entries on an h2.a_2 descriptor. Every entry's value comes from
 * a ConstantProvider with selector 13–17. Other branches format a map entry as key:element or
 * configure a k2.h_2 builder. Some selectors only cast their argument and return Unit, so a wrong
 * type fails with ClassCastException.
 */
package app.dispatch

import app.serialization.DateAsLongSerializer
import java.util.Date
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.PlayedHoles
import se.galriria.discgolf.domain.model.formatHexByte
import se.galriria.discgolf.domain.model.player.Player

/**
 * One-argument functions without captured state; [selector] picks the branch that runs.
 */
class JsonDispatcher(val selector: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (selector) {
        0 -> PlayedHoles.bitToText(value as Boolean)
        1 -> formatHexByte(value as Int)
        // Negates the pair's first number, so (3, p) gives -3, and a Long or Double first value is
        // truncated to Int first.
        2 -> -((value as Pair<*, *>).first as Number).toInt()
        3 -> ((value as Pair<*, *>).second as Player).name
        4 -> {
            value as Boolean
            Unit
        }

        // These six selectors behave identically: they check that the value is a Game and do
        // nothing else.
        5, 6, 7, 8, 9, 10 -> {
            value as Game
            Unit
        }

        11 -> {
            value as R1.c_2<*>
            // t0.v0.D is tried first; f2.e_2 is used only when that returns null and j2.a0_2.g
            // accepts the value, otherwise the result is null.
            t0.v0.D(value) ?: if (j2.a0_2.g(value)) f2.e_2(value) else null
        }

        12 -> {
            value as R1.c_2<*>
            val serializer = t0.v0.D(value) ?: if (j2.a0_2.g(value)) f2.e_2(value) else null
            // T.a_2.u is applied only when a non-null value was found; otherwise the branch
            // returns null.
            serializer?.let { T.a_2.u(it) }
        }

        13 -> {
            value as h2.a_2
            Unit
        }

        14 -> {
            val descriptor = value as h2.a_2

            // Each name is paired with a ConstantProvider whose selector 13–17 returns the
            // matching k2 member.
            h2.a_2.a(descriptor, "JsonPrimitive", k2.p(ConstantProvider(13)))
            h2.a_2.a(
                descriptor,
                "JsonNull",
                k2.p(ConstantProvider(14))
            )
            h2.a_2.a(
                descriptor,
                "JsonLiteral",
                k2.p(ConstantProvider(15))
            )
            h2.a_2.a(
                descriptor,
                "JsonObject",
                k2.p(ConstantProvider(16))
            )
            h2.a_2.a(descriptor, "JsonArray", k2.p(ConstantProvider(17)))
            Unit
        }

        15 -> {
            val entry = value as Map.Entry<*, *>
            val key = entry.key as String
            val element = entry.value as k2.m
            val text = StringBuilder()
            // The key goes through l2.B_2.a rather than a plain append, then ':' and the element's
            // toString follow.
            l2.B_2.a(text, key)
            text.append(':').append(element).toString()
        }

        else -> {
            // Unlike the FlagDispatcher fallback, this sets a and b as well, uses
            // DateAsLongSerializer(1), and leaves e untouched.
            val builder = value as k2.h_2

            builder.c = true
            builder.a = true
            builder.b = false
            val modules = L.z_2()
            L.z_2.b(
                modules, Date::class, m2.a_2(
                    DateAsLongSerializer(1)
                )
            )
            builder.q = m2.d_2(
                modules.b,
                modules.c,
                modules.d,
                modules.e,
                modules.f,
                modules.a
            )
            Unit
        }
    }
}
