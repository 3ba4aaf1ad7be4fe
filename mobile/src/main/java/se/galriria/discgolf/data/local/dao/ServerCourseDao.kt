package se.galriria.discgolf.data.local.dao

import androidx.room.Dao

@Dao
interface ServerCourseDao
