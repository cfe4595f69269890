package app.util2

import android.util.Patterns

/** Checks e-mail addresses typed into forms and chat (android.util.Patterns.EMAIL_ADDRESS). */
object EmailValidator {
    /** The trimmed address when it is one, else null. */
    fun validate(email: String?): String? = email?.trim()?.takeIf { Patterns.EMAIL_ADDRESS.matcher(it).matches() }

    fun isValid(email: String?): Boolean = validate(email) != null

    fun isValidEmail(email: String?): Boolean = isValid(email)
}
