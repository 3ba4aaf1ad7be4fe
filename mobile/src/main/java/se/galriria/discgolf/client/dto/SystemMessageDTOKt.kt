/*
 * Maps the transfer object onto the domain SystemMessage by copying id, title and message
 * unchanged.
 */
@file:JvmName("SystemMessageDTOKt")

package se.galriria.discgolf.client.dto

import se.galriria.discgolf.domain.model.SystemMessage

fun SystemMessageDTO.toSystemMessage(): SystemMessage = SystemMessage(
    id = id,
    title = title,
    message = message,
)
