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
  suspend operator fun invoke(): IBotChatWindowConfig? {
    return try {
      val retrofit = ApiClient.provider.getInstance().retrofit
      val api = retrofit.create(BotSettingsApi::class.java)
      val response = api.getBotSettings(GetBotSettingsRequest(botId, apiKey))
      if (response.isSuccessful) {
        val body = response.body()
        if (response.code() == 200 && body != null && body.success == true) {
          val data = body.data
          if (data != null) {
            with(mapper) {
              with(data.botSetting) {
                IBotChatWindowConfig(
                  botName = this?.botName,
                  botImage = decodeBase64Bitmap(base64String = this?.botLogo),
                  userMsgBtnColor = this?.userChatBoxColor,
                  userMsgTextColor = this?.userTextColor,
                  chatHeaderTxt = this?.headerText,
                  defaultLanguage =
                  ILanguage(
                    languageCode = this?.defaultLanguage?.languageCode,
                    languageDisplayName = this?.defaultLanguage?.languageName
                  ),
                  languages = this?.languageData?.filterNotNull()?.map {
                    ILanguage(
                      languageCode = it.languageCode,
                      languageDisplayName = it.languageName
                    )
                  },
                  topJourneysList = data.topJr?.filterNotNull()?.map {
                    ITopJr(
                      intId = it.intId,
                      newTag = it.newTag,
                      newTopic = it.newTopic,
                      responseId = it.responseId,
                      topic = it.topic,
                      topicNo = it.topicNo
                    )
                  },
                  quickMenuList = this?.quickMenuList?.filterNotNull()?.map {
                    IQuickMenuItem(
                      journey = it.journey,
                      responseId = it.responseId,
                      topic = it.topic,
                      journeyPosition = it.journeyPositon,
                      journeyImageName = it.journeyImageName,

                      journeyImageNameUrl =
                      "${app.client.BackendUrl.or("https://backend.botservice.example")}/dmp_backend/${it.journeyImageName.orEmpty()}"

                    )
                  },

                  quickMenuPosition = when (this?.quickMenuPosition) {
                    "List" -> IQuickMenuPosition.LIST
                    "Bottom" -> IQuickMenuPosition.BOTTOM
                    else -> IQuickMenuPosition.RIGHT
                  },
                  botChatHeaderColor = this?.botBgColor,
                  botMsgBtnColor = this?.botChatBoxColor,
                  botMsgGreetingColor = this?.botButtonColor,
                  botMsgTextColor = this?.botTextColor,
                  chatToggleIconColor = this?.botThemeColor,
                  button = this?.button,
                  botBubbleOne = this?.link,
                  userChatInputColor = this?.userInputBox,
                  id = this?.intId,
                  chatBotID = botId,
                  intName = this?.intName,
                  greetingMessage =

                  when (this?.uiStyle) {
                    "Old" -> IGreetingMessage(
                      greetingMessages =

                      mapGreetingMessages(data.botSetting)
                    )

                    else -> null
                  },
                  greetingHeader =
                  if (this?.uiStyle == "New") {
                    IGreetingMessageWithHeader(
                      greetingHeader = this?.greetingHeader as? String,
                      greetingMessages =
                      mapGreetingMessages(data.botSetting)
                    )
                  } else {
                    null
                  },
                  botGreetingCarousal = if (this?.uiStyle == "Carousel") {
                    ICarousalGreetingMessage(
                      greetingHeader = this?.greetingHeader as? String,
                      greetingMessages =
                      mapGreetingMessages(data.botSetting),
                      carousalImages = this?.greetCarouselImages?.filterNotNull()?.map {
                        IGreetingCarousalImage(
                          enableButton = it.enableButton ?: false,
                          buttonType = it.buttonType,
                          buttonData = it.buttonData,
                          imageNameUrl =
                          "${app.client.BackendUrl.or("https://backend.botservice.example")}/dmp_backend/${it.imageName.orEmpty()}"
                        )
                      },
                      headerText = this?.headerText
                    )
                  } else {
                    null
                  },
                  topJourneyStyle = when (this?.topJourneyStyle) {
                    "Button" -> IOptionsStyle.BUTTON
                    "List" -> IOptionsStyle.LIST
                    else -> IOptionsStyle.BUTTON
                  },
                  listHeader = this?.listHeader as? String,
                  enableGreetingJourney = this?.enableGreetingJourney ?: false,
                  greetingJourney = this?.greetingJourney,
                  autocompleteStatus = this?.autocompleteStatus ?: false,
                  welcomeMsgMobile = "show" == this?.welcomeMsgMobile,
                  iconShape = when ("Tipped" == this?.iconShape) {
                    true -> IBotChatWindowConfig.BotImageShape.TRIPPED
                    else -> IBotChatWindowConfig.BotImageShape.ROUNDED
                  },
                  iconSize = when ("small" == this?.botIconInMobile) {
                    true -> IBotChatWindowConfig.BotImageSize.SMALL
                    else -> IBotChatWindowConfig.BotImageSize.STANDARD
                  },
                  enableMic = this?.enableMic == true,
                  enableSpeech = this?.enableSpeech == true,

                  feedbackCSATSetting =

                  this?.feedbackCSATSetting?.let { setting ->
                    if (setting.showSurvey == true) {


                      val idleTime =
                        if (setting.csatOn == "idle_time") {
                          parseCsatScore(csatSetting = setting)
                        } else 0

                      val afterMessage =
                        if (setting.csatOn == "after_message") {
                          parseCsatScore(csatSetting = setting)
                        } else 0

                      if (idleTime > 0 || afterMessage > 0) {
                        IBotFeedbackRequest(
                          afterMessageCount = afterMessage,
                          idleDuration = idleTime,
                          questions = setting.csatQuestions
                        )
                      } else {
                        null
                      }
                    } else {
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
      null
    }
  }
}
