/*
 * Mutable holder for one candidate question and its faq and journey ids.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

class IChatConflictChildItem(
    var question: String?,
    var faqId: String?,
    var journeyId: String?
)
