/*
 * Holds a fixed lookup of supported interface languages, built by MapFactory.mapOf from pairs of a
 * display name and a language code, such as "Deutsch" with "de".
 */
package unnamed;

import java.util.Map;

public abstract class LanguageNames {
    public static final Map LANGUAGES = MapFactory.mapOf(new DistanceLabel("English", "en"), new DistanceLabel("Magyar", "hu"), new DistanceLabel("Portuguese", "pt"), new DistanceLabel("Deutsch", "de"), new DistanceLabel("Español", "es"), new DistanceLabel("Русский", "ru"), new DistanceLabel("中文", "zh"), new DistanceLabel("Italiano", "it"), new DistanceLabel("Polski", "pl"), new DistanceLabel("Indonesia", "in"), new DistanceLabel("French", "fr"), new DistanceLabel("日本語", "ja"), new DistanceLabel("한국어", "ko"));
}
