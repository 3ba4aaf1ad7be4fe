package se.galriria.discgolf.settings

/**
 * Binding lookup of this module, which has no layouts of its own yet.
 */
class DataBinderMapperImpl : se.galriria.discgolf.core.DataBinderMapperImpl()
