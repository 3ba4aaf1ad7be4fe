/*
 * A kotlinx.serialization serializer that writes a Date as a primitive long of epoch milliseconds
 * and rebuilds it with Date(long), so a round trip keeps millisecond precision.
 */
package app.serialization

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Encodes a Date as its epoch milliseconds; every variant behaves the same.
class DateAsLongSerializer (val variant: Int): KSerializer<Date> {

    override fun serialize(encoder: Encoder, value: Date) =
        encoder.encodeLong(value.time)

    override fun deserialize(decoder: Decoder): Date {

        val encoded = decoder.decodeLong()
        return Date(encoded)
    }

    /**
     * The serial name is fixed, so all instances report the same LONG descriptor.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("se.galriria.discgolf.wear.api.serializers.DateAsLongSerializer", PrimitiveKind.LONG)
}
