/*
 * Holds the bot appearance and behaviour settings that Gson decodes from a JSON API response, with
 * no logic of its own. Each property is bound to a JSON key through @field:SerializedName, so the
 * key string must match the payload exactly, including its mixed casing and its spelling. The
 * Kotlin property name does not need to match. Nested objects and lists decode into other types
 * from this package, such as the language, quick menu and fallback option types. Every property is
 * nullable, so each reader must handle null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter defaults to null, so Kotlin also emits a no-argument constructor.
 * Gson builds the object with it and then writes the fields by reflection. A key absent from the
 * JSON, or present as JSON null, therefore leaves the property null. Properties typed Any? or
 * List<Any?> (carouselData, greetingHeader, listHeader) hold whatever Gson makes of raw JSON: maps
 * for objects, lists for arrays and Double for numbers, so {"a":1} arrives as a map holding 1.0.
 * Colours, heights and similar values stay as unparsed strings. As a data class, equals and
 * hashCode cover every property, comparing lists by content, and copy(botName = "x") keeps all
 * other values.
 */
data class BotSetting(

	@field:SerializedName("headerText")
	val headerText: String? = null,

	@field:SerializedName("BotTextColor")
	val botTextColor: String? = null,

	@field:SerializedName("show_greeing_in_mobile_view")
	val showGreeingInMobileView: Boolean? = null,

	@field:SerializedName("carousel_data")
	val carouselData: List<Any?>? = null,

	@field:SerializedName("SorryMessage")
	val sorryMessage: List<String>? = null,

	@field:SerializedName("greet_carousel_images")
	val greetCarouselImages: List<GreetCarouselImagesItem>? = null,

	@field:SerializedName("quick_menu_position")
	val quickMenuPosition: String? = null,

	@field:SerializedName("Button")
	val button: String? = null,

	@field:SerializedName("enable_speech")
	val enableSpeech: Boolean? = null,

	@field:SerializedName("topJourneyStyle")
	val topJourneyStyle: String? = null,

	@field:SerializedName("int_id")
	val intId: String? = null,

	@field:SerializedName("icon_shape")
	val iconShape: String? = null,

	@field:SerializedName("fullscreen_mobile_view")
	val fullscreenMobileView: Boolean? = null,

	@field:SerializedName("BotName")
	val botName: String? = null,

	@field:SerializedName("height")
	val height: String? = null,

	@field:SerializedName("GreetingMessage")
	val greetingMessage: List<String>? = null,

	@field:SerializedName("edit")
	val edit: Boolean? = null,

	@field:SerializedName("enable_fallabck_options")
	val enableFallabckOptions: Boolean? = null,

	@field:SerializedName("enable_fallback_channel")
	val enableFallbackChannel: Boolean? = null,

	@field:SerializedName("autocomplete_status")
	val autocompleteStatus: Boolean? = null,

	@field:SerializedName("default_language")
	val defaultLanguage: DefaultLanguage? = null,

	@field:SerializedName("carousel_name")
	val carouselName: CarouselName? = null,

	@field:SerializedName("enable_greeting_journey")
	val enableGreetingJourney: Boolean? = null,

	@field:SerializedName("enable_attachment")
	val enableAttachment: Boolean? = null,

	@field:SerializedName("channel_language")
	val channelLanguage: Boolean? = null,

	@field:SerializedName("BotLogo")
	val botLogo: String? = null,

	@field:SerializedName("Link")
	val link: String? = null,

	@field:SerializedName("UserTextColor")
	val userTextColor: String? = null,

	@field:SerializedName("DefaultSet")
	val defaultSet: Boolean? = null,

	@field:SerializedName("GreetingHeader")
	val greetingHeader: Any? = null,

	@field:SerializedName("userInputBox")
	val userInputBox: String? = null,

	@field:SerializedName("enable_conflict")
	val enableConflict: Boolean? = null,

	@field:SerializedName("bot_height_in_mobile")
	val botHeightInMobile: String? = null,

	@field:SerializedName("BodyType")
	val bodyType: String? = null,

	@field:SerializedName("list_header")
	val listHeader: Any? = null,

	@field:SerializedName("enable_fullscreenCarousel")
	val enableFullscreenCarousel: Boolean? = null,

	@field:SerializedName("BotType")
	val botType: String? = null,

	@field:SerializedName("BotThemeColor")
	val botThemeColor: String? = null,

	@field:SerializedName("BotBgColor")
	val botBgColor: String? = null,

	@field:SerializedName("BotButtonColor")
	val botButtonColor: String? = null,

	@field:SerializedName("uiStyle")
	val uiStyle: String? = null,

	@field:SerializedName("language_data")
	val languageData: List<LanguageDataItem>? = null,

	@field:SerializedName("greeting_journey")
	val greetingJourney: String? = null,

	@field:SerializedName("enable_mic")
	val enableMic: Boolean? = null,

	@field:SerializedName("interface_fallback_options")
	val interfaceFallbackOptions: InterfaceFallbackOptions? = null,

	@field:SerializedName("quick_menu_list")
	val quickMenuList: List<QuickMenuListItem>? = null,

	@field:SerializedName("content_translate_option")
	val contentTranslateOption: String? = null,

	@field:SerializedName("welcome_msg_mobile")
	val welcomeMsgMobile: String? = null,

	@field:SerializedName("bot_fallback_options")
	val botFallbackOptions: BotFallbackOptions? = null,

	@field:SerializedName("BotBackground")
	val botBackground: String? = null,

	@field:SerializedName("bot_icon_in_mobile")
	val botIconInMobile: String? = null,

	@field:SerializedName("FeedbackCSATEnable")
	val feedbackCSATEnable: Boolean? = null,

	@field:SerializedName("int_name")
	val intName: String? = null,

	@field:SerializedName("SorryMessageseq")
	val sorryMessageseq: String? = null,

	@field:SerializedName("BotId")
	val botId: String? = null,

	@field:SerializedName("FeedbackCSATSetting")
	val feedbackCSATSetting: FeedbackCSATSetting? = null,

	@field:SerializedName("BotChatBoxColor")
	val botChatBoxColor: String? = null,

	@field:SerializedName("engagement_msg")
	val engagementMsg: List<EngagementMsgItem>? = null,

	@field:SerializedName("Theme")
	val theme: String? = null,

	@field:SerializedName("BackgroundStatus")
	val backgroundStatus: Boolean? = null,

	@field:SerializedName("UserChatBoxColor")
	val userChatBoxColor: String? = null,

	@field:SerializedName("bot_content_translate_option")
	val botContentTranslateOption: String? = null
)
