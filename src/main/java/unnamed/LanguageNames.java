/*
 * Holds a fixed lookup of supported interface languages, built by mapOf from pairs of a
 * display name and a language code, such as "Deutsch" with "de".
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class LanguageNames {
    public static final Map LANGUAGES = MapsKt.mapOf(new Pair("English", "en"), new Pair("Magyar", "hu"), new Pair("Portuguese", "pt"), new Pair("Deutsch", "de"), new Pair("Español", "es"), new Pair("Русский", "ru"), new Pair("中文", "zh"), new Pair("Italiano", "it"), new Pair("Polski", "pl"), new Pair("Indonesia", "in"), new Pair("French", "fr"), new Pair("日本語", "ja"), new Pair("한국어", "ko"));
}
