package imagecache

import android.net.Uri
import android.util.LongSparseArray

/** The players' thumbs the badges have looked up, by player id. */
object ThumbnailCache {
    val cache = LongSparseArray<Uri>()
}
