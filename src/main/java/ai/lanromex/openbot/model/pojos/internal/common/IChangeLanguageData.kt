/*
 * Carries one non-null language string; equality compares it by value.
 */
package ai.lanromex.openbot.model.pojos.internal.common

data class IChangeLanguageData(val newLanguage: String)
