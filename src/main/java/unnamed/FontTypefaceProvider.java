/*
 * Builds a Typeface from a list of font resources, a list of content URIs or one raw resource. The
 * two list methods load each font and collect the ones that load into one FontFamily. They then
 * pick the family member closest to the requested style through findBestFont, while
 * createFromResource uses the single font's own style. Every method returns null instead of
 * throwing when nothing loads or building fails.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

// Builds typefaces through the Font/FontFamily/CustomFallbackBuilder API
public final class FontTypefaceProvider extends Exceptions {
    // Picks the family member closest to the requested style (weight + slant)
    public static Font findBestFont(FontFamily family, int style) {
        // Bit 1 of style requests bold (weight 700, else 400), and bit 2 requests italic (slant 1,
        // else upright).
        FontStyle target = new FontStyle((style & 1) != 0 ? 700 : 400, (style & 2) != 0 ? 1 : 0);
        Font best = family.getFont(0);
        int bestDistance = styleDistance(target, best.getStyle());
        // Starts from the first font and replaces it only on a strictly smaller distance, so ties
        // keep the earlier font.
        for (int index = 1; index < family.getSize(); index++) {
            Font candidate = family.getFont(index);
            int distance = styleDistance(target, candidate.getStyle());
            if (distance < bestDistance) {
                best = candidate;
                bestDistance = distance;
            }
        }
        return best;
    }

    public static int styleDistance(FontStyle target, FontStyle candidate) {
        // A slant mismatch costs 2, and each full 100 of weight difference costs 1 under integer
        // division. Example: for bold upright (700, 0), a regular upright font scores 3 and a bold
        // italic one scores 2, so bold italic wins.
        int slantPenalty = target.getSlant() == candidate.getSlant() ? 0 : 2;
        return slantPenalty + Math.abs(target.getWeight() - candidate.getWeight()) / 100;
    }

    @Override
    public final Typeface createFromProvider(Context context, FontFamilySpec family, Resources resources, int style) {
        try {
            FontFamily.Builder builder = null;
            for (FontFileSpec spec : family.fonts) {
                try {
                    Font font = new Font.Builder(resources, spec.resId)
                            .setWeight(spec.weight)
                            .setSlant(spec.italic ? 1 : 0)
                            .setTtcIndex(spec.ttcIndex)
                            .setFontVariationSettings(spec.variationSettings)
                            .build();
                    // The first font that loads creates the builder and later ones are added to
                    // it. A spec whose resource fails with IOException is left out, and the rest
                    // still load.
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException ignored) {
                    // skip fonts that fail to load
                }
            }
            // No font loaded, so there is no family to build from.
            if (builder == null) {
                return null;
            }
            FontFamily built = builder.build();
            return new Typeface.CustomFallbackBuilder(built)
                    .setStyle(findBestFont(built, style).getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Typeface createFromFiles(Context context, FontContentSpec[] files, int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily.Builder builder = null;
            for (FontContentSpec spec : files) {
                // try-with-resources closes each descriptor after its font is built, and a null
                // descriptor skips the spec. Variation settings are not applied on this path.
                try (ParcelFileDescriptor descriptor = resolver.openFileDescriptor(spec.uri, "r", null)) {
                    if (descriptor == null) {
                        continue;
                    }
                    Font font = new Font.Builder(descriptor)
                            .setWeight(spec.weight)
                            .setSlant(spec.italic ? 1 : 0)
                            .setTtcIndex(spec.ttcIndex)
                            .build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException ignored) {
                    // skip fonts that fail to load
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily built = builder.build();
            return new Typeface.CustomFallbackBuilder(built)
                    .setStyle(findBestFont(built, style).getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Typeface createFromResource(Context context, Resources resources, int rawRes, String cacheFileName) {
        try {
            // The style is taken from the font itself, so no style matching takes place here.
            Font font = new Font.Builder(resources, rawRes).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(font.getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }
}
