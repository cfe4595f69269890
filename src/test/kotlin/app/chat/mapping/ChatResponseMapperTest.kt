/*
 * Feeds JSON responses, written with single quotes, through ChatResponseMapper and checks which
 * chat items come out for each response_type: history text, process-tree dialogues with forms and
 * button fields, FAQ conflicts and answers, tabular info, media, live-chat status and CSAT. The
 * last test runs a raw live-chat response through the mapper's separate accessors for journeys,
 * post-engage rules and live-chat offers, then builds the offer prompt and a socket-submitted
 * form. Responses that the mapper cannot map come back as null rather than as an empty list.
 */
package app.chat.mapping

import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.ChatResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.ChatData
import ai.lanromex.openbot.model.pojos.internal.chat.IChatConflictItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IFileItem
import ai.lanromex.openbot.model.pojos.internal.chat.IImageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IImageWithTextItem
import ai.lanromex.openbot.model.pojos.internal.chat.ILiveChatStatusItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem
import ai.lanromex.openbot.model.pojos.internal.chat.IUrlsItem
import ai.lanromex.openbot.model.pojos.internal.chat.IVideoItem
import ai.lanromex.openbot.model.pojos.internal.history.IField
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDropDownItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer.ILiveChatStatus
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ChatResponseMapperTest {

    private val mapper = ChatResponseMapper()

    /**
     * Single quotes become double quotes before Gson parses the text, so test JSON cannot contain
     * an apostrophe inside a value; the label defaults to s-1, which the forms below report as
     * their session id.
     */
    private fun map(json: String, label: String? = "s-1"): List<IChatItem>? =
        mapper.toChatItems(Gson().fromJson(json.replace('\'', '"'), ChatData::class.java), label)

    @Test
    fun historyTranscriptOfTextKeepsWhoSpokeAndWhen() {
        val transcript = listOf(
            "{'response_type':'text','res_by':'user','user_input':'  hello  ','res_time':'2024-05-01T10:15:30.123456'}",
            "{'response_type':'text','res_by':'bot','response':['Hi there','','How can I help?']}",
            "{'response_type':'text','res_by':'bot','response':'Bye'}",
            "{'response_type':'text','res_by':'user','user_input':'   '}"
        ).flatMap { map(it).orEmpty() }

        val texts = transcript.map { it as IMessageItem }
        // User input is trimmed, empty entries in a bot's response list are dropped, and a blank
        // user input gives no item, so four texts remain from the four responses.
        assertEquals(listOf("hello", "Hi there", "How can I help?", "Bye"), texts.map { it.message })
        assertEquals(listOf(false, true, true, true), texts.map { it.isBotItem })
        assertTrue(texts.all { it.isHistoryItem })
        // Parsed in the default locale and time zone, as the mapper's result is expected to be.
        val expected = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("2024-05-01 10:15:30")!!
        // Compared in whole seconds, since the fraction in res_time is not expected to survive.
        assertEquals(expected.time / 1000, texts.first().date!!.time / 1000)
    }

    @Test
    fun processTreeMapsDialogueKindsAndButtonFields() {
        val items = map(
            """{'response_type':'Process_Tree','res_by':'bot','response':{
                'input_id':'in-1','journey_id':'jr-1','journey_name':'Loans','language_code':'en','msg_id':'m-1','node_id':7,
                'dialogues':[[
                  {'respondType':'Text','responds':['Pick a loan']},
                  {'respondType':'Image','responds':'loan.png'},
                  {'respondType':'URL','responds':['https://example.org/loans']},
                  {'respondType':'File','responds':[{'name':'terms.pdf','file_format':'pdf','file_size':2048}]},
                  {'respondType':'Video','responds':[{'video_type':'file','name':'intro.mp4','title':'Intro','description':'How it works','file_size':10}]},
                  {'respondType':'Form','form_type':'Normal','respondName':'apply','onSubmit':{'en_val':'Send','trans_val':'Send'},
                   'selected_fields_val':[{'city':'Pune'}],
                   'responds':[{'rowid':'r1','children':[
                     {'type':'text','labelname':'Name','variable':'name','fieldid':'f1','isRequired':true,'width':'50%','maxlength':'20','textboxTypeSelected':'text'},
                     {'type':'select','labelname':'City','variable':'city','fieldid':'f2','options':[{'label':'Delhi','value':'Delhi'},{'label':'Pune','value':'Pune'}]},
                     {'type':'date','labelname':'Start','variable':'start','fieldid':'f3','value':'2024-06-30'}]}]},
                  {'respondType':'Form','form_type':'Conversational','responds':{'response_type':'text','response':'What is your age?'}}
                ]],
                'fields':{'displayAs':'Button','fields':[{'id':3,'text':'Home loan','translated_text':'Home loan','type':'button'}]}
            }}"""
        )!!

        assertEquals(listOf("Pick a loan"), (items[0] as IMessagesItem).messages)
        // Bare file names for images and videos are resolved to URLs ending in /dmp_backend/
        // followed by the name.
        assertTrue((items[1] as IImageItem).imageUrl!!.endsWith("/dmp_backend/loan.png"))
        assertEquals(listOf("https://example.org/loans"), (items[2] as IUrlsItem).urls)
        assertEquals("terms.pdf", (items[3] as IFileItem).fileName)
        // file_size 2048 is kept as a Long.
        assertEquals(2048L, (items[3] as IFileItem).fileSize)
        assertTrue((items[4] as IVideoItem).url.endsWith("/dmp_backend/intro.mp4"))
        assertEquals("How it works", (items[4] as IVideoItem).description)

        val form = items[5] as IChatFormItem
        assertEquals(listOf("in-1", "jr-1", "Process_Tree", "m-1", "s-1", "Loans"),
            listOf(form.inputId, form.journeyId, form.messageType, form.messageId, form.sessionId, form.userInput))
        assertEquals(7, form.nodeId)
        val (text, select, date) = form.formItemContainers.single().formsItems
        text as IFormTextItem
        assertEquals(listOf("Name", "name", "f1"), listOf(text.labelName, text.variable, text.fieldId))
        // The width 50% becomes the fraction 0.5, and the maxlength string becomes the number 20.
        assertEquals(0.5f, text.widthFraction)
        assertEquals(20, text.maxLength)
        assertTrue(text.isRequired)
        // the value already given for "city" selects its option
        assertEquals(1, (select as IFormDropDownItem).selectedOptionPosition)
        // The date field's value string is parsed into its selected date.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-06-30"), (date as IFormDateItem).selectedDate)

        // A conversational form holding a text response maps to a plain message item.
        assertEquals("What is your age?", (items[6] as IMessageItem).message)
        // Button fields come last, as a multiple-options item whose option carries an IField with
        // the process tree's input, journey and journey name.
        val button = (items[7] as IMultipleOptionsItem).options.single()
        assertEquals("Home loan", button.name)
        assertEquals(listOf("in-1", "jr-1", "Loans"), (button.optionObject as IField).run { listOf(inputId, journeyId, journeyName) })
        // No res_by is given, yet every item counts as the bot's.
        assertTrue(items.all { it.isBotItem })
    }

    @Test
    fun conflictsAndFaqAnswersBecomeTheirItems() {
        val conflict = map(
            "{'response_type':'conflicts','response':{'conflict_message':'Did you mean','faq_list':[{'FAQ_ID':'faq-9','Journey_ID':'jr-2','question':'Fees?'}]}}"
        )!!.single() as IChatConflictItem
        assertEquals("Did you mean", conflict.message)
        // Each FAQ entry keeps its question, FAQ_ID and Journey_ID.
        val child = conflict.faqList.single()
        assertEquals(listOf("Fees?", "faq-9", "jr-2"), listOf(child.question, child.faqId, child.journeyId))

        val faq = map(
            """{'response_type':'FAQ','response':[[
                 {'respondWith':'Text','response_msg':['Fees are low','No hidden costs']},
                 {'respondWith':'Image','response_msg':{'name':'fees.png'}},
                 {'respondWith':'URL','response_msg':['https://example.org/fees']}
               ]]}"""
        )!!
        assertEquals(listOf("Fees are low", "No hidden costs"), (faq[0] as IMessagesItem).messages)
        // An image given as an object with a name resolves under the same /dmp_backend/ path as in
        // process trees.
        assertTrue((faq[1] as IImageItem).imageUrl!!.endsWith("/dmp_backend/fees.png"))
        assertEquals(listOf("https://example.org/fees"), (faq[2] as IUrlsItem).urls)
        // An empty FAQ response maps to null, not to an empty list.
        assertNull(map("{'response_type':'FAQ','response':[]}"))
    }

    @Test
    fun tabularInfoBuildsDropDownsAndResultRows() {
        val dropDown = map(
            """{'response_type':'tabular_info','response':{'message_type':'tab_info_dd','response_id':'t-1',
                 'headings':['Ciudad','Rama'],'en_headings':['City','Branch'],
                 'City':[{'en_val':'Pune','trans_val':'Pune'}],'Branch':'Main',
                 'response_params':{'Search':'Buscar','Submit':'Enviar'}}}"""
        )!!.single() as ITabularInfoItem
        assertEquals("t-1", dropDown.responseId)
        // One child per heading in order, with the translated heading shown and the English
        // heading used to find its values.
        val (city, branch) = dropDown.childItems!!
        assertEquals(listOf("Ciudad", "City"), listOf(city.heading, city.enHeading))
        // an empty first entry, then the choices
        assertEquals(listOf(null, "Pune"), city.items!!.map { it.enVal })
        // A plain string value becomes a one-entry list, without the empty first entry that a list
        // value gets.
        assertEquals(listOf("Main"), branch.items!!.map { it.enVal })
        // Button labels come from response_params.
        assertEquals("Enviar", dropDown.responseParams?.submit)

        val rows = map(
            """{'response_type':'tabular_info','response':{'message_type':'tab_info_dd','final':true,'headings':[],
                 'value':[{'Name':'Main','Phone':'123','Count':4}]}}"""
        )!!.single() as ITabularValueItem
        // Once final is true the rows become a value item; the numeric Count is dropped and only
        // string values are kept.
        assertEquals(mapOf("Name" to "Main", "Phone" to "123"), rows.values)
    }

    @Test
    fun mediaLiveStatusAndCsatResponses() {
        val fromUser = map("{'response_type':'media','res_by':'user','user_input':{'media_url':'http://h/a.jpg','media_type':'image','media_text':'look'}}")!!.single()
        // A user's image with text keeps the text and is not a bot item.
        assertEquals("look", (fromUser as IImageWithTextItem).imageText)
        assertFalse(fromUser.isBotItem)
        val fromBot = map("{'response_type':'media','res_by':'bot','response':{'media_url':'http://h/a.pdf','media_type':'file','media_name':'a.pdf','media_size':'2 KB'}}")!!.single()
        // A bot's file keeps its URL, name and size string as given.
        assertEquals(listOf("http://h/a.pdf", "a.pdf", "2 KB"), (fromBot as IFileItem).run { listOf(fileUrl, fileName, fileSizeString) })
        assertTrue(fromBot.isBotItem)

        val connected = map("{'response_type':'live_connected','response':'Agent joined'}")!!.single() as ILiveChatStatusItem
        assertEquals("Agent joined", connected.statusMessage)
        val disconnected = map("{'response_type':'live_disconnect','response':'Chat ended'}")!!.single() as ILiveChatStatusItem
        assertEquals("Chat ended", disconnected.statusMessage)
        // A live-connected response that is an object rather than a string maps to null.
        assertNull(map("{'response_type':'live_connected','response':{'x':1}}"))
        // The status item can also be built directly from a message and a response type.
        assertEquals(ILiveChatStatus.DISCONNECTED, mapper.toLiveChatStatusItem("bye", "live_disconnect")!!.status)

        val csat = map(
            """{'response_type':'csat_response','response':[
                 {'response_type':'text','csat_response':'csat_text','response':'Thanks for the rating'},
                 {'response_type':'media','csat_response':'csat_media','response':{'media_url':'http://h/v.mp4','media_type':'video','media_name':'Thanks'}}]}"""
        )!!
        assertEquals("Thanks for the rating", (csat[0] as IMessageItem).message)
        // Each CSAT entry is mapped by its own response_type, so a media entry of type video
        // becomes a video item.
        assertEquals("http://h/v.mp4", (csat[1] as IVideoItem).url)
        // An unknown response_type maps to null.
        assertNull(map("{'response_type':'unknown','response':'x'}"))
    }

    @Test
    fun liveChatEventGivesCurrentItemsAndItsOffers() {
        val raw = """{'response_type':'Process_Tree','response':{'journey_name':'Loans','dialogues':[[
                {'respondType':'Text','responds':['Connecting you']},
                {'respondType':'Journey','responds':'Track order'},
                {'respondType':'Form','formname':'lc','responds':{'formname':'lc','user_team':'sales',
                  'livechat_response':{'livechat_msg':'Talk to an agent?','button_true':'Yes','button_false':'No'}}}]]},
            'livechat_response':{'livechat_msg':'','button_true':'Yes'},
            'post_engage':{'rule_id':'r-5','timeinsec':30}}""".replace('\'', '"')
        val response = Gson().fromJson(raw, ChatResponse::class.java)

        // Only the text dialogue becomes a chat item; the Journey and Form dialogues are read
        // through the accessors below, and live items are stamped with a date and are not history
        // items.
        val items = mapper.getChatItems(null, raw, "s-1", "en")!!
        assertEquals(listOf("Connecting you"), (items.single() as IMessagesItem).messages)
        assertFalse(items.single().isHistoryItem)
        assertTrue(items.single().date != null)
        assertFalse(mapper.isTabularInfo(response))
        // Journey dialogues give the names of journeys offered.
        assertEquals(listOf("Track order"), mapper.getJourneys(response))
        assertEquals("r-5", mapper.getPostEngage(response)!!.ruleId)
        // a blank offer at the top level gives way to the dialogue's one
        assertNull(mapper.getLiveChatResponse(response))
        val offer = mapper.getDialogueLiveChatResponse(response)!!
        // The offer found inside the dialogue's form carries its user_team.
        assertEquals("sales", offer.userTeam)

        val form = ILiveChatForm(null, null, Gson().fromJson("[{\"children\":[{\"type\":\"button\",\"labelname\":\"Connect\"}]}]", List::class.java), null, null, "form", "st-1", null, null, null)
        // With a voice label the prompt message is a voice message; the second item offers buttons
        // whose options carry the form itself for true and a fixed action string for false.
        val prompt = mapper.getLiveChatItems(form, offer.livechatResponse, "voice", false)!!
        assertTrue((prompt[0] as IMessageItem).isVoiceMessage)
        assertEquals(listOf<Any?>(form, "action_live_chat_button_false"), (prompt[1] as IMultipleOptionsItem).options.map { it.optionObject })
        // The prompt's item ids are recorded on the form in order, so those items can be found and
        // removed later.
        assertEquals(prompt.map { it.uuid }, form.chatItemIdsToRemove)
        // With the last flag true only one item is produced.
        assertEquals(1, mapper.getLiveChatItems(form, offer.livechatResponse, null, true)!!.size)

        val formItem = mapper.createFormItems(form)!!.single() as IChatFormItem
        assertEquals(IChatFormItem.SubmitType.AGENT_CONNECTION_SOCKET, formItem.submitType)
        // The form's button field keeps the live-chat form as its extras, and the whole item is
        // submitted over the agent-connection socket.
        assertEquals(form, (formItem.formItemContainers.single().formsItems.single() as IFormButtonItem).extras)
    }
}
