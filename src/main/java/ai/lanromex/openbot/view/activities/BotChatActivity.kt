/*
 * Runs a bot's chat window: it inflates the layout, passes the config from its launching Intent to
 * ChatViewModel, and then reacts to the view model's LiveData streams through small callback
 * objects that theme the screen, fill the message list and toggle controls. User actions from the
 * bottom bar, popup menus and tagged views inside chat items become ChatViewModel calls, often
 * after a system picker, camera or speech activity returns through one of the registered result
 * launchers. Form submits that need a location start the base class's location request, and the
 * result comes back through handleLocationResult. Minimising or closing the chat sets an activity
 * result that carries the current config back to the caller.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuPosition
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularDropDownItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoChildItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import ai.lanromex.openbot.model.pojos.internal.common.IChangeLanguageData
import ai.lanromex.openbot.model.pojos.internal.common.ISendQuickJourneyData
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.location.ILocation
import ai.lanromex.openbot.model.utils.helpers.BotViewHelper
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.chat.callbacks.BaseChatActivity
import app.chat.callbacks.ChatItemsObserver
import app.chat.callbacks.PermissionOutcome
import com.google.android.gms.maps.GoogleMap
import app.chat.form.DateFormView
import app.chat.form.FormFileUploadView
import databinding.ActivityBotChatBinding
import app.ui.dialog.DatePickerFragment
import app.ui.dialog.QuickMenuGridFragment
import app.ui.dialog.QuickMenuListFragment
import app.util2.CaptureVideoContract
import app.util2.DebouncingTextWatcher
import app.util2.TakePhotoContract
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util2.NetworkUtils
import app.util2.tintDrawable as applyTint
import app.util2.getScreenHeight
import app.util2.getScreenWidth
import app.util2.hideKeyboard
import app.util2.showToast
import app.forms.validation.FormValidator
import app.holders.MapViewHolder
import app.chat.SessionViewModel
import app.chat.ChatViewModel
import app.chat.callbacks.BackgroundColorApplier
import app.chat.callbacks.BotChatAuxViewModelProvider
import app.chat.callbacks.BotChatLaunchAction
import app.chat.callbacks.BotChatViewModelProvider
import app.chat.callbacks.BotLogoLoader
import app.chat.callbacks.ChatInputListener
import app.chat.callbacks.ChatDataBinder
import app.chat.callbacks.ChatThemeApplier
import app.chat.callbacks.DateSelectionHandler
import app.chat.callbacks.FaqListRenderer
import app.chat.callbacks.FeedbackRequestBinder
import app.chat.callbacks.FeedbackRequestHandler
import app.chat.callbacks.GreetingHeaderBinder
import app.chat.callbacks.LanguageLabelUpdater
import app.chat.callbacks.LaunchTempImageCapture
import app.chat.callbacks.LaunchTempVideoCapture
import app.chat.callbacks.LiveChatStatusHandler
import app.chat.callbacks.QuerySubmitHandler
import app.chat.callbacks.QuickMenuPopulator
import app.chat.callbacks.QuickMenuLookup
import app.chat.callbacks.SpeechRecognitionLauncher
import app.chat.callbacks.StatusBarColorApplier
import app.chat.callbacks.TextColorApplier
import app.chat.callbacks.TitleTextUpdater
import app.chat.callbacks.UploadOverlayBinder
import app.holders.TabularValueViewHolder
import app.util2.ChatContext
import chat.adapter.BotChatHost
import chat.adapter.ChatItemAdapter
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager

class BotChatActivity : BaseChatActivity(), View.OnClickListener, ChatContext, BotChatHost {

    var coroutineJob: Job? = null
    /**
     * Assigned in onCreate before any setup method runs; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityBotChatBinding
    /**
     * Holds the last scroll posted by scrollToBottom so that the next call can cancel it before
     * posting a new one.
     */
    var scrollRunnable: Runnable? = null
    /**
     * Built on first access through BotChatViewModelProvider; in onCreate the first access is the
     * init call, so init runs before any observer below is registered.
     */
    val chatViewModel: ChatViewModel by lazy(BotChatViewModelProvider(this))
    /**
     * Kept as a Lazy object, not a delegated property, so callers read it through value; onCreate
     * reads it for init on every launch.
     */
    val sessionViewModelLazy: Lazy<SessionViewModel> = lazy(BotChatAuxViewModelProvider(this))
    val menuLazy = lazy(QuickMenuLookup(this))

    // These two members are set when the user picks a file from a form-file view so that
    // the activity-result callback knows which form field to write the path back to.
    var pendingFormFileItem: IFormFileItem? = null
    var pendingFormFileView: FormFileUploadView? = null

    /**
     * Every launcher is registered as a property initialiser, during construction, which meets the
     * AndroidX rule that registerForActivityResult must be called before the activity reaches
     * STARTED. This one serves the document picker opened from pickFormFile.
     */
    val openDocumentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onFormFileResult(result)
        }

    /**
     * Speech results arrive as a list of candidate strings under the recognizer's results extra,
     * and only the first candidate is used.
     */
    val speechResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result != null) {
                try {
                    if (result.resultCode == Activity.RESULT_OK) {
                        result.data?.getStringArrayListExtra("android.speech.extra.RESULTS")?.let { results ->
                            val spokenText = results[0]
                            if (!spokenText.isNullOrBlank()) {
                                // Blank text is dropped; otherwise the text is added as a pending
                                // item and then sent as a quick reply with "voice" as the last
                                // argument.
                                chatViewModel.addPendingItem(spokenText)
                                chatViewModel.sendQuickReply("chat", spokenText, spokenText, null, null, "voice")
                            }
                        }
                    }
                } catch (e: Exception) {
                    showToast(getString(R.string.failed_to_detect_speech))
                }
            }
        }

    val openAttachmentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAttachmentResult(result)
        }

    /**
     * The contract's result is destructured into a capture flag and the target URI, and the upload
     * happens only when the flag is true.
     */
    val tempImageLauncher = registerForActivityResult(TakePhotoContract()) { (isCaptured, uri) ->
        if (isCaptured) {
            chatViewModel.uploadMedia(uri, contentResolver)
        }
    }

    val tempVideoLauncher = registerForActivityResult(CaptureVideoContract()) { (isCaptured, uri) ->
        if (isCaptured) {
            chatViewModel.uploadMedia(uri, contentResolver)
        }
    }

    /**
     * PickVisualMedia delivers null when the user backs out without choosing, so the null check
     * skips the upload in that case.
     */
    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                chatViewModel.uploadMedia(uri, contentResolver)
            }
        }

    /**
     * Uses the item and view stored by pickFormFile. They are cleared only after a URI comes back,
     * so a cancelled picker leaves them set until the next pickFormFile call overwrites them.
     */
    private fun onFormFileResult(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { fileUri ->
                chatViewModel.uploadFormFile(fileUri, contentResolver, pendingFormFileItem, pendingFormFileView)
                pendingFormFileItem = null
                pendingFormFileView = null
            }
        }
    }

    /**
     * Files chosen from the popup's open-files entry go through the same uploadMedia path as
     * camera and gallery media.
     */
    private fun onAttachmentResult(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                chatViewModel.uploadMedia(uri, contentResolver)
            }
        }
    }

    /** Sets up the chat list, its adapter and the observers that update it. */
    fun setupChatList() {
        binding.rvChats.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Release the maps of recycled view holders.
        binding.rvChats.setRecyclerListener { holder ->
            when (holder) {
                is MapViewHolder -> {
                    // Clearing the map and setting MAP_TYPE_NONE stops a recycled holder's map
                    // from keeping the markers and tiles of the item it last showed.
                    holder.map?.apply {
                        clear()
                        mapType = GoogleMap.MAP_TYPE_NONE
                    }
                }
                is TabularValueViewHolder -> {
                    holder.map?.apply {
                        clear()
                        mapType = GoogleMap.MAP_TYPE_NONE
                    }
                }
            }
        }
        // Reading the getter creates a ChatItemAdapter and attaches it to rvChats, so the adapter
        // exists before the items observer below first fires.
        chatAdapter

        chatViewModel.chatItemsLiveData.observe(this, Observer(ChatItemsObserver(this)))
    }

    /** Scrolls to the last chat item after a short delay, replacing any pending scroll. */
    fun scrollToBottom(immediate: Boolean) {
        // Removing the previous runnable collapses rapid calls into a single scroll 100 ms after
        // the last call.
        scrollRunnable?.let {
            binding.rvChats.removeCallbacks(it)
        }
        scrollRunnable = Runnable {
            // The last position is read when the runnable runs, not when it is posted, so items
            // added during the delay are included. Example: with 5 items when posted and 7 when
            // run, the list scrolls to position 6.
            val lastPosition = chatAdapter.chatItems.size - 1
            if (lastPosition > 0) {
                // immediate jumps without animation; otherwise the list animates to the position.
                if (immediate) {
                    binding.rvChats.scrollToPosition(lastPosition)
                } else {
                    binding.rvChats.smoothScrollToPosition(lastPosition)
                }
            }
        }
        binding.rvChats.postDelayed(scrollRunnable!!, 100L)
    }

    /** Shows a popup menu for capturing a photo or video, or picking media or files. */
    fun onAttachmentClicked(view: View) {

        // Item ids 0 to 3 are matched in the click listener below. Photo and video first check for
        // any camera, then ask for permission with request codes 3 and 4, which
        // onCameraPermissionResponse and onVideoCameraPermissionResponse check before starting a
        // capture.
        PopupMenu(this, view, Gravity.START).apply {
            menu.add(0, 0, 0, resources.getString(R.string.capture_a_photo))
            menu.add(0, 1, 1, resources.getString(R.string.record_a_video))
            menu.add(0, 2, 2, resources.getString(R.string.open_gallery))
            menu.add(0, 3, 3, resources.getString(R.string.open_files))

            show()
            setOnMenuItemClickListener { item ->
                when (item?.itemId) {
                    0 -> {
                        val manager = packageManager
                        if (manager != null && manager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))
                            checkForCameraPermission(3)
                        else
                            showToast(getString(R.string.unable_to_find_camera))
                    }
                    1 -> {
                        val manager = packageManager
                        if (manager != null && manager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))
                            checkForVideoCameraPermission(4)
                        else
                            showToast(getString(R.string.unable_to_find_camera))
                    }
                    // The gallery entry uses the system photo picker with both images and videos
                    // allowed, and no permission is requested on this path.
                    2 -> pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
                    3 -> {
                        // The notice dialog comes first, and the document picker opens only on
                        // Proceed. Any exception while starting it, such as no activity handling
                        // ACTION_OPEN_DOCUMENT, shows a toast.
                        AlertDialog.Builder(this@BotChatActivity)
                            .setTitle(getString(R.string.this_app_can_only_access_the_files_you_select))
                            .setPositiveButton(getString(R.string.proceed)) { _, _ ->
                                try {
                                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                                        type = "*/*"
                                        addCategory(Intent.CATEGORY_OPENABLE)
                                    }
                                    openAttachmentLauncher.launch(intent)
                                } catch (e: Exception) {
                                    showToast(getString(R.string.failed_to_open_file_picker))
                                }
                            }
                            .create().show()
                    }
                }
                // Returning true marks every click as handled, including ids outside 0 to 3.
                true
            }
        }
    }

    /** Sets up the language drop-down and its observers. */
    fun setupLanguageDropDown() {

        // languageData is read on each click, so a config updated after setup is used. With no
        // language data the click does nothing.
        binding.dropDownContainer.setOnClickListener { view ->
            chatViewModel.chatWindowConfig?.languageData?.let { languages ->
                PopupMenu(this, view, Gravity.END).apply {

                    // Each menu item's id is its index in languageData, and changeLanguage
                    // receives that index with the title. Example: picking the third language
                    // passes id 2.
                    languages.forEachIndexed { index, language ->
                        menu.add(0, index, index, language.languageName)
                    }

                    show()
                    // The change runs in lifecycleScope, so its coroutine is cancelled if the
                    // activity is destroyed first.
                    setOnMenuItemClickListener { item ->
                        lifecycleScope.launch { chatViewModel.changeLanguage(item.itemId, item.title, null) }
                        true
                    }
                }
            }
        }

        chatViewModel.selectedLanguageLiveData.observe(this, Observer(LanguageLabelUpdater(this)))
    }

    /** Sets up the bottom menu bar with send, mic and quick menu actions. */
    fun setupBottomMenuBar() {
        binding.bottomMenuBar.inflateMenu(R.menu.chat_bottom_bar_menu)
        binding.bottomMenuBar.setOnMenuItemClickListener { item ->
            when (item?.itemId) {
                R.id.menu_send -> {
                    // When offline the typed text stays in the input. When online the text is read
                    // and the field cleared before sendTextMessage, and the scroll is posted first
                    // but runs 100 ms later.
                    if (NetworkUtils.isConnected(this)) {
                        scrollToBottom(false)
                        val message = binding.etMessage.text.toString()
                        binding.etMessage.setText("")
                        chatViewModel.sendTextMessage(message)
                    } else {
                        showToast(resources.getString(R.string.no_internet))
                    }
                }
                R.id.menu_mic -> {
                    hideKeyboard()
                    try {
                        // SpeechRecognitionLauncher is invoked as a function. An
                        // ActivityNotFoundException from it becomes the unsupported-device toast,
                        // and the keyboard is already hidden.
                        SpeechRecognitionLauncher(this)()
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        showToast(getString(R.string.your_device_does_not_support_stt))
                    }
                }
                R.id.menu_quick_menu -> {
                    hideKeyboard()
                    // Nothing happens without quick menu items, and the item is hidden in that
                    // case anyway by the visibility set below.
                    if (chatViewModel.hasQuickMenuItems()) {
                        // BOTTOM shows a grid dialog and LIST a list dialog, each only for a
                        // non-empty list. Any other position, including a null config, opens the
                        // end drawer.
                        when (chatViewModel.chatWindowConfig?.quickMenuPosition) {
                            IQuickMenuPosition.BOTTOM -> {
                                val quickMenuList = chatViewModel.chatWindowConfig?.quickMenuItems
                                if (!quickMenuList.isNullOrEmpty()) {
                                    QuickMenuGridFragment.newInstance(quickMenuList)
                                        .show(supportFragmentManager, "quick_menu_grid_dialog")
                                }
                            }
                            IQuickMenuPosition.LIST -> {
                                val quickMenuList = chatViewModel.chatWindowConfig?.quickMenuItems
                                if (!quickMenuList.isNullOrEmpty()) {
                                    QuickMenuListFragment.newInstance(quickMenuList)
                                        .show(supportFragmentManager, "quick_menu_list_dialog")
                                }
                            }
                            else -> binding.drawerLayout.openDrawer(Gravity.END)
                        }
                    }
                }
            }
            false
        }
        // Locked closed, the drawer cannot be opened by a swipe and opens only through openDrawer
        // from the quick menu action.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Initial visibility comes from the config as it is now. Later quick menu changes arrive
        // through hasQuickMenuLiveData, while the mic is only updated again by
        // setControlsVisibility.
        binding.bottomMenuBar.menu?.findItem(R.id.menu_quick_menu)?.isVisible = chatViewModel.hasQuickMenuItems()
        binding.bottomMenuBar.menu?.findItem(R.id.menu_mic)?.isVisible = chatViewModel.chatWindowConfig?.enableMic ?: false

        chatViewModel.hasQuickMenuLiveData.observe(this) { binding.bottomMenuBar.menu?.findItem(R.id.menu_quick_menu)?.isVisible = it }
    }

    /**
     * A getter, not a stored field: it returns the adapter already set on rvChats, or creates one,
     * attaches it and returns it, so every caller shares a single adapter.
     */
    val chatAdapter: ChatItemAdapter get() {
        val currentAdapter = binding.rvChats.adapter
        if (currentAdapter is ChatItemAdapter) {
            return currentAdapter
        }
        val chatItemsAdapter = ChatItemAdapter(this, getScreenWidth(), this)
        binding.rvChats.adapter = chatItemsAdapter
        return chatItemsAdapter
    }

    fun handleLiveChatStatusClick(view: View) {
        // Only views tagged with a live chat status open the confirmation, and endChat runs only
        // when it is confirmed.
        if (view.tag is ILiveChatDataContainer.ILiveChatStatus) {
            hideKeyboard()
            binding.confirmationDialogView.showDialog(
                getString(R.string.do_you_wish_to_end_chat),
                View.OnClickListener { chatViewModel.endChat() },
                null
            )
        }
    }

    fun pickFormFile(view: View) {
        // The tag must be an IFormFileItem and the form view must sit under R.id.tag_form_view, or
        // these casts throw.
        val formFileItem = view.tag as IFormFileItem
        // Tapping the file name of an item that already has a URI opens that file. Any other tap,
        // or a name with no URI, starts the picker.
        if (view.id == R.id.tvFileName) {
            val fileUri = formFileItem.fileUri
            if (fileUri != null) {
                openDeviceFile(fileUri)
                return
            }
        }
        // Stored before the dialog so that onFormFileResult can route the returned URI to this
        // field.
        pendingFormFileView = view.getTag(R.id.tag_form_view) as FormFileUploadView
        pendingFormFileItem = formFileItem
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.this_app_can_only_access_the_files_you_select))
            .setPositiveButton(getString(R.string.proceed)) { _, _ ->
                try {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        type = "*/*"
                        addCategory(Intent.CATEGORY_OPENABLE)
                    }
                    openDocumentLauncher.launch(intent)
                } catch (e: Exception) {
                    showToast(getString(R.string.failed_to_open_file_picker))
                }
            }
            .create().show()
    }

    fun showDatePicker(view: View) {
        // Both casts throw unless the view carries the date item as its tag and the DateFormView
        // under R.id.tag_form_date.
        val formDateItem = view.tag as IFormDateItem
        val formDateView = view.getTag(R.id.tag_form_date) as DateFormView
        // The picker opens at the item's current selected date, and DateSelectionHandler receives
        // the item, the activity and the view to apply the chosen date.
        DatePickerFragment(date = formDateItem.selectedDate, callback = DateSelectionHandler(formDateItem, this, formDateView))
            .show(supportFragmentManager, "date_picker_tag")
    }

    /** Validates all form fields and submits the form the way its submit type asks for. */
    fun handleFormButtonClick(view: View) {
        val buttonItem = view.tag as IFormButtonItem
        val chatFormItem = view.getTag(R.id.tag_form_item) as IChatFormItem
        var isFormValid = true
        // Every field is validated with no early exit, so one invalid field does not skip the
        // checks on the rest.
        for (container in chatFormItem.formItemContainers) {
            for (formItem in container.formsItems) {
                if (!FormValidator.validate(formItem, this)) {
                    isFormValid = false
                }
            }
        }
        // The button shows loading only when the whole form passed, and the full list is rebound
        // so the button's new state is drawn.
        buttonItem.isLoading = isFormValid
        chatAdapter.notifyDataSetChanged()
        if (isFormValid) {
            // Three routes exist. An agent connection whose button extras are a live chat form
            // waits for a location; a business-away type goes to submitBusinessAwayForm; any other
            // type goes to submitForm.
            if (chatFormItem.submitType == IChatFormItem.SubmitType.AGENT_CONNECTION_SOCKET
                && buttonItem.extras is ILiveChatForm
            ) {
                // The form is sent once the location lookup finishes.
                requestForLocation(view)
            } else if (chatFormItem.submitType == IChatFormItem.SubmitType.SAVE_BUSINESS_AWAY_SOCKET) {
                chatViewModel.submitBusinessAwayForm(chatFormItem, buttonItem, chatAdapter)
            } else {
                chatViewModel.submitForm(chatFormItem, buttonItem, chatAdapter)
            }
        }
    }

    fun handleUrlsClick(view: View) {
        // The URL is read from its own tag key, and missing or non-String tags are ignored.
        val url = view.getTag(R.id.tag_item_url)
        if (url is String) {
            openBrowser(url, getString(R.string.failed_to_open_link))
        }
    }

    fun showTabularDropDown(view: View) {
        if (view.tag is ITabularDropDownItem) {
            // Both tags use safe casts, so a missing part reaches selectTabularItem as null.
            val tabularInfoItem = view.getTag(R.id.tabular_item) as? ITabularInfoItem
            val tabularInfoChildItem = view.getTag(R.id.tabular_item_child) as? ITabularInfoChildItem
            chatViewModel.selectTabularItem(tabularInfoItem, tabularInfoChildItem)
        }
    }

    fun handleTextClick(view: View) {
        val action = view.tag as? String
        // Tag set on the button that declines the live chat offer.
        if (action != null && action == "action_live_chat_button_false") {
            // Without a uuid tag the decline is not sent.
            val uuid = view.getTag(R.id.tag_item_uuid) as? String
            if (uuid != null) {
                chatViewModel.rejectLiveChat(uuid)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set here, before setupChatList and every later use of it.
        binding = ActivityBotChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The config is read as a Parcelable under its UNIQUE_NAME key and may be null; the view
        // model receives it together with all the Intent's extras.
        val config = intent.getParcelableExtra<IBotChatWindowConfig>(IBotChatWindowConfig.UNIQUE_NAME)
        // init runs before setupBottomMenuBar and the autocomplete check, which both read
        // chatWindowConfig.
        chatViewModel.init(config, intent.extras)
        lifecycle.addObserver(chatViewModel.speechPlayer) // speech stops when the chat is left
        sessionViewModelLazy.value.init(config?.intId)
        // Screen size and orientation are stored once here. handleLocationResult reads them again
        // at submit time.
        chatViewModel.screenWidth = getScreenWidth()
        chatViewModel.screenHeight = getScreenHeight()
        chatViewModel.isLandscape = isLandscapeOrientation()

        setupChatList()
        setSupportActionBar(binding.toolbar)

        // With the activity as owner, each observer receives values only while the activity is at
        // least STARTED, and it is removed on destroy.
        chatViewModel.chatWindowConfigLiveData.observe(this, Observer(ChatThemeApplier(this)))
        chatViewModel.actionbarLogo.observe(this, Observer(BotLogoLoader(this)))
        chatViewModel.actionbarTitle.observe(this, Observer(TitleTextUpdater(this)))
        chatViewModel.headerBackgroundColor.observe(this, Observer(StatusBarColorApplier(this)))
        chatViewModel.headerTextColor.observe(this, Observer(TextColorApplier(this)))
        chatViewModel.botBgColor.observe(this, Observer(BackgroundColorApplier(this)))
        chatViewModel.greetingMessages.observe(this, Observer(GreetingHeaderBinder(this)))
        chatViewModel.liveChatStatusLiveData.observe(this, Observer(LiveChatStatusHandler(this)))
        chatViewModel.state.observe(this, Observer(ChatDataBinder(this)))

        setupLanguageDropDown()

        chatViewModel.quickMenuList.observe(this, Observer(QuickMenuPopulator(this)))
        chatViewModel.toastLiveData.observe(this) { showToast(it) }

        setupBottomMenuBar()

        // Autocomplete is decided once: the debounced text watcher and the FAQ observer are
        // attached only if the config enables it when onCreate runs.
        if (chatViewModel.chatWindowConfig?.autoCompleteEnabled == true) {
            binding.etMessage.addTextChangedListener(
                DebouncingTextWatcher(this.lifecycle, ChatInputListener(this), QuerySubmitHandler(this))
            )
            sessionViewModelLazy.value.faqItemsLiveData.observe(this, Observer(FaqListRenderer(this)))
        }

        chatViewModel.botFeedbackLiveData.observe(this, Observer(FeedbackRequestBinder(this)))
        // This stream and the one below each get their own FeedbackRequestHandler instance.
        chatViewModel.feedbackLiveData.observe(this, Observer(FeedbackRequestHandler(this)))
        chatViewModel.botFeedbackRequestLiveData.observe(this, Observer(FeedbackRequestHandler(this)))
        chatViewModel.liveChatMediaLiveData.observe(this, Observer(UploadOverlayBinder(this)))

        binding.vCompanyAboutLink.setData(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.bot_toolbar_menu, menu)
        // Icons are tinted only when a header text color is already set; otherwise they keep their
        // default look.
        chatViewModel.headerTextColor.value?.let { colorValue ->
            val fallbackColor = "#ffffff"
            // Blank or unparsable values fall back to white. Example: "#1a73e8" tints the icons
            // that color, while "" or "not-a-color" tints them "#ffffff".
            val iconColor = try {
                if (colorValue.isBlank()) Color.parseColor(fallbackColor) else Color.parseColor(colorValue)
            } catch (e: Exception) {
                Color.parseColor(fallbackColor)
            }
            menu?.findItem(R.id.menu_close)?.icon?.applyTint(iconColor)
            menu?.findItem(R.id.menu_minimize)?.icon?.applyTint(iconColor)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_minimize -> {
                navigateBack()
                return true
            }
            R.id.menu_close -> {
                hideKeyboard()
                // The session-update result, endChat and finish all happen only when the
                // confirmation is accepted; otherwise the chat stays open.
                binding.confirmationDialogView.showDialog(
                    getString(R.string.do_you_wish_to_end_chat),
                    View.OnClickListener {
                        // Closing the chat asks the host for a new session.
                        setResult(BotViewHelper.RESULT_SESSION_UPDATE_REQUESTED, Intent().apply {
                            putExtra(IBotChatWindowConfig.UNIQUE_NAME, chatViewModel.chatWindowConfig)
                        })
                        chatViewModel.endChat()
                        finish()
                    },
                    null
                )
                return true
            }
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onNavigateBack() {
        // Minimising the chat hands back its changed config.
        setResult(BotViewHelper.RESULT_BOT_CONFIG_UPDATED, Intent().apply {
            putExtra(IBotChatWindowConfig.UNIQUE_NAME, chatViewModel.chatWindowConfig)
        })
        super.onNavigateBack()
    }

    override fun onClick(view: View?) {
        // A null view returns at once; otherwise a BotChatLaunchAction is built with the activity
        // and the view and then invoked.
        BotChatLaunchAction(this, view ?: return)()
    }

    override fun onLocationFetched(lat: Double, lon: Double, extras: Any?) {
        super.onLocationFetched(lat, lon, extras)

        // Both location outcomes end in handleLocationResult, so a submit goes ahead either way.
        handleLocationResult(extras, ILocation(lat, lon))
    }

    override fun onLocationNotFetched(extras: Any?) {
        super.onLocationNotFetched(extras)

        // A failed lookup passes a null location, so the submit is made without coordinates.
        handleLocationResult(extras, null)
    }

    /**
     * Only a View in extras is handled, and its tag chooses the route. The three checks are
     * separate ifs, not alternatives, and screen size and orientation are read again at this
     * moment rather than taken from onCreate.
     */
    fun handleLocationResult(extras: Any?, location: ILocation?) {
        (extras as? View)?.let { view ->

            // Handle Form Buttons
            if (view.tag is IFormButtonItem) {
                val formButtonItem = view.tag as IFormButtonItem
                val chatFormItem = view.getTag(R.id.tag_form_item) as IChatFormItem
                chatViewModel.submitAgentConnectionForm(
                    chatFormItem, formButtonItem, chatAdapter,
                    getScreenWidth(), getScreenHeight(), isLandscapeOrientation(), location
                )
            }

            // Handle Suggestions
            (view.tag as? IMessagesItem)?.let { messagesItem ->
                chatViewModel.sendMessageItem(
                    messagesItem, getScreenWidth(), getScreenHeight(), isLandscapeOrientation(), location
                )
            }

            // Handle Live Chat Form Buttons
            (view.tag as? ILiveChatForm)?.let { liveChatForm ->
                chatViewModel.sendLiveChatForm(
                    liveChatForm, getScreenWidth(), getScreenHeight(), isLandscapeOrientation(), location
                )
            }
        }
    }

    override fun sendQuickJourney(data: ISendQuickJourneyData) {
        // Quick journeys are always sent with the "quick_journey" type, true and the "button"
        // source, inside lifecycleScope.
        lifecycleScope.launch { chatViewModel.sendQuickJourney("quick_journey", data.journeyName, data.fieldText, true, "button") }
    }

    override fun changeLanguage(data: IChangeLanguageData) {
        // Unlike the drop-down, which passes a menu index and title, this passes index -1, no
        // title and the language object.
        lifecycleScope.launch { chatViewModel.changeLanguage(-1, null, data.newLanguage) }
    }

    override fun onCameraPermissionResponse(requestCode: Int, cameraPermission: PermissionOutcome) {
        super.onCameraPermissionResponse(requestCode, cameraPermission)
        // Photo capture starts only when permission is granted for request code 3, the code sent
        // from the attachment popup.
        if (cameraPermission == PermissionOutcome.GRANTED && requestCode == 3)
            LaunchTempImageCapture(this)()
    }

    override fun onVideoCameraPermissionResponse(requestCode: Int, cameraPermission: PermissionOutcome) {
        super.onVideoCameraPermissionResponse(requestCode, cameraPermission)
        // Video capture likewise needs a grant for request code 4.
        if (cameraPermission == PermissionOutcome.GRANTED && requestCode == 4)
            LaunchTempVideoCapture(this)()
    }

    /** Shows or hides the end-chat button, attachment button and menu items, and enables the input. */
    fun setControlsVisibility(isLiveChatActive: Boolean, setEndChat: Boolean, setSendButtonEnable: Boolean) {
        // Example: setControlsVisibility(true, false, false) shows the end-chat button, hides the
        // attachment button, quick menu and mic, and disables the input. With isLiveChatActive
        // false, the quick menu and mic follow the config again.
        binding.btEndChat.visibility = if (isLiveChatActive) View.VISIBLE else View.GONE
        binding.ibAttachment.visibility = if (setEndChat) View.VISIBLE else View.GONE

        binding.bottomMenuBar.menu?.findItem(R.id.menu_quick_menu)?.isVisible =
            if (isLiveChatActive) false else chatViewModel.hasQuickMenuItems()
        binding.bottomMenuBar.menu?.findItem(R.id.menu_mic)?.isVisible =
            if (isLiveChatActive) false else chatViewModel.chatWindowConfig?.enableMic ?: false

        binding.etMessage.isEnabled = setSendButtonEnable
    }


    companion object {

        var instanceCounter = 0
    }
}
