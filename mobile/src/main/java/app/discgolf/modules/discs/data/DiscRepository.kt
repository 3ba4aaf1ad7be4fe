package app.discgolf.modules.discs.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import se.galriria.discgolf.data.database.dao.DiscDao
import se.galriria.discgolf.db.room.entity.DiscEntity
import se.galriria.discgolf.discs.model.Disc

/** The discs of the user's bag, kept on the phone. */
@Singleton
class DiscRepository @Inject constructor(private val discDao: DiscDao) {
    private val stored = MutableLiveData<List<Disc>>()

    /** The stored discs, loaded on first use and updated on each change. */
    val discs: LiveData<List<Disc>>
        get() = stored

    suspend fun load() = withContext(Dispatchers.IO) {
        stored.postValue(discDao.getAll().map { Gson().fromJson(it.json, Disc::class.java).copy(id = it.id) })
    }

    /** Stores the disc, new or changed, and returns it with its id. */
    suspend fun save(disc: Disc): Disc = withContext(Dispatchers.IO) {
        val id = discDao.insert(DiscEntity(id = disc.id, json = Gson().toJson(disc)))
        disc.copy(id = id).also { load() }
    }

    suspend fun remove(disc: Disc) = withContext(Dispatchers.IO) {
        discDao.delete(disc.id)
        load()
    }
}
