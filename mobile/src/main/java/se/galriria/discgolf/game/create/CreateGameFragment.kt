/*
 * Drives the screen for starting a new disc golf game or editing an existing one: the user picks a
 * game type, a starting hole and an ordered set of players, then the game is created or saved and
 * the app navigates to it. All choices live in LiveData on a view model scoped to the create-game
 * navigation graph, and the view observes that state and writes back to it. onCreate injects the
 * repositories, registers the shake receiver and starts ShakeService, and onDestroy undoes those
 * steps in the same order. onViewCreated seeds the view model from saved state first, then from a
 * game passed in for editing, then from a course passed in for a new game.
 */
package se.galriria.discgolf.game.create

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.common.ui.BaseFragment
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.onClickSafely
import se.galriria.discgolf.common.shortInfo
import se.galriria.discgolf.common.ui.SpacingItemDecoration
import se.galriria.discgolf.data.GameRepository
import se.galriria.discgolf.data.PlayerRepository
import app.discgolf.ui.databinding.FragmentCreateGameBinding
import se.galriria.discgolf.dialog.ListDialog
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.GameType
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.PlayerHoleResults
import se.galriria.discgolf.model.findPlayerHoleResults
import se.galriria.discgolf.model.players
import se.galriria.discgolf.util.dpToPx
import se.galriria.discgolf.util.gone
import se.galriria.discgolf.util.hasContactsPermission
import se.galriria.discgolf.util.observeNonNull
import se.galriria.discgolf.util.setToolbar
import se.galriria.discgolf.util.shortToast
import se.galriria.discgolf.util.showDialog
import se.galriria.discgolf.util.visible
import se.galriria.shakeDetector.ShakeBroadcastReceiver
import se.galriria.shakeDetector.ShakeDetector
import se.galriria.shakeDetector.ShakeListener
import se.galriria.shakeDetector.ShakeService
import se.galriria.ui.hideProgress
import se.galriria.ui.showProgress
import timber.log.Timber

/**
 * Acts as the listener for its dialogs, the player adapter and shake events, so selections made
 * elsewhere come back here and land in the view model.
 */
class CreateGameFragment : BaseFragment(), SaveBeforeExitDialog.Listener,
    ShakeListener, GameTypeDialog.Listener, PlayerListAdapter.Listener,
    ListDialog.Listener {

    private val args: CreateGameFragmentArgs by navArgs()

    /**
     * Scoping to createGameGraph lets other destinations in that graph share the same instance and
     * its selections; the factory comes from AppComponent, reached by casting the application
     * context to ComponentFetcher.
     */
    private val viewModel: CreateGameViewModel by navGraphViewModels(R.id.createGameGraph) {
        (requireContext().applicationContext as ComponentFetcher).get(AppComponent::class.java).viewModelFactory()
    }

    private var _binding: FragmentCreateGameBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Held by the fragment rather than the view, so its current list outlives a view rebuild.
     */
    private val playerAdapter: PlayerListAdapter by lazy {
        PlayerListAdapter(this, settings)
    }

    private lateinit var shakeDetector: ShakeDetector
    /**
     * Edit mode means the navigation arguments carry a game; that game supplies the course, type,
     * players and starting hole.
     */
    private val isEditMode by lazy { args.game != null }

    @Inject
    lateinit var playerRepository: PlayerRepository

    @Inject
    lateinit var gameRepository: GameRepository

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. Failures from the repository are logged and shown as a toast
     * instead of being rethrown, and the coroutine is cancelled when the view is destroyed.
     */
    private val contactPicker =
        registerForActivityResult(ActivityResultContracts.PickContact()) { uri ->
            Timber.d("onActivityResult(resultCode=%s)", uri)
            trackAction("New player from contacts")
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    playerRepository.createPlayerFromContact(uri)
                    trackAction("New player from contacts added successfully")
                    context?.shortToast(R.string.player_added)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to create player from contacts")
                    context?.shortToast(R.string.warn_not_a_valid_contact)
                }
            }
        }

    /**
     * Always enabled, so it also performs the normal pop itself. Only in edit mode with the save
     * button enabled does it intercept and ask whether to save first.
     */
    private val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Timber.i("handleOnBackPressed: isEnabled = ${this.isEnabled}")
            // In edit mode, offer to save before leaving
            var consumed = false
            if (isEditMode && binding.saveGame.isEnabled) {
                SaveBeforeExitDialog().show(childFragmentManager, "save_before_exit_dialog")
                consumed = true
            }
            if (!consumed) {
                findNavController().popBackStack()
            }
        }
    }

    override fun getScreenName(): String {
        return if (isEditMode) "EditGame" else "CreateGame"
    }

    fun collapseHeader() {
        _binding?.motionLayout?.transitionToStart()
    }

    /**
     * Shuffling needs at least two selected ids. A new shuffled list is assigned so LiveData
     * emits, and the selection observer then renumbers the rows, e.g. [3, 7, 9] might become [9,
     * 3, 7], giving player 9 position 0.
     */
    override fun onShake() {
        trackInteraction("Shake to shuffle player order")
        Timber.i("onShake detected")
        // If there are multiple players reorder them on shake
        viewModel.selectedPlayerIds.value?.let { list ->
            if (list.size > 1) {
                collapseHeader()
                viewModel.selectedPlayerIds.value = list.toMutableList().apply { shuffle() }
            }
        }
    }

    /**
     * Only the starting-hole dialog is handled; holeIndex is zero-based and shown as hole + 1.
     */
    override fun onStartHoleSelected(title: Int, holeIndex: Int) {
        when (title) {
            R.string.start_on_hole -> {
                viewModel.startingHole.value = holeIndex
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ComponentFetcher).get(AppComponent::class.java).inject(this)
        Timber.i("Starting in edit mode = $isEditMode")
        Timber.d("onBackPressedDispatcher addCallback")
        // Passing the fragment as owner removes the callback automatically when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
        val detector = ShakeDetector()
        val ctx = requireContext()
        detector.listener = ShakeBroadcastReceiver(this)
        val filter = IntentFilter()
        filter.addAction("shake.detector")
        filter.addAction("private.shake.detector")
        // The same receiver instance is kept in detector.listener so onDestroy can unregister
        // exactly it.
        LocalBroadcastManager.getInstance(ctx).registerReceiver(detector.listener!!, filter)
        // From Android O, apps cannot freely start background services, so the foreground variant
        // is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ctx.startForegroundService(Intent(ctx, ShakeService::class.java))
        } else {
            ctx.startService(Intent(ctx, ShakeService::class.java))
        }
        shakeDetector = detector
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCreateGameBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Mirrors onCreate: unregister the receiver, drop it from the detector, then stop the service
     * before the superclass call.
     */
    override fun onDestroy() {
        val detector = shakeDetector
        val ctx = requireContext()
        detector.listener?.let { receiver ->
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(receiver)
        }
        detector.listener = null
        ctx.stopService(Intent(ctx, ShakeService::class.java))
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Reached after the permission request in the contact button handler; the picker opens
        // only if contacts access is now granted.
        if (hasContactsPermission() && requestCode == REQUEST_READ_CONTACTS) {
            // User intends to add a player from a contact, prompt contact picker.
            contactPicker.launch(null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putParcelable(ARG_COURSE, viewModel.course.value)
            // The game type is stored as its ordinal, falling back to StrokePlay, and is turned
            // back into a type with GameType.parse on restore.
            putInt(ARG_TYPE, viewModel.gameType.value?.ordinal ?: GameType.StrokePlay.ordinal)
            // Selected ids keep their order in the long array, because order is each player's
            // position.
            outState.putLongArray(ARGS_SELECTED_PLAYERS, viewModel.selectedPlayerIds.value.orEmpty().toLongArray())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ctx = requireContext()

        setToolbar(binding.toolbar)?.apply {
            setTitle(R.string.loading)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        // Routing through the activity sends the toolbar's up button through backPressCallback as
        // well.
        binding.toolbar.setNavigationOnClickListener { _ ->
            activity?.onBackPressed()
        }

        // Setup "Create player" button
        binding.createPlayer.onClickSafely {
            trackAction("Create player")
            collapseHeader()
            findNavController().navigate(
                CreatePlayerDirections(null)
            )
        }
        binding.addFromContact.onClickSafely {
            collapseHeader()
            if (hasContactsPermission()) {
                trackAction("Add player from contacts")
                contactPicker.launch(null)
            } else {
                requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_READ_CONTACTS)
            }
        }
        binding.gameType.onClickSafely {
            trackAction("Open game type dialog")
            collapseHeader()
            showDialog {
                GameTypeDialog()
            }
        }
        // The starting hole cannot be changed when editing an existing game.
        binding.startHole.isEnabled = !isEditMode
        binding.startHole.onClickSafely {
            trackAction("Open starting hole dialog")
            collapseHeader()
            showDialog {
                ListDialog.newInstance(R.string.start_on_hole)
            }
        }
        binding.saveGame.text = if (isEditMode) {
            getString(R.string.save)
        } else {
            getString(R.string.start)
        }
        // Setup player list
        Timber.d("showProgress")
        // Shows only the progress indicator until the first players emission decides between the
        // list and the empty state.
        binding.list.visibility = View.GONE
        binding.empty.emptyListGroup.visibility = View.GONE
        binding.loading.progressGroup.visibility = View.VISIBLE
        binding.empty.emptyListTitle.text = getString(R.string.no_players_title)
        binding.empty.emptyListText.text = getString(R.string.no_players)
        binding.list.setHasFixedSize(true)
        binding.list.layoutManager = LinearLayoutManager(this.context)
        binding.list.adapter = playerAdapter
        // PLAYER_LIST_SPACING is in dp and is converted to pixels here.
        binding.list.addItemDecoration(SpacingItemDecoration(0, ctx.dpToPx(PLAYER_LIST_SPACING).toInt()))
        binding.empty.emptyListGroup.onClickSafely {
            trackAction("Empty list")
            binding.motionLayout.transitionToEnd()
        }

        // Replaces the adapter contents with the latest players and switches between the list and
        // the empty group.
        viewModel.players.observeNonNull(viewLifecycleOwner) { players ->
            Timber.d("Got players %s", players)
            playerAdapter.submitList(players)
            activity?.invalidateOptionsMenu()
            if (players.isEmpty()) {
                Timber.d("showEmpty")
                binding.list.gone()
                binding.empty.emptyListGroup.visible()
                binding.empty.emptyListText.visibility = View.VISIBLE
                binding.loading.progressGroup.gone()
            } else {
                Timber.d("showList")
                binding.list.visible()
                binding.empty.emptyListGroup.gone()
                binding.loading.progressGroup.gone()
            }
        }

        // Precedence is saved state, then the edited game, then a course argument. With none of
        // these, course and type are left as they are in the shared view model.
        if (savedInstanceState != null) {
            viewModel.course.value = savedInstanceState.getParcelable(ARG_COURSE)
            viewModel.gameType.value =
                GameType.parse(savedInstanceState.getInt(ARG_TYPE))
        } else if (isEditMode) {
            args.game!!.let { game ->
                viewModel.course.value = game.course
                viewModel.gameType.value = game.type
            }
        } else {
            args.course?.let { course ->
                Timber.d("Starting game with course: %s", course)
                viewModel.course.value = course
                viewModel.gameType.value = GameType.StrokePlay
            }
        }

        // Without saved state or edit mode the selection is left untouched, so an earlier
        // selection in the graph-scoped view model is kept.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARGS_SELECTED_PLAYERS)) {
            viewModel.selectedPlayerIds.value =
                savedInstanceState.getLongArray(ARGS_SELECTED_PLAYERS)!!.toList()
        } else if (isEditMode) {
            viewModel.selectedPlayerIds.value = args.game!!.players.map { it.id }
        }

        viewModel.course.observeNonNull(viewLifecycleOwner) { course ->
            binding.toolbar.title = course.name
            binding.toolbar.subtitle = course.shortInfo(requireContext(), settings)
            requireActivity().invalidateOptionsMenu()
        }
        viewModel.gameType.observeNonNull(viewLifecycleOwner) { type ->
            val typeText = when (type) {
                GameType.StrokePlay -> R.string.game_type_stroke_play
                GameType.MatchPlay -> R.string.game_type_match_play
                GameType.BogeyPlay -> R.string.game_type_bogey_play
                GameType.Stableford -> R.string.game_type_stableford
                GameType.ModifiedStableford -> R.string.game_type_modified_stableford
            }
            binding.gameType.setText(typeText)
        }
        // Combines the game type and the player selection so the save button is re-evaluated
        // whenever either one changes.
        val startButtonObserver = MediatorLiveData<Boolean>()
        startButtonObserver.addSource(viewModel.gameType, SourceTypeObserver(viewModel, startButtonObserver))
        startButtonObserver.addSource(viewModel.selectedPlayerIds, SourceSelectionObserver(viewModel, startButtonObserver))
        startButtonObserver.observeNonNull(viewLifecycleOwner) { enabled ->
            binding.saveGame.isEnabled = enabled
        }
        // Rebuilds rows from the adapter's current list, giving each its index in the selection.
        // With selection [7, 3], player 3 gets 1, player 7 gets 0 and player 5 gets -1.
        viewModel.selectedPlayerIds.observeNonNull(viewLifecycleOwner) { selectedPlayers ->
            Timber.d("Player selection changed %d", selectedPlayers.size)
            // Mark each listed player with its position in the selection (-1 when not selected)
            val items = playerAdapter.currentList.map { item ->
                PlayerListItem(item.player, item.gameCount, selectedPlayers.indexOf(item.player.id))
            }
            playerAdapter.submitList(items)
            activity?.invalidateOptionsMenu()
        }
        viewModel.startingHole.observeNonNull(viewLifecycleOwner) { hole ->
            binding.startHole.text = getString(
                R.string.start_on_hole_number, hole + 1
            )
        }
        // Set after the observer is attached so the button label reflects the edited game's
        // starting hole.
        if (isEditMode) {
            viewModel.startingHole.value = args.game!!.startingHoleIndex
        }
        binding.saveGame.onClickSafely {
            trackAction("Save game")
            collapseHeader()
            if (isEditMode) {
                saveGame()
            } else {
                trackEvent("Create game", null)
                // createGame runs in the view's scope, and navigation happens only after it
                // returns a game.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val game = viewModel.createGame()
                    findNavController().navigate(ToGameDirections(game))
                }
            }
        }
    }

    override fun onGameTypeSelected(gameType: GameType) {
        trackEvent("Game type changed to", gameType.name)
        viewModel.gameType.value = gameType
    }

    /**
     * Called from the save button and from SaveBeforeExitDialog. When the player list has changed,
     * results are rebuilt in selection order, keeping each remaining player's existing hole
     * results and creating fresh ones for added players. Removed players' results are dropped.
     */
    override fun saveGame() {
        trackAction("Save game")
        // Update the game with the new player selection.
        viewLifecycleOwner.lifecycleScope.launch {
            var game = args.game!!
            showProgress(R.string.saving_game)
            val players = viewModel.selectedPlayers()
            if (game.players != players) {
                val results = players.map { player ->
                    game.findPlayerHoleResults(player)
                        ?: PlayerHoleResults.create(player, game.course.holes)
                }
                game = game.copy(synced = false, playerHoleResults = results)
            }
            // Every save marks the game unsynced and stamps the current time before handing it to
            // the repository.
            val savedGame = gameRepository.save(game.copy(synced = false, updated = Date()))
            Timber.d("Game updated")
            hideProgress()
            findNavController().navigate(
                ToGameDirections(savedGame)
            )
        }
    }

    /**
     * Adding appends to the end and removing deletes the id, so positions shift. [3, 7] plus 5
     * gives [3, 7, 5], and then toggling 3 gives [7, 5].
     */
    override fun togglePlayerSelection(player: Player) {
        collapseHeader()
        val players = viewModel.selectedPlayerIds.value?.toMutableList() ?: mutableListOf<Long>()
        if (players.contains(player.id)) {
            players.remove(player.id)
        } else {
            players.add(player.id)
        }
        Timber.d("Set new players %s", players.size)
        viewModel.selectedPlayerIds.value = players
    }

    /** The starting hole is one of the course's holes. */
    override fun listDialogItemCount(dialogId: Int) = viewModel.course.value?.holes?.size ?: 0

    /**
     * The string keys index the saved instance state bundle written in onSaveInstanceState.
     */
    companion object {
        const val SCREEN_ID = 0

        private const val ARG_COURSE = "course"
        private const val ARG_TYPE = "type"
        private const val ARGS_SELECTED_PLAYERS = "selectedPlayers"

        /**
         * Matched in onRequestPermissionsResult to recognise the contacts permission request.
         */
        private const val REQUEST_READ_CONTACTS = 2042

        private const val PLAYER_LIST_SPACING = 156
    }
}
