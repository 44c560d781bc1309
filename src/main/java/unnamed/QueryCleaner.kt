/*
 * Checks used by the whois screen to reduce its input: a host:port loses its port, and a domain
 * name is made of letter, digit, hyphen or underscore labels of 1 to 63 characters.
 */
package unnamed

object QueryCleaner {
    @Suppress("ClassName")
    object ipv6 {
        fun normalize(input: String): String = input.substringBefore(':')
    }

    @Suppress("ClassName")
    object domain {
        private val LABEL = Regex("[a-z0-9_-]{1,63}")

        fun isValid(name: String): Boolean = name.split('.').all { LABEL.matches(it) }
    }
}
