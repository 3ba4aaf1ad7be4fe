/*
 * Holds a system message's id, title and text as a Parcelable value.
 */
package se.galriria.discgolf.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel reading and writing code from the constructor properties.
 */
@Parcelize
data class SystemMessage(val id: Long, val title: String, val message: String) : Parcelable
