/*
 * Overrides random to read an indexed slot and cast it to Random on every access.
 */
package app.wear.random

import threads.IndexedThreadLocal
import java.util.Random

class RandomSource: SyncAction() {
    val randoms = IndexedThreadLocal(1)
    override val random: Random
        get()=randoms.get() as Random
}
