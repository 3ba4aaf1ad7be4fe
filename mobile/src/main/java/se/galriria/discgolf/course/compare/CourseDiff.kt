package se.galriria.discgolf.course.compare

import se.galriria.discgolf.model.Course

/** Whether the two are the same course as the user edits it: names, texts, place, privacy and holes. */
fun sameCourse(a: Course, b: Course): Boolean =
    a.name.orEmpty() == b.name.orEmpty() && a.info.orEmpty() == b.info.orEmpty() && a.info2.orEmpty() == b.info2.orEmpty() &&
        a.country == b.country && a.state == b.state && a.priv == b.priv && a.holes == b.holes
