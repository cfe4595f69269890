package example

import ai.lanromex.openbot.view.activities.OpenBotActivity
import android.os.Bundle

/**
 * The shortest host app: its own screen, with the bot bubble of the SDK on it.
 * The backend is the setting `app.client.BackendUrl.value` (ExampleHostRun points it at the stand-in of stubs/).
 */
class ExampleHostActivity : OpenBotActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_example_host)
        // Called after setContentView so the host's own layout is in place first; the map is
        // passed along with the bot id.
        initBot(BOT_ID, mapOf("host" to "example"))
    }

    companion object {
        const val BOT_ID = "example-bot"
    }
}
