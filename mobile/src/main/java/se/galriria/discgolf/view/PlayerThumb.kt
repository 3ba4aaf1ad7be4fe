/*
 * Shows a player avatar, clipped to the view's outline, as either a photo loaded through Picasso
 * or the player's initials, in a large or small layout chosen by a styleable attribute. The image
 * source is chosen each time the view is attached to a window. A logged-in user gets a URI from a
 * process-wide cache keyed by player id, or one fetched from storage in a coroutine that then
 * fills that cache. Otherwise the URI is built from the player's own thumb. Coroutines run on the
 * main thread under a job that is renewed on attach and cancelled on detach, so player must be set
 * before the view is attached.
 */
package se.galriria.discgolf.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import se.galriria.discgolf.di.AppComponent
import se.galriria.shared.storage.image.PlayerImageStorage
import se.galriria.discgolf.common.MapUtils
import se.galriria.discgolf.common.di.ComponentFetcher
import app.discgolf.ui.databinding.ViewPlayerThumbBinding
import app.discgolf.ui.databinding.ViewPlayerThumbSmallBinding
import se.galriria.discgolf.util.hide
import app.core.main.extensions.initialsOfName
import se.galriria.discgolf.util.setVisible
import se.galriria.discgolf.util.show
import se.galriria.discgolf.settings.Settings as SettingsComponent
import app.core.main.view.PlayerThumbClickListener
import com.squareup.picasso.Callback
import imagecache.ThumbnailCache
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.hasThumb
import timber.log.Timber

class PlayerThumb(context: Context, attributeSet: AttributeSet) :
        FrameLayout(context, attributeSet, 0), CoroutineScope {

    @Inject
    lateinit var settings: SettingsComponent

    @Inject
    lateinit var storage: PlayerImageStorage

    var player: Player? = null
        set(value) {
            // This only stores the value, because the image is chosen in onAttachedToWindow, so
            // changing the player on an already attached view does not reload its picture.
            if (field != value) {
                Timber.d("player(${value?.id}, ${value?.name}) updated from player(${field?.id}, ${field?.name})")
                field = value
            }
        }

    var order: String? = null
        set(value) {
            Timber.d("order = $value")
            if (field != value) {
                field = value
                // playerOrder is null when the inflated layout has no view with that id, and then
                // the order is only kept in the field.
                if (value != null) {
                    playerOrder?.let {
                        it.text = field
                        it.show()
                    }
                } else {
                    playerOrder?.hide()
                }
            }
        }

    private val small: Boolean
    private var job: CompletableJob = Job()

    init {
        Timber.d("init")
        if (!isInEditMode) {
            (context.applicationContext as ComponentFetcher).getComponent(AppComponent::class.java).inject(this)
        }

        val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.PlayerThumb, 0, 0)
        // attribute 0 selects the small layout
        small = attributes.getBoolean(0, false)
        attributes.recycle()

        // Both layouts must contain playerThumb and playerInitials, because their getters assert
        // non-null with !!.
        if (small) {
            ViewPlayerThumbSmallBinding.inflate(LayoutInflater.from(context), this, true)
        } else {
            ViewPlayerThumbBinding.inflate(LayoutInflater.from(context), this, true)
        }

        playerThumb.clipToOutline = true

        if (!isInEditMode) {
            setOnClickListener(PlayerThumbClickListener(this))
        }
    }

    fun showPlayerInitials() {
        Timber.i("showPlayerInitials for player: ${player?.name}")
        // Cancelling any pending load first stops a late Picasso callback from replacing the
        // initials with an image.
        Picasso.get().cancelRequest(playerThumb)
        playerThumb.setImageResource(0)
        playerInitials.text = player?.name?.initialsOfName()
        playerThumb.setVisible(false)
        playerInitials.setVisible(true)
    }

    fun showPlayerThumb(uri: Uri?) {
        Timber.i("showPlayerThumb for player: ${player?.name}")
        // EMPTY_URI is the cache marker for a fetch that returned null, so it is treated the same
        // as having no image.
        if (uri == null || uri == EMPTY_URI) {
            showPlayerInitials()
        } else {
            // Picasso scales the image to fill a square with this side length and crops the
            // overflow from the centre, so the side follows the chosen layout.
            val size = resources.getDimensionPixelSize(
                    if (small) {
                        R.dimen.list_item_icon_size_small
                    } else {
                        R.dimen.list_item_icon_size
                    }
            )
            Picasso.get()
                    .load(uri)
                    .placeholder(R.drawable.general_circle)
                    .resize(size, size)
                    .centerCrop()
                    .into(playerThumb, object : Callback {
                        override fun onSuccess() {
                            Timber.i("Loaded image for player: ${player?.name}")
                            playerThumb.setVisible(true)
                            playerInitials.setVisible(false)
                        }

                        override fun onError(e: Exception?) {
                            Timber.w(e, "Failed to load image for player: ${player?.name}")
                            showPlayerInitials()
                        }
                    })
        }
    }

    /**
     * Each access calls findViewById again, and the !! throws if the inflated layout lacks this
     * id.
     */
    private val playerThumb: ImageView
        get() = findViewById(R.id.playerThumb)!!

    private val playerInitials: TextView
        get() = findViewById(R.id.playerInitials)!!

    private val playerOrder: TextView?
        get() = findViewById(R.id.playerOrder)

    /**
     * The Main dispatcher keeps showPlayerThumb on the UI thread after the suspending fetch
     * returns.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh job is needed because detaching cancelled the previous one, and coroutines
        // launched under a cancelled job do not run their body.
        job = Job()
        player?.let { player ->
            val uri = thumbUris.get(player.id)
            Timber.i("updateThumb: player = ${player.name}, isLoggedIn = ${settings.isLoggedIn()}, uri = $uri, isActive = ${coroutineContext[Job]?.isActive == true}")
            if (settings.isLoggedIn()) {
                // Example: the first attach finds no entry, so it shows the initials and starts a
                // fetch. If the fetch yields null, EMPTY_URI is cached, so every later attach for
                // that player id shows initials without fetching again.
                if (uri != null) {
                    showPlayerThumb(uri)
                } else {
                    showPlayerInitials()
                    val fileId = settings.fileId
                    // Without a file id nothing is fetched, and the initials stay shown.
                    if (!fileId.isNullOrBlank()) {
                        launch {
                            val newUri = storage.fetchThumb(fileId, player)
                            thumbUris.put(player.id, newUri ?: EMPTY_URI)
                            showPlayerThumb(newUri)
                        }
                    }
                }
            } else if (player.hasThumb()) {
                showPlayerThumb(MapUtils.thumbUri(context, player.thumb))
            } else {
                showPlayerInitials()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // This cancels coroutines started during this attachment. The next attach creates a new
        // job and chooses the image again.
        job.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Shared by every PlayerThumb, and thumbUris reads the same cache on each access.
         */
        private val EMPTY_URI = Uri.parse("nope")
        private val thumbUris get() = ThumbnailCache.cache
    }
}
