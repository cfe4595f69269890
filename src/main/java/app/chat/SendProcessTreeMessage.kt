/*
 * Sends a process tree button press for a history field. It adds a pending chat item for the
 * message, then calls sendProcessTree with the field's ids, journey and language. If that returns
 * false, it stores the same values as an IPendingFlow on the item.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.chat.IPendingFlow
import ai.lanromex.openbot.model.pojos.internal.history.IField

class SendProcessTreeMessage(
    private val viewModel: ChatViewModel,
    private val message: String,
    private val field: IField
) {

    suspend fun run() {
        val item = viewModel.addPendingItem(message)
        viewModel.setLoading(true)
        try {
            // The field's text is both the payload and the button text. The type and node type are
            // fixed to Process_Tree and button.
            val sent = viewModel.sendProcessTree(payload = field.text,
                inputId = field.inputId,
                configId = viewModel.chatWindowConfig?.intId,
                journeyId = field.journeyId,
                type = "Process_Tree",
                messageId = field.messageId,
                nodeId = field.nodeId,
                nodeType = "button",
                buttonContentText = field.text,
                journeyName = field.journeyName,
                language = field.languageSelection,
                languageCode = field.languageCode)
            // Keep the flow on the pending item so it can be sent again later
            if (!sent) {
                // These positional arguments mirror the sendProcessTree call above in the same
                // order, so the two must be changed together.
                viewModel.setPendingData(item?.uuid, IPendingFlow(field.text,
                    field.inputId,
                    viewModel.chatWindowConfig?.intId,
                    field.journeyId,
                    "Process_Tree",
                    field.messageId,
                    field.nodeId,
                    "button",
                    field.text,
                    field.journeyName,
                    field.languageSelection,
                    field.languageCode))
            }
        } catch (e: Exception) {
        }
        // This runs after success, after failure and after any caught Exception, so loading is
        // cleared in every case that reaches the try.
        viewModel.setLoading(false)
    }
}
