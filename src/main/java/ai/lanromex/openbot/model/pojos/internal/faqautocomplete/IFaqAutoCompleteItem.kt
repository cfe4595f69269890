/*
 * Holds four nullable strings, faqId, journeyId, journeyName and question, and any of them may be
 * null.
 */
package ai.lanromex.openbot.model.pojos.internal.faqautocomplete

data class IFaqAutoCompleteItem(val faqId: String?, val journeyId: String?, val journeyName: String?, val question: String?)
