/*
 * Turns the filter dialog's confirm click into new filter settings that are submitted to the
 * processor held by the draft. The two checkbox maps are reduced to their checked keys, the
 * slider becomes an optional threshold, and the result is a copy of the current FilterSettings
 * with those parts replaced.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.SeekBar;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.MapsKt;

public final class FilterConfirmListener implements DialogInterface.OnClickListener {
    public final FilterDraft draft;
    public final LinkedHashMap checkedTypes;
    public final LinkedHashMap excludedTypes;
    public final SeekBar slider;

    public FilterConfirmListener(FilterDraft draft, LinkedHashMap checkedMap, LinkedHashMap excludedMap, SeekBar seekBar) {
        this.draft = draft;
        this.checkedTypes = checkedMap;
        this.excludedTypes = excludedMap;
        this.slider = seekBar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Processor processor = this.draft.processor;
        FilterSettings filterSettings = this.draft.filter;
        Set checked = FilterDraft.checkedKeys(this.checkedTypes);
        // UNKNOWN is always added to the included set whether or not it was checked, and the +1 in
        // the capacity leaves room for it.
        LinkedHashSet included = new LinkedHashSet(MapsKt.mapCapacity(checked.size() + 1));
        included.addAll(checked);
        included.add(FrequencyBand.UNKNOWN);
        Set excluded = FilterDraft.checkedKeys(this.excludedTypes);
        int progress = this.slider.getProgress();
        Integer threshold;
        // A slider at zero sets no threshold. For example, position 40 gives 40 - 101 = -61, and
        // any position above 71 is clamped, so 90 also gives -30.
        if (progress <= 0) {
            threshold = null;
        } else {
            if (progress > 71) {
                progress = 71;
            }
            // slider positions 1..71 map to -100..-30
            threshold = progress - 101;
        }
        processor.invoke(FilterSettings.copy(filterSettings, included, excluded, threshold, null, 8));
    }
}
