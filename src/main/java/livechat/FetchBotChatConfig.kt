/*
 * Fetches one bot's chat-window settings from the backend and turns them into an
 * IBotChatWindowConfig for the chat screen. The single suspend invoke builds the API from the
 * shared ApiClient Retrofit instance, sends botId and apiKey, and maps the returned botSetting and
 * topJr data field by field. Helpers such as mapGreetingMessages and parseCsatScore are called
 * inside the with(mapper) scope. Every failure path gives null instead of a config, as does any
 * exception.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.botsettings.GetBotSettingsRequest
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.botsettings.ICarousalGreetingMessage
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingCarousalImage
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessage
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessageWithHeader
import ai.lanromex.openbot.model.pojos.internal.botsettings.ILanguage
import ai.lanromex.openbot.model.pojos.internal.botsettings.IOptionsStyle
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuItem
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuPosition
import ai.lanromex.openbot.model.pojos.internal.botsettings.ITopJr
import api.BotSettingsApi
import app.client.ApiClient
import app.util2.decodeBase64Bitmap

class FetchBotChatConfig(
  private val botId: String,
  private val apiKey: String,
  private val mapper: BotSettingsMapper
) {
  /**
   * Declared as an operator, so callers run it as fetchBotChatConfig(). It must be called from a
   * coroutine because the API call suspends.
   */
  suspend operator fun invoke(): IBotChatWindowConfig? {
    return try {
      // The Retrofit service is created again on every call rather than kept in a field.
      val retrofit = ApiClient.provider.getInstance().retrofit
      val api = retrofit.create(BotSettingsApi::class.java)
      val response = api.getBotSettings(GetBotSettingsRequest(botId, apiKey))
      if (response.isSuccessful) {
        val body = response.body()
        // isSuccessful accepts any 2xx status, but this check also requires exactly 200 and
        // success == true. A 204, or a success value of null or false, therefore returns null.
        if (response.code() == 200 && body != null && body.success == true) {
          val data = body.data
          if (data != null) {
            with(mapper) {
              // botSetting may itself be null, which is why every read uses this?. In that case
              // booleans fall back to false, quickMenuPosition to RIGHT, optionsStyle to BUTTON,
              // and the greetings and feedback come out null. topJrItems is still filled from
              // data.
              with(data.botSetting) {
                IBotChatWindowConfig(
                  toolbarTitle = this?.botName,
                  logo = this?.botLogo.decodeBase64Bitmap(),
                  userChatBoxColor = this?.userChatBoxColor,
                  userTextColor = this?.userTextColor,
                  headerTextColor = this?.headerText,
                  defaultLanguage =
                  ILanguage(
                    languageCode = this?.defaultLanguage?.languageCode,
                    languageName = this?.defaultLanguage?.languageName
                  ),
                  languageData = this?.languageData?.filterNotNull()?.map {
                    // filterNotNull drops null entries before mapping. A missing list stays null
                    // rather than becoming empty.
                    ILanguage(
                      languageCode = it.languageCode,
                      languageName = it.languageName
                    )
                  },
                  topJrItems = data.topJr?.filterNotNull()?.map {
                    // Read from data rather than from botSetting, so these topics survive even
                    // when botSetting is absent.
                    ITopJr(
                      intId = it.intId,
                      newTag = it.newTag,
                      newTopic = it.newTopic,
                      responseId = it.responseId,
                      topic = it.topic,
                      topicNo = it.topicNo
                    )
                  },
                  quickMenuItems = this?.quickMenuList?.filterNotNull()?.map {
                    // The image URL joins the backend base URL, or its fallback, with
                    // /dmp_backend/ and the image name. For a name "menu.png" the URL ends in
                    // /dmp_backend/menu.png; a null name leaves the URL ending in /dmp_backend/.
                    IQuickMenuItem(
                      journey = it.journey,
                      responseId = it.responseId,
                      topic = it.topic,
                      journeyPosition = it.journeyPositon,
                      journeyImageName = it.journeyImageName,

                      journeyImageUrl =
                      "${app.client.BackendUrl.or("https://backend.botservice.example")}/dmp_backend/${it.journeyImageName.orEmpty()}"

                    )
                  },

                  quickMenuPosition = when (this?.quickMenuPosition) {
                    "List" -> IQuickMenuPosition.LIST
                    "Bottom" -> IQuickMenuPosition.BOTTOM
                    else -> IQuickMenuPosition.RIGHT
                  },
                  botBgColor = this?.botBgColor,
                  botChatBoxColor = this?.botChatBoxColor,
                  botButtonColor = this?.botButtonColor,
                  botTextColor = this?.botTextColor,
                  botThemColor = this?.botThemeColor,
                  buttonColor = this?.button,
                  linkColor = this?.link,
                  userInputBoxColor = this?.userInputBox,
                  intId = this?.intId,
                  botId = botId,
                  intName = this?.intName,
                  greetingMessage =

                  when (this?.uiStyle) {
                    "Old" -> IGreetingMessage(
                      messages =

                      mapGreetingMessages(data.botSetting)
                    )

                    else -> null
                  },
                  greetingMessageWithHeader =
                  if (this?.uiStyle == "New") {
                    // uiStyle picks at most one greeting form: "Old" fills greetingMessage, "New"
                    // fills this one, and "Carousel" fills the carousel greeting. Any other value,
                    // null included, leaves all three null. A greetingHeader that is not a String
                    // becomes null through the as? cast.
                    IGreetingMessageWithHeader(
                      headerMessage = this?.greetingHeader as? String,
                      messages =
                      mapGreetingMessages(data.botSetting)
                    )
                  } else {
                    null
                  },
                  carousalGreetingMessage = if (this?.uiStyle == "Carousel") {
                    ICarousalGreetingMessage(
                      headerMessage = this?.greetingHeader as? String,
                      messages =
                      mapGreetingMessages(data.botSetting),
                      greetingCarousalImages = this?.greetCarouselImages?.filterNotNull()?.map {
                        // clickEnabled is false when enableButton is missing. The image name is
                        // turned into a full URL the same way as the quick menu images.
                        IGreetingCarousalImage(
                          clickEnabled = it.enableButton ?: false,
                          clickType = it.buttonType,
                          clickData = it.buttonData,
                          imageName =
                          "${app.client.BackendUrl.or("https://backend.botservice.example")}/dmp_backend/${it.imageName.orEmpty()}"
                        )
                      },
                      color = this?.headerText
                    )
                  } else {
                    null
                  },
                  optionsStyle = when (this?.topJourneyStyle) {
                    "Button" -> IOptionsStyle.BUTTON
                    "List" -> IOptionsStyle.LIST
                    else -> IOptionsStyle.BUTTON
                  },
                  topJourneyHeader = this?.listHeader as? String,
                  enableGreetingJourney = this?.enableGreetingJourney ?: false,
                  greetingJourney = this?.greetingJourney,
                  autoCompleteEnabled = this?.autocompleteStatus ?: false,
                  showWelcomeMessage = "show" == this?.welcomeMsgMobile,
                  botImageShape = when ("Tipped" == this?.iconShape) {
                    // Only the exact, case-sensitive value "Tipped" gives TRIPPED. Anything else,
                    // null included, gives ROUNDED.
                    true -> IBotChatWindowConfig.BotImageShape.TRIPPED
                    else -> IBotChatWindowConfig.BotImageShape.ROUNDED
                  },
                  botImageSize = when ("small" == this?.botIconInMobile) {
                    // Only the exact lowercase "small" gives SMALL; every other value gives
                    // STANDARD.
                    true -> IBotChatWindowConfig.BotImageSize.SMALL
                    else -> IBotChatWindowConfig.BotImageSize.STANDARD
                  },
                  enableMic = this?.enableMic == true,
                  enableSpeech = this?.enableSpeech == true,

                  iBotFeedbackRequest =

                  this?.feedbackCSATSetting?.let { setting ->
                    if (setting.showSurvey == true) {


                      // csatOn chooses which counter gets the parsed score, and the other stays 0.
                      // For example, csatOn "idle_time" with a parsed score of 30 gives
                      // showAfterSeconds 30 and showAfterMessages 0.
                      val idleTime =
                        if (setting.csatOn == "idle_time") {
                          parseCsatScore(csatResponse = setting)
                        } else 0

                      val afterMessage =
                        if (setting.csatOn == "after_message") {
                          parseCsatScore(csatResponse = setting)
                        } else 0

                      // A feedback request is built only when the chosen score is positive. A
                      // score of zero or less, or a csatOn value other than the two known ones,
                      // leaves iBotFeedbackRequest null even though showSurvey is true.
                      if (idleTime > 0 || afterMessage > 0) {
                        IBotFeedbackRequest(
                          showAfterMessages = afterMessage,
                          showAfterSeconds = idleTime,
                          surveyMessage = setting.csatQuestions
                        )
                      } else {
                        null
                      }
                    } else {
                      // showSurvey that is false or missing disables feedback altogether.
                      null
                    }
                  }
                )
              }
            }
          } else {
            null
          }
        } else {
          null
        }
      } else {
        null
      }
    } catch (exception: Exception) {
      // Network errors, parse errors and mapping errors all end here as null, so the caller sees
      // the same result as for a missing or unsuccessful response.
      null
    }
  }
}
