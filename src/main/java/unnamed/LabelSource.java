/*
 * Where a country code came from; TypeConverter's kind 16 carries it beside the normalized code.
 */
package unnamed;

public interface LabelSource {
}
