package app.util2

/**
 * Lines are trimmed first, so lines of only spaces become empty; three or more newlines in a row
 * then become two, e.g. "a\n \n\n\nb" -> "a\n\nb".
 */
object TextFormatter {
    /** The text with its lines trimmed and runs of blank lines collapsed; null when blank. */
    fun format(text: String): String? =
        text.lines().joinToString("\n") { it.trim() }.replace(Regex("\n{3,}"), "\n\n").normalizeText()
}
