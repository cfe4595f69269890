package app.util2

/** The trimmed text, or null when nothing is left. */
fun String.sanitize(): String? = trim().takeIf { it.isNotEmpty() }

object TextFormatter {
    /** The text with its lines trimmed and runs of blank lines collapsed; null when blank. */
    fun format(text: String): String? =
        text.lines().joinToString("\n") { it.trim() }.replace(Regex("\n{3,}"), "\n\n").sanitize()
}
