// Stand-in for the Google Play services data layer (com.google.android.gms.wearable), whose other end
// is the Play services host of a real phone or watch. A DataMap is a map of typed values that travels
// as bytes in a message.
package com.google.android.gms.wearable

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream

class DataMap {
    private val values = sortedMapOf<String, Any>()

    fun putInt(key: String, value: Int) { values[key] = value }
    fun putByteArray(key: String, value: ByteArray) { values[key] = value }
    fun putString(key: String, value: String) { values[key] = value }

    fun containsKey(key: String): Boolean = values.containsKey(key)
    fun getInt(key: String): Int = values[key] as? Int ?: 0
    fun getByteArray(key: String): ByteArray? = values[key] as? ByteArray
    fun getString(key: String): String? = values[key] as? String

    /**
     * This stub writes its own layout (an entry count, then key, type tag and value for each
     * entry), so only bytes from this stub's toByteArray decode in fromByteArray.
     */
    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.writeInt(values.size)
            values.forEach { (key, value) ->
                out.writeUTF(key)
                when (value) {
                    is Int -> { out.writeByte(INT); out.writeInt(value) }
                    is ByteArray -> { out.writeByte(BYTES); out.writeInt(value.size); out.write(value) }
                    else -> { out.writeByte(STRING); out.writeUTF(value as String) }
                }
            }
        }
        return bytes.toByteArray()
    }

    override fun toString(): String = values.toString()

    companion object {
        private const val INT = 1
        private const val BYTES = 2
        private const val STRING = 3

        @JvmStatic
        fun fromByteArray(bytes: ByteArray): DataMap {
            val map = DataMap()
            DataInputStream(ByteArrayInputStream(bytes)).use { input ->
                repeat(input.readInt()) {
                    val key = input.readUTF()
                    map.values[key] = when (input.readByte().toInt()) {
                        INT -> input.readInt()
                        BYTES -> ByteArray(input.readInt()).also { input.readFully(it) }
                        else -> input.readUTF()
                    }
                }
            }
            return map
        }
    }
}
