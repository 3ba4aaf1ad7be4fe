/*
 * Pairs a captured boolean with one of several operations chosen by selector. Selectors 0–3 pass
 * the flag and a HoleResults.Result to the matching setter and return what it returns. Any other
 * selector takes a k2.h_2 builder and mutates it in place: it sets c, builds modules containing a
 * DateAsLongSerializer(0) for Date, stores the result in q, copies flag into e and returns Unit.
 */
package app.dispatch

import app.serialization.DateAsLongSerializer
import java.util.Date
import se.galriria.discgolf.domain.model.HoleResults
import se.galriria.discgolf.domain.model.withBullseye
import se.galriria.discgolf.domain.model.withCircleHit
import se.galriria.discgolf.domain.model.withInsidePutt
import se.galriria.discgolf.domain.model.withOutsidePutt

/**
 * One-argument functions that capture a boolean [flag]; [selector] picks the branch that runs.
 */
class FlagDispatcher(val flag: Boolean,
                     val selector: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (selector) {
        // A value that is not a HoleResults.Result throws ClassCastException here.
        0 -> withInsidePutt(flag, value as HoleResults.Result)
        1 -> withBullseye(flag, value as HoleResults.Result)
        2 -> withOutsidePutt(flag, value as HoleResults.Result)
        3 -> withCircleHit(flag, value as HoleResults.Result)
        else -> {
            val builder = value as k2.h_2

            builder.c = true
            val modules = L.z_2()

            // The Date registration has to happen before the fields of modules are read below, or
            // q would be built without it.
            L.z_2.b(
                modules, Date::class, m2.a_2(
                    DateAsLongSerializer(0)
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
            // This is the only place in the fallback branch where the captured flag is used.
            builder.e = flag
            Unit
        }
    }
}
