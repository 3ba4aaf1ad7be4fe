/*
 * Gathers unrelated helpers in one stateless singleton with o_2, g_2 and a_2 as supertypes. It
 * turns strings and Files into r values, trims repeated runs of stack frames, and rebuilds a
 * registrar's component list. It also sends a location request as Parcel transactions on an s_2.
 * The members share no mutable state, so they can be called in any order.
 */
package location.helper

import C.l
import L.o_2
import X.s_2
import android.location.Location
import android.os.Parcel
import c0.g_2
import com.google.android.gms.internal.location.zzee
import com.google.android.gms.location.LastLocationRequest
import com.google.firebase.components.ComponentRegistrar
import java.io.File
import l0.b_2
import p2.r
import t0.v0
import z0.a_2

object LocationHelper :
    o_2,
    g_2,
    a_2 {

    @JvmStatic
    fun String.toPath(normalize: Boolean): r {
        // Copies the whole string into a fresh p2.c_2 buffer, which q2.c_2.d turns into an r.
        val buffer = p2.c_2()
        buffer.z(0, length, this)
        return q2.c_2.d(buffer, normalize)
    }

    @JvmStatic
    fun utf8ExtractFile(file: File): r {
        // The File's toString form is passed on with normalize set to false.
        return file.toString().toPath(false)
    }

    /**
     * Collapses repeated sequences of frames, keeping at most ten repetitions.
     */
    override fun a(fromThrowable: Array<StackTraceElement>): Array<out StackTraceElement?> {
        val seen = HashMap<StackTraceElement, Int>()

        // Sized to the input, since the output can never hold more frames than the input.
        val trimmed = arrayOfNulls<StackTraceElement>(fromThrowable.size)
        var repeats = 1
        var size = 0
        var i = 0
        while (i < fromThrowable.size) {
            val element = fromThrowable[i]

            // seen records where a frame last started a step, and the gap up to i is the candidate
            // pattern length.
            val last = seen.get(element)
            var next = i
            var match = false
            if (last != null) {
                val patternLen = i - last
                // A pattern is compared only when a full copy of it still fits before the end of
                // the array.
                if ((i + patternLen) <= fromThrowable.size) {
                    val startIndex = last
                    val finishIndex = i
                    var j = 0
                    while (j < patternLen) {
                        val fullReadIndex = startIndex + j
                        val tailReadIndex = finishIndex + j
                        if (fromThrowable[fullReadIndex] != fromThrowable[tailReadIndex]) {
                            break
                        }
                        j += 1
                    }
                    if (j >= patternLen) {
                        match = true
                        if (repeats < 10) {
                            System.arraycopy(fromThrowable, i, trimmed, size, patternLen)
                            size += patternLen
                            repeats++
                        }
                        // For frames A,B,A,B,C: at i=2, A was last seen at 0, so patternLen is 2
                        // and indices 2..3 match 0..1. The block is copied while repeats is under
                        // ten, and the loop resumes at 4.
                        next = patternLen - 1 + i
                    }
                }
            }
            // Any frame that does not start a repeat is kept and resets the repetition count to 1.
            if (!match) {
                trimmed[size] = fromThrowable[i]
                size++
                repeats = 1
            }
            seen.set(element, i)
            i = next + 1
        }
        val result = arrayOfNulls<StackTraceElement>(size)
        System.arraycopy(trimmed, 0, result, 0, size)
        // When nothing was dropped, as in the example above, the original array is returned
        // instead of the copy.
        if (size < fromThrowable.size) {
            return result
        }
        return fromThrowable
    }

    override fun e(context: Any?): c0.o_2 {
        return v0.v(true)
    }

    fun wrapComponents(registrar: ComponentRegistrar): List<b_2> {
        // Order is kept, and components with a null a pass through unchanged. The others are
        // rebuilt with l(8, name, wrapped) as the sixth argument and every other field copied.
        return registrar.components.map { component ->
            var wrapped = component
            val name = wrapped.a
            if (name != null) {
                val factory = l(8, name, wrapped)

                wrapped = b_2(name, wrapped.b, wrapped.c, wrapped.d, wrapped.e, factory, wrapped.g)
            }

            return@map wrapped
        }
    }

    override fun j(client: Any?, callback: Any?) {
        val request = callback as c0.h_2
        val locationManager = client as X.i

        val appProtocolExtension = LastLocationRequest(Long.MAX_VALUE, 0, false, null)
        // The checks run in order. The first B that passes picks transaction 90, which carries the
        // request plus a zzee around the callback stub, or else 82, which carries the request plus
        // the stub as a strong binder.
        if (locationManager.B(Z.c_2.b)) {
            val locationStore: s_2 = locationManager.r() as s_2
            val locationStatusCallbackStub = X.f_2(request)
            val locationStatusRequest = zzee(4, null, locationStatusCallbackStub, null, null)
            val obtain = locationStore.h()
            val method = X.b_2.a
            // Each int 1 marks the parcelable written after it as present.
            obtain.writeInt(1)
            appProtocolExtension.writeToParcel(obtain, 0)
            obtain.writeInt(1)
            locationStatusRequest.writeToParcel(obtain, 0)
            locationStore.i(obtain, 90)
            return
        }
        if (locationManager.B(Z.c_2.a)) {
            val locationStore: s_2 = locationManager.r() as s_2
            val locationStatusCallbackStub = X.f_2(request)
            val newLocation = locationStore.h()
            val hubRouteInfo = X.b_2.a
            newLocation.writeInt(1)
            appProtocolExtension.writeToParcel(newLocation, 0)
            newLocation.writeStrongBinder(locationStatusCallbackStub)
            locationStore.i(newLocation, 82)
            return
        }
        // If neither check passes, a blocking transact with code 7 is made and a Location is read
        // from the reply.
        val locationStore: s_2 = locationManager.r() as s_2
        val newLocation = locationStore.h()
        val parcel = Parcel.obtain()
        try {
            locationStore.c.transact(7, newLocation, parcel, 0)
            // On a RuntimeException the reply is recycled before rethrowing, and finally always
            // recycles the request.
            parcel.readException()
        } catch (e: RuntimeException) {
            parcel.recycle()
            throw e
        } finally {
            newLocation.recycle()
        }
        val location = X.b_2.a(parcel, Location.CREATOR) as Location
        parcel.recycle()
        // Only this path hands its result straight to request.b.
        request.b(location)
    }
}
