/*
 * StandInBackend: a stand-in for OpenBot's chatbot backend, which can't be had here. Tests and the example host app start
 * it in-process; it is not shipped in the SDK. One port on 127.0.0.1 serves:
 *  - the 13 REST POSTs under /chatbot_backend/ and /livechat_backend/ (JSON, or multipart for form_file_upload and handle_media),
 *  - GET /dmp_backend/<name> for the media in stubs/media/ and the files it has stored,
 *  - socket.io (Engine.IO 3) for bot chat on /socket.io (events chat, quick_journey, process_tree, faq, tab_info, each
 *    answered by the payload's shape on `chat` or `tab_info`) and for live chat on /livechat_backend_sock/socket.io
 *    (agent_connect_request, livechat_user, user_endchat, terminate_session, Timeup, join_me_here, save_business_away_form; answered on
 *    user_reply, livechat_user, liveuser_disconnect_status). Every emit is acked.
 * Its answers come from the request, from the bot definition stubs/bot.json, and from the sessions, transcripts and
 * uploads it records. Point the SDK at it with app.client.BackendUrl.value = backend.url.
 * Start: StandInBackend.start() (a free port), or main() (README).
 */
package stubs

import com.corundumstudio.socketio.AckRequest
import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOChannelInitializer
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.scheduler.CancelableScheduler
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.channel.ChannelPipeline
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpUtil
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.QueryStringDecoder
import io.netty.handler.codec.http.multipart.Attribute
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory
import io.netty.handler.codec.http.multipart.FileUpload
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URLConnection
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class StandInBackend private constructor(val port: Int) : AutoCloseable {

    /** The value for app.client.BackendUrl. */
    val url = "http://127.0.0.1:$port"

    private val gson = Gson()
    private val bot = JsonParser.parseString(resource("bot.json")!!.decodeToString()).asJsonObject
    private val journeys = bot["journeys"].asJsonArray.map { it.asJsonObject }
    private val faqs = bot["faqs"].asJsonArray.map { it.asJsonObject }
    private val live = bot["live_chat"].asJsonObject
    val sessions = ConcurrentHashMap<String, Session>()
    private val uploads = ConcurrentHashMap<String, Pair<String, ByteArray>>()
    private val liveStatus = ConcurrentHashMap<String, String>()

    /** Live-chat business hours, "HH:mm-HH:mm" (from bot.json); outside them agent_connect_request gets live_agents_unavailable. */
    @Volatile var openHours: String = live.s("open_hours")!!
    private val users = AtomicInteger()
    private val server: SocketIOServer

    class Session(val id: String, val intId: String, val userId: String) {
        val transcript = CopyOnWriteArrayList<JsonObject>()
        val postedRules = CopyOnWriteArrayList<String>()
        @Volatile var chatClient: SocketIOClient? = null
        @Volatile var feedback: Boolean? = null
        @Volatile var stars: Int? = null
    }

    private class Upload(val name: String, val fileName: String, val mime: String, val bytes: ByteArray)

    private class Reply(val type: String, val response: JsonElement, val channel: String = "chat",
                        val responseId: String? = null, val extra: JsonObject = JsonObject())

    init {
        val config = Configuration().apply {
            hostname = "127.0.0.1"
            port = this@StandInBackend.port
            maxHttpContentLength = 8 shl 20
            socketConfig.isReuseAddress = true
        }
        server = SocketIOServer(config)
        // ours replaces the default pipeline the server built: release the default's timer
        val default = SocketIOServer::class.java.getDeclaredField("pipelineFactory").apply { isAccessible = true }.get(server)
        (SocketIOChannelInitializer::class.java.getDeclaredField("scheduler").apply { isAccessible = true }.get(default) as CancelableScheduler).shutdown()
        server.setPipelineFactory(object : SocketIOChannelInitializer() {
            override fun addSocketioHandlers(pipeline: ChannelPipeline) {
                super.addSocketioHandlers(pipeline)
                pipeline.addBefore(PACKET_HANDLER, "standInHttp", Http())
            }
        })
        for (event in listOf("chat", "quick_journey", "process_tree", "faq", "tab_info"))
            server.addEventListener(event, Any::class.java) { client, data, ack -> answer(if (client.isLive()) null else client, data, ack) }
        for (event in listOf("agent_connect_request", "livechat_user", "user_endchat", "terminate_session", "Timeup", "join_me_here", "save_business_away_form"))
            server.addEventListener(event, Any::class.java) { client, data, ack -> liveChat(event, client, data, ack) }
        server.start()
    }

    override fun close() = server.stop()

    // ---- HTTP: REST, media, and the live-chat socket path folded onto the one socket.io server ----

    private inner class Http : ChannelInboundHandlerAdapter() {
        override fun channelRead(ctx: ChannelHandlerContext, msg: Any) {
            if (msg !is FullHttpRequest) { ctx.fireChannelRead(msg); return }
            val path = QueryStringDecoder(msg.uri()).path()
            when {
                path.startsWith("$LIVE_PATH/") -> {
                    val rest = msg.uri().removePrefix(LIVE_PATH)
                    msg.setUri("/socket.io$rest${if ('?' in rest) '&' else '?'}live=1")
                    ctx.fireChannelRead(msg)
                }
                path.startsWith("/chatbot_backend/") || path.startsWith("/livechat_backend/") -> msg.use {
                    val (status, body) = runCatching { HttpResponseStatus.OK to rest(path.substringAfterLast('/'), msg) }
                        .getOrElse { HttpResponseStatus.BAD_REQUEST to obj("success" to false, "msg" to it.toString()) }
                    respond(ctx, msg, status, "application/json", body.toString().toByteArray())
                }
                path.startsWith("/dmp_backend/") -> msg.use {
                    val name = QueryStringDecoder.decodeComponent(path.removePrefix("/dmp_backend/"))
                    val media = uploads[name] ?: resource("media/$name")?.let { (URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream") to it }
                    if (media == null) respond(ctx, msg, HttpResponseStatus.NOT_FOUND, "text/plain", "no media $name".toByteArray())
                    else respond(ctx, msg, HttpResponseStatus.OK, media.first, media.second)
                }
                else -> ctx.fireChannelRead(msg)
            }
        }

        private inline fun FullHttpRequest.use(block: () -> Unit) = try { block() } finally { release() }

        private fun respond(ctx: ChannelHandlerContext, req: FullHttpRequest, status: HttpResponseStatus, type: String, body: ByteArray) {
            val res = DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status, Unpooled.wrappedBuffer(body))
            res.headers().set(HttpHeaderNames.CONTENT_TYPE, type).setInt(HttpHeaderNames.CONTENT_LENGTH, body.size)
            val done = ctx.writeAndFlush(res)
            if (!HttpUtil.isKeepAlive(req)) done.addListener(ChannelFutureListener.CLOSE)
        }
    }

    private fun rest(endpoint: String, req: FullHttpRequest): JsonElement {
        val files = mutableListOf<Upload>()
        val b = if (HttpPostRequestDecoder.isMultipart(req)) multipart(req, files)
            else req.content().toString(Charsets.UTF_8).let { if (it.isBlank()) JsonObject() else JsonParser.parseString(it).asJsonObject }
        val s = sessions[b.s("session_id") ?: b.s("current_session_id") ?: ""]
        val host = "http://" + (req.headers().get(HttpHeaderNames.HOST) ?: "127.0.0.1:$port")
        return when (endpoint) {
            "get_session" -> {
                val userId = b.s("user_id").orEmpty().ifBlank { "user-${users.incrementAndGet()}" }
                val session = Session(UUID.randomUUID().toString(), b.s("int_id").orEmpty(), userId).also { sessions[it.id] = it }
                val greetings = settings()["GreetingMessage"].asJsonArray.mapIndexed { i, g -> obj("GreetingMessage" to g.asString, "response_id" to "greeting-$i") }
                obj("success" to session.intId.isNotEmpty(), "session_id" to session.id, "session_obj" to sessionObj(session), "greeting_msg" to greetings)
            }
            "getbotsettings" -> {
                val intId = b.s("int_id").orEmpty()
                val setting = settings().apply { addProperty("int_id", intId); addProperty("BotId", intId) }
                bot["bots"]?.asJsonObject?.get(intId)?.asJsonObject?.entrySet()?.forEach { setting.add(it.key, it.value) }
                val language = setting["language_data"].asJsonArray.firstOrNull { it.asJsonObject.s("language_code") == b.s("language_code") }
                if (language != null) setting.add("default_language", language)
                val top = journeys.filter { it.has("top") }.mapIndexed { i, j ->
                    obj("topic_no" to i + 1, "response_id" to j.s("id"), "new_topic" to j.s("name"), "topic" to j.s("name"), "int_id" to intId, "new_tag" to false)
                }
                obj("success" to intId.isNotEmpty(), "data" to obj("BotSetting" to setting, "top_jr" to top))
            }
            "get_history" -> obj("success" to (s != null), "feedback" to (s?.stars != null), "chat_data" to s?.transcript.orEmpty())
            "autocomplete" -> obj("success" to true, "data" to matchingFaqs(b.s("user_input").orEmpty()).map {
                obj("FAQ_ID" to it.s("FAQ_ID"), "Journey_ID" to it.s("Journey_ID"), "Journey_Name" to it.s("Journey_Name"), "question" to it.s("question"))
            })
            "update_engagement" -> JsonArray().apply {
                bot["engagement"].asJsonArray.map { it.asJsonObject }.filter { s == null || it.s("rule_id") !in s.postedRules }.forEach {
                    add(obj("rule_id" to it.s("rule_id"), "engagement_msg" to it["engagement_msg"], "ab_id" to "${it.s("rule_id")}-a",
                        "in_bot_msg" to JsonArray(), "show_topJr" to it["show_topJr"]))
                }
            }
            "post_engage" -> {
                val rule = bot["engagement"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.s("rule_id") == b.s("rule_id") }
                if (s != null && rule != null) {
                    s.postedRules += rule.s("rule_id")!!
                    journeys.firstOrNull { it.s("name") == rule.s("journey") }?.let { push(s, b.s("socket_id"), journeyReply(it, "en")) }
                }
                obj("success" to (s != null && rule != null))
            }
            "set_feedback" -> {
                s?.feedback = b["feedback"]?.asBoolean
                obj("success" to (s != null), "data" to if (s?.feedback == true) "Glad it helped" else "Sorry about that")
            }
            "give_csat" -> {
                val stars = b.s("stars")?.toIntOrNull()?.takeIf { it in 1..5 }
                if (s != null && stars != null) s.stars = stars
                obj("success" to (s != null && stars != null))
            }
            "form_file_upload" -> formUpload(b, files, host)
            "liveagent_connection_details" -> obj("success" to (s != null), "response" to live["connection"])
            "process_bussiness_away_form" -> {
                val form = b["form_data"]
                if (form == null || form.isJsonNull) obj("success" to (s != null), "response" to live["away"].asJsonObject["rows"])
                else {
                    s?.record("user", "text", userInput = form.toString())
                    obj("success" to (s != null), "response" to obj("response_type" to "text", "response_subtype" to "ConversationalForm",
                        "response" to "Thank you ${b.s("name").orEmpty()}, we got your message and will answer when we are back.".replace("  ", " "),
                        "session_obj" to s?.let { sessionObj(it) }))
                }
            }
            "handle_media" -> {
                val file = files.firstOrNull()
                if (file == null) obj("success" to false, "msg" to "no file part")
                else {
                    val url = "$host/dmp_backend/${store(file)}"
                    val type = file.mime.substringBefore('/').takeIf { it == "image" || it == "video" } ?: "file"
                    obj("success" to true, "msg" to "uploaded", "data" to obj("response_type" to "media", "response" to obj(
                        "media_url" to url, "media_type" to type, "media_thumbnail" to if (type == "image") url else "",
                        "media_size" to file.bytes.size.toString(), "media_name" to file.fileName)))
                }
            }
            "user_feedback" -> userFeedback(b, s)
            else -> obj("success" to false, "msg" to "unknown endpoint $endpoint")
        }
    }

    private fun multipart(req: FullHttpRequest, files: MutableList<Upload>): JsonObject {
        val fields = JsonObject()
        val decoder = HttpPostRequestDecoder(DefaultHttpDataFactory(false), req)
        try {
            for (part in decoder.bodyHttpDatas) when (part) {
                is FileUpload -> files += Upload(part.name, part.filename, part.contentType ?: "application/octet-stream", part.get())
                is Attribute -> fields.addProperty(part.name, part.value)
            }
        } finally {
            decoder.destroy()
        }
        return fields
    }

    private fun store(file: Upload): String =
        "${UUID.randomUUID().toString().take(8)}-${file.fileName.replace(Regex("[^A-Za-z0-9._-]"), "_")}".also { uploads[it] = file.mime to file.bytes }

    private fun formUpload(b: JsonObject, files: List<Upload>, host: String): JsonObject {
        val request = b.s("dataToSend")?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
        val names = b.s("formFields")?.let { JsonParser.parseString(it).asJsonArray.map { n -> n.asString } }.orEmpty()
        val s = sessions[request.s("session_id") ?: ""]
        val fileList = files.groupBy { it.name }.map { (name, parts) -> obj(name to parts.map { "$host/dmp_backend/${store(it)}" }) }
        val values = names.mapNotNull { n -> b.s(n)?.let { "$n: $it" } } + files.map { "${it.name}: ${it.fileName}" }
        val text = "Thank you, we received ${values.joinToString(", ").ifEmpty { "an empty form" }}."
        s?.record("user", "text", userInput = values.joinToString(", "))
        if (s != null) push(s, request.s("websocketid") ?: request.s("socket_id"), Reply("text", JsonArray().apply { add(text) }))
        return obj("success" to (s != null), "data" to obj("file_list" to fileList, "input_type" to "text", "language_code" to (request.s("language_code") ?: "en"),
            "query_type" to "text", "response" to text, "response_type" to "text", "session_obj" to s?.let { sessionObj(it) }))
    }

    private fun userFeedback(b: JsonObject, s: Session?): JsonObject {
        val rating = live["ratings_list"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.s("index_no") == b.s("user_feedback") }
        val answer = b.s("survey_answer").orEmpty()
        // the answer to the additional question comes without the stars, with the question's is_positive
        val positive = rating?.get("isRatingPositive")?.asBoolean ?: b["is_positive"]?.takeIf { !it.isJsonNull }?.asBoolean ?: false
        if (s == null || (rating == null && answer.isBlank())) return obj("success" to false)
        if (!positive && answer.isBlank()) return obj("success" to true, "end_csat" to false, "type" to "additional_question", "is_positive" to false,
            "message" to listOf(obj("additional_question" to "additional_question", "response_type" to "text", "response" to live.s("additional_question"), "session_id" to s.id)))
        val thanks = live.s("thanks") + if (answer.isNotBlank()) " We noted: \"$answer\"." else ""
        s.record("user", "text", userInput = "${rating?.s("rating").orEmpty()} $answer".trim())
        return obj("success" to true, "end_csat" to true, "type" to "csat_response", "is_positive" to positive,
            "message" to listOf(obj("response_type" to "text", "csat_response" to "csat_text", "response" to thanks, "session_id" to s.id)))
    }

    // ---- bot chat socket: chat, quick_journey, process-tree flow, FAQ, tabular ----

    private fun answer(client: SocketIOClient?, data: Any?, ack: AckRequest) {
        val p = json(data)
        val s = sessions[p.s("session_id") ?: ""]
        if (s != null && client != null) s.chatClient = client
        val lang = p.s("language_code") ?: p.s("user_lang") ?: "en"
        val reply = when {
            p.has("selected_dimensions") -> tabular(p, lang)
            p.has("FAQ_ID") -> faqs.firstOrNull { it.s("FAQ_ID") == p.s("FAQ_ID") }?.let { Reply("FAQ", it["answer"]) } ?: sorry(p.s("question"))
            p.has("node_id") || p.has("selected_field") -> flow(p, lang)
            else -> match(p.s("user_input").orEmpty(), lang)
        }
        s?.record("user", "text", userInput = p.s("field_text") ?: p.s("question") ?: p.s("selected_field") ?: p.s("user_input"))
        client?.sendEvent(reply.channel, chatResponse(s, reply, lang, p).toString())
        if (ack.isAckRequested) ack.sendAckData(obj("success" to (client != null)).toString())
    }

    private fun chatResponse(s: Session?, reply: Reply, lang: String, request: JsonObject = JsonObject()): JsonObject {
        s?.record("bot", reply.type, reply.response)
        return obj("session_obj" to (s?.let { sessionObj(it) } ?: request["session_obj"]), "language_code" to lang, "response" to translate(reply.response, lang),
            "response_id" to (reply.responseId ?: UUID.randomUUID().toString()), "input_type" to "text", "response_type" to reply.type,
            "query_type" to (request.s("query_type") ?: "text"), "msg_id" to UUID.randomUUID().toString()).apply { reply.extra.entrySet().forEach { add(it.key, it.value) } }
    }

    /** The bot definition's wording of [e] in [lang], string by string (unchanged where it has none). */
    private fun translate(e: JsonElement, lang: String): JsonElement {
        val words = bot["translations"]?.asJsonObject?.get(lang)?.asJsonObject ?: return e
        return when {
            e.isJsonPrimitive && e.asJsonPrimitive.isString -> words[e.asString] ?: e
            e.isJsonArray -> JsonArray().apply { e.asJsonArray.forEach { add(translate(it, lang)) } }
            e.isJsonObject -> JsonObject().apply { e.asJsonObject.entrySet().forEach { (k, v) -> add(k, translate(v, lang)) } }
            else -> e
        }
    }

    private fun push(s: Session, socketId: String?, reply: Reply) {
        val client = socketId?.let { runCatching { server.getClient(UUID.fromString(it)) }.getOrNull() } ?: s.chatClient
        val response = chatResponse(s, reply, "en")
        client?.sendEvent(reply.channel, response.toString())
    }

    private fun match(input: String, lang: String): Reply {
        ruleJourney(input)?.let { return journeyReply(it, lang) }
        journeys.firstOrNull { it.s("name").equals(input.trim(), ignoreCase = true) }?.let { return journeyReply(it, lang) }
        val hits = matchingFaqs(input)
        return when (hits.size) {
            0 -> sorry(input)
            1 -> Reply("FAQ", hits[0]["answer"])
            else -> Reply("conflicts", obj("conflict_message" to "Which of these did you mean by \"$input\"?",
                "faq_list" to hits.map { obj("FAQ_ID" to it.s("FAQ_ID"), "Journey_ID" to it.s("Journey_ID"), "question" to it.s("question")) }))
        }
    }

    private fun sorry(input: String?) =
        Reply("text", JsonArray().apply { add("I found nothing for \"${input.orEmpty()}\"."); settings()["SorryMessage"].asJsonArray.forEach { add(it) } })

    /** FAQs sharing the most significant words with the input (an exact question wins alone). */
    private fun matchingFaqs(input: String): List<JsonObject> {
        faqs.firstOrNull { it.s("question").equals(input.trim(), ignoreCase = true) }?.let { return listOf(it) }
        val words = words(input)
        val scored = faqs.map { it to (words intersect words(it.s("question").orEmpty())).size }.filter { it.second > 0 }
        val best = scored.maxOfOrNull { it.second } ?: return emptyList()
        return scored.filter { it.second == best }.map { it.first }
    }

    private fun words(text: String) = text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length > 2 && it !in STOP_WORDS }.toSet()

    private fun flow(p: JsonObject, lang: String): Reply {
        val from = journeys.firstOrNull { it.s("id") == p.s("journey_id") } ?: journeys.firstOrNull { it.s("name") == p.s("user_input") }
        val picked = p.s("selected_field") ?: p.s("dynamic_selected_field")
        val button = from?.get("buttons")?.asJsonArray?.map { it.asJsonObject }?.withIndex()
            ?.firstOrNull { (i, b) -> b.s("text") == picked || "${i + 1}" == picked }?.value
        val next = journeys.firstOrNull { it.s("name").equals(button?.s("intent") ?: picked, ignoreCase = true) }
        return next?.let { journeyReply(it, lang) } ?: sorry(picked)
    }

    private fun journeyReply(j: JsonObject, lang: String): Reply {
        val id = j.s("id")
        val table = j["tabular"]?.asJsonObject
        if (table != null) {
            val responseId = "tab-${UUID.randomUUID()}"
            val headings = table["headings"].asJsonArray
            val first = options(table["rows"].asJsonArray.map { it.asJsonObject }, headings[0].asString)
            val response = tableBase(j, table, lang, responseId).apply {
                add(headings[0].asString, first)
                // tab_info_btn: the first heading's values as buttons
                add("value", if (table.s("message_type") == "tab_info_btn") first else JsonArray()); addProperty("final", false)
            }
            return Reply("tabular_info", response, responseId = responseId)
        }
        val fields = j["buttons"]?.asJsonArray.orEmpty().mapIndexed { i, b ->
            obj("id" to i + 1, "text" to b.asJsonObject.s("text"), "translated_text" to b.asJsonObject.s("text"), "type" to "button",
                "intent" to b.asJsonObject.s("intent"), "entity" to "", "desc" to "", "language_selection" to false, "language_code" to lang)
        }
        val response = obj("dialogues" to j["dialogues"], "fields" to obj("displayAs" to "Button", "fields" to fields), "input_id" to "input-$id",
            "journey_id" to id, "journey_name" to j.s("name"), "language_code" to lang, "msg_id" to UUID.randomUUID().toString(), "node_id" to 1)
        val extra = JsonObject()
        j["livechat_response"]?.let { extra.add("livechat_response", it); extra.addProperty("process_livechat", true) }
        j["post_engage"]?.let { extra.add("post_engage", it) }
        return Reply("Process_Tree", response, extra = extra)
    }

    private fun tableBase(j: JsonObject, table: JsonObject, lang: String, responseId: String) = obj(
        "message_type" to table["message_type"], "headings" to table["headings"], "en_headings" to table["headings"], "history" to false,
        "input_id" to "input-${j.s("id")}", "journey_id" to j.s("id"), "jr_name" to j.s("name"), "language_code" to lang,
        "msg_id" to UUID.randomUUID().toString(), "response_id" to responseId, "response_params" to table["response_params"],
        "is_map_enabled" to table["is_map_enabled"], "latitude" to table["latitude"], "longitude" to table["longitude"], "dialogues" to JsonArray())

    private fun options(rows: List<JsonObject>, heading: String) = JsonArray().apply {
        rows.mapNotNull { it.s(heading) }.distinct().forEach { add(obj("en_val" to it, "trans_val" to it)) }
    }

    /** Filters the journey's rows by selected_dimensions: offers next_dimension's values, or the matching rows when none is next. */
    private fun tabular(p: JsonObject, lang: String): Reply {
        val j = journeys.firstOrNull { it.s("id") == p.s("journey_id") && it.has("tabular") } ?: return sorry(p.s("user_input"))
        val table = j["tabular"].asJsonObject
        val headings = table["headings"].asJsonArray.map { it.asString }
        val next = p.s("next_dimension")?.takeIf { it in headings }
        // a drop-down's values follow the choices above it (those below it are from before it changed)
        val selected = p["selected_dimensions"].asJsonObject["en_val"]?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet().orEmpty()
            .filter { (k, _) -> next == null || headings.indexOf(k) < headings.indexOf(next) }
        val rows = table["rows"].asJsonArray.map { it.asJsonObject }.filter { row -> selected.all { (k, v) -> row.s(k) == v.asString } }
        val responseId = p.s("response_id") ?: "tab-${UUID.randomUUID()}"
        val response = tableBase(j, table, lang, responseId).apply {
            if (next != null) { add(next, options(rows, next)); add("value", JsonArray()); addProperty("final", false) }
            else { add("value", gson.toJsonTree(rows)); addProperty("final", true) }
        }
        return Reply("tabular_info", response, channel = "tab_info", responseId = responseId)
    }

    // ---- live chat socket ----

    private fun liveChat(event: String, client: SocketIOClient, data: Any?, ack: AckRequest) {
        // livechat_user carries the agent's teams as a list; the replies (and their data) carry the user's one team
        val p = json(data).apply { get("user_team")?.takeIf { it.isJsonArray }?.let { add("user_team", it.asJsonArray.firstOrNull() ?: JsonNull.INSTANCE) } }
        val s = sessions[p.s("session_id") ?: p.s("current_session_id") ?: ""]
        val key = s?.id ?: client.sessionId.toString()
        val room = p.s("room_id") ?: "room-$key"
        val agent = live["agent"].asJsonObject.deepCopy().apply { addProperty("room_id", room) }
        when (event) {
            "agent_connect_request" -> {
                val team = p.s("user_team").orEmpty()
                val teams = live["teams"].asJsonArray.map { it.asString }
                when {
                    !open() -> {
                        val away = live["away"].asJsonObject
                        liveStatus[key] = "unavailable"
                        liveReply(client, s, p, "user_reply", "live_agents_unavailable", obj("away_msg" to obj("text" to away.s("text"), "response_id" to "away"),
                            "bhours_id" to away.s("bhours_id"), "form_data" to away["form"], "hours_data" to listOf(obj("start_time" to openHours.substringBefore('-'), "end_time" to openHours.substringAfter('-')))))
                    }
                    teams.isNotEmpty() && team.isBlank() -> {
                        liveStatus[key] = "team"
                        liveReply(client, s, p, "user_reply", "agent_team", gson.toJsonTree("Which team would you like to talk to?"),
                            obj("data" to p.deepCopy().apply { add("team_list", gson.toJsonTree(teams.map { mapOf("team" to it, "traslated_team" to it) })) }))
                    }
                    else -> {
                        client.joinRoom(room)
                        liveReply(client, s, p, "user_reply", "live_agents_queued", gson.toJsonTree("You are in the ${team.ifBlank { "support" }} queue."),
                            obj("queuing_msg" to live["queuing_msg"]))
                        liveStatus[key] = "connected"
                        liveReply(client, s, p, "user_reply", "live_connected", gson.toJsonTree("${agent.s("agent_name")} joined the chat."),
                            obj("agent_details" to agent.apply { add("agent_team", gson.toJsonTree(listOf(team))) }, "room_id" to room) + agent)
                    }
                }
            }
            "livechat_user" -> {
                val input = p["user_input"] ?: JsonNull.INSTANCE
                val media = input.isJsonObject
                liveReply(client, s, p, "livechat_user", if (media) "media" else "text", input, obj("response_by" to "client"))
                val text = when {
                    liveStatus[key] != "connected" -> "No agent is connected yet; please wait."
                    media -> "${agent.s("agent_name")}: thanks, I received ${input.asJsonObject.s("media_name")}."
                    else -> "${agent.s("agent_name")}: you wrote \"${input.asString}\". Let me look into it."
                }
                liveReply(client, s, p, "user_reply", "text", gson.toJsonTree(text), obj("agent_details" to agent) + agent)
            }
            "user_endchat", "terminate_session", "Timeup" -> {
                val rated = liveStatus[key] == "connected"
                liveStatus[key] = "ended"
                val end = obj("lc_csat" to rated, "ratings_list" to live["ratings_list"], "survey_message" to live.s("survey_message"), "resolved" to rated)
                liveReply(client, s, p, "liveuser_disconnect_status", "live_disconnect", gson.toJsonTree("Chat ended by ${p.s("ended_by") ?: "Customer"}."),
                    end + agent, endChatResult = end)
            }
            "join_me_here" -> { client.joinRoom(room); liveStatus[key] = "connected" }
            "save_business_away_form" -> {
                val form = p["form_data"]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
                liveReply(client, s, p, "user_reply", "text",
                    gson.toJsonTree("Thank you, we got your message (${form.keySet().joinToString { "$it: ${form.s(it)}" }}) and will answer when we are back."))
            }
        }
        if (ack.isAckRequested) ack.sendAckData(obj("success" to true, "event" to event, "room_id" to room, "session_id" to s?.id).toString())
    }

    private fun liveReply(client: SocketIOClient, s: Session?, request: JsonObject, event: String, type: String, response: JsonElement,
                          extra: JsonObject = JsonObject(), endChatResult: JsonObject? = null) {
        val message = obj("session_id" to (s?.id ?: request.s("session_id")), "current_session_id" to request.s("current_session_id"),
            "user_id" to request.s("user_id"), "user_name" to request.s("user_name"), "user_team" to request["user_team"], "channel" to "bot",
            "response_type" to type, "response" to response, "response_by" to "agent",
            "response_time" to LocalDateTime.now(ZoneOffset.UTC).format(LIVE_TIME), "data" to request)
        extra.entrySet().forEach { (k, v) -> message.add(k, v) }
        s?.record(if (message.s("response_by") == "client") "user" else "bot", type, response,
            userInput = if (message.s("response_by") == "client") response else null, endChatResult = endChatResult)
        client.sendEvent(event, message.toString())
    }

    private fun open(): Boolean {
        val (from, to) = openHours.split("-").map { if (it == "24:00") LocalTime.MAX else LocalTime.parse(it) }
        return LocalTime.now() in from..to
    }

    // ---- helpers ----

    private fun settings(): JsonObject = bot["settings"].deepCopy().asJsonObject

    private fun sessionObj(s: Session) = obj("session_id" to s.id, "user_id" to s.userId, "int_id" to s.intId)

    private fun Session.record(resBy: String, type: String, response: Any? = null, userInput: Any? = null, endChatResult: JsonObject? = null) {
        transcript += obj("res_by" to resBy, "response_type" to type, "response" to response, "user_input" to userInput,
            "res_time" to LocalDateTime.now().format(HISTORY_TIME), "language_code" to "en", "session_id" to id, "end_chat_result" to endChatResult)
    }

    private fun SocketIOClient.isLive() = handshakeData.getSingleUrlParam("live") == "1"

    private fun json(data: Any?): JsonObject = when (data) {
        is String -> runCatching { JsonParser.parseString(data).asJsonObject }.getOrElse { obj("user_input" to data) }
        null -> JsonObject()
        else -> gson.toJsonTree(data).let { if (it.isJsonObject) it.asJsonObject else obj("user_input" to it) }
    }

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        pairs.forEach { (k, v) -> if (v != null) add(k, v as? JsonElement ?: gson.toJsonTree(v)) }
    }

    private operator fun JsonObject.plus(other: JsonObject) = deepCopy().apply { other.entrySet().forEach { (k, v) -> if (!has(k)) add(k, v) } }

    private fun JsonObject.s(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    private fun JsonArray?.orEmpty(): JsonArray = this ?: JsonArray()

    /** A reply's post_engage follow-up comes back as a chat whose text is the engagement rule's id: that rule's journey answers it. */
    private fun ruleJourney(input: String): JsonObject? =
        bot["engagement"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.s("rule_id") == input.trim() }
            ?.let { rule -> journeys.firstOrNull { it.s("name") == rule.s("journey") } }

    companion object {
        private const val LIVE_PATH = "/livechat_backend_sock/socket.io"
        private val HISTORY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS")
        private val LIVE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS")
        private val STOP_WORDS = setOf("the", "are", "you", "your", "what", "how", "can", "does", "and", "for", "with")

        private fun resource(name: String): ByteArray? = StandInBackend::class.java.getResourceAsStream("/stubs/$name")?.use { it.readBytes() }

        /** Starts the stand-in on 127.0.0.1; port 0 takes a free one. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): StandInBackend =
            StandInBackend(if (port != 0) port else ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort })

        @JvmStatic
        fun main(args: Array<String>) {
            val backend = start(args.firstOrNull()?.toInt() ?: 0)
            println("StandInBackend listening on ${backend.url}  (set app.client.BackendUrl.value to it)")
            Thread.currentThread().join()
        }
    }
}
