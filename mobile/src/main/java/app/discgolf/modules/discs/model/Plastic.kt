package app.discgolf.modules.discs.model

/** The kind of disc, which the edit screen picks with its four buttons, in this order. */
enum class Plastic { PUTTER, MIDRANGE, FAIRWAY, DRIVER }
