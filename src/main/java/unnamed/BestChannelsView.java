/*
 * Fills a best-channel screen from one BestChannelsState: a hero card with a score ring for one
 * selected channel score, a card about the connected network with advice text, a regulatory-region
 * line, and a list of ranked channel rows. The constructor looks up every child view once from the
 * root and wires three click listeners. bind() then rewrites all of those views from the state it
 * is given. It can run again for each new state because it reuses row views and resets every
 * per-row color, badge and background. The showAll flag, read during bind, decides how many rows
 * are shown.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.ScoreRingView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IllformedLocaleException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import androidx.core.content.ContextCompat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class BestChannelsView {
    /**
     * Candidate channel ranges offered when the connected channel is DFS and unscored; bind keeps
     * only ranges whose every channel is allowed on 5 GHz in the current band info.
     */
    public static final List nonDfsChannelRanges = CollectionsKt.listOf(new IntRange[]{new IntRange(36, 48), new IntRange(149, 165)});
    public final Context context;
    public final LazyValueSupplier selectedBand;
    public final LazyValueSupplier channelList;
    public final LinearLayout bestChannelsRows;
    public final TextView emptyText;
    public final Button showAllButton;
    public final TextView regionText;
    public final View heroCard;
    public final ScoreRingView scoreRing;
    public final TextView heroLabel;
    public final TextView heroChannel;
    public final TextView heroRating;
    public final TextView heroReason;
    /**
     * Resolved once to pixels and reused as the stroke width of each row's best badge outline.
     */
    public final int dividerHeight;
    public final View connectedCard;
    public final TextView connectedSsid;
    public final TextView connectedScore;
    public final TextView connectedAdvice;
    public final TextView settingsToggle;
    public final View settingsContent;
    /**
     * Percent formatter in the default locale, fed score / 100 so a score of 87 prints as 0.87
     * formatted as a percent.
     */
    public final NumberFormat percentFormat;
    public final LayoutInflater inflater;
    public BestChannelsState state;
    public final View root;
    /** Cleared by WifiScanTask when the band changes. */
    public boolean autoScrolled;
    /**
     * Read by bind to pick between the full score list and its first five, and to pick the
     * show-all button label.
     */
    public boolean showAll;

    public BestChannelsView(View root, LazyValueSupplier selectedBand, LazyValueSupplier dialogBuilder) {
        this.selectedBand = selectedBand;
        this.channelList = dialogBuilder;
        this.root = root;
        this.context = root.getContext();
        this.inflater = LayoutInflater.from(this.context);
        this.bestChannelsRows = root.findViewById(R.id.bestChannelsRows);
        this.emptyText = root.findViewById(R.id.textViewBestChannelsEmpty);
        this.showAllButton = root.findViewById(R.id.btnBestChannelsShowAll);
        this.regionText = root.findViewById(R.id.textViewBestChannelsRegion);
        this.heroCard = root.findViewById(R.id.cardBestChannelHero);
        this.scoreRing = root.findViewById(R.id.scoreRingBestChannel);
        this.heroLabel = root.findViewById(R.id.textViewBestChannelHeroLabel);
        this.heroChannel = root.findViewById(R.id.textViewBestChannelHeroChannel);
        this.heroRating = root.findViewById(R.id.textViewBestChannelHeroRating);
        this.heroReason = root.findViewById(R.id.textViewBestChannelHeroReason);
        this.dividerHeight = this.context.getResources().getDimensionPixelSize(R.dimen.info_divider_height);
        this.connectedCard = root.findViewById(R.id.cardBestChannelConnected);
        this.connectedSsid = root.findViewById(R.id.textViewBestChannelConnectedSsid);
        this.connectedScore = root.findViewById(R.id.textViewBestChannelConnectedScore);
        this.connectedAdvice = root.findViewById(R.id.textViewBestChannelConnectedAdvice);
        this.settingsToggle = root.findViewById(R.id.textViewBestChannelsSettingsToggle);
        this.settingsContent = root.findViewById(R.id.bestChannelsSettingsContent);
        this.percentFormat = NumberFormat.getPercentInstance();
        // Each listener gets this view plus a distinct index: 0 for the show-all button, 1 for the
        // settings toggle, 2 for the info button.
        this.showAllButton.setOnClickListener(new ClickListener(this, 0));
        this.settingsToggle.setOnClickListener(new ClickListener(this, 1));
        // Settings start collapsed, and the toggle shows a down arrow to match that state.
        this.settingsContent.setVisibility(View.GONE);
        this.settingsToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        root.findViewById(R.id.btnBestChannelsInfo).setOnClickListener(new ClickListener(this, 2));
    }

    /**
     * Rebuilds every section from state in a fixed order: hero card, connected card, region line,
     * then rows. An unexpected enum ordinal in the band, status or region branches throws
     * NoWhenBranchMatchedException, which leaves the later sections showing their previous content.
     */
    public final void bind(BestChannelsState state) {
        String bandLabel;
        String regionName;
        Pair regionLine;
        Pair advice;
        int tipRes;
        ChannelScore channelScore = (ChannelScore) CollectionsKt.firstOrNull(state.scores);
        ChannelAnalysis analysis = state.analysis;
        RegulatoryRegion region = analysis.region;
        ConnectedChannelInfo connectedChannel = state.connectedChannel;
        WifiBand currentBand = state.band;
        List channelScores = state.scores;
        // The hero card is hidden when channelScores yields no score.
        this.heroCard.setVisibility(channelScore == null ? View.GONE : View.VISIBLE);
        if (channelScore != null) {
            int channel = channelScore.channel;
            int color = ContextCompat.getColor(this.context, channelScore.width.colorRes);
            // Formatting with the default locale makes the ring's number use locale digits,
            // matching the row labels.
            String ringValue = String.format(Locale.getDefault(), "%d", Integer.valueOf(channel));
            String ringUnit = this.context.getString(R.string.best_channels_ring_unit);
            int textColor = this.heroChannel.getCurrentTextColor();
            this.scoreRing.score = RangesKt.coerceIn(channelScore.score, 0, 100);
            this.scoreRing.arcPaint.setColor(color);
            this.scoreRing.valuePaint.setColor(textColor);
            this.scoreRing.labelPaint.setColor(textColor);
            this.scoreRing.valueText = ringValue;
            this.scoreRing.labelText = ringUnit;
            // Assigning the ring's public fields runs no view code, so invalidate() is what gets
            // the new progress, colors and text drawn.
            this.scoreRing.invalidate();
            // Band ordinals map 0, 1 and 2 to 2.4, 5 and 6 GHz for the hero label.
            int ordinal = currentBand.ordinal();
            if (ordinal == 0) {
                bandLabel = "2.4 GHz";
            } else if (ordinal == 1) {
                bandLabel = "5 GHz";
            } else if (ordinal == 2) {
                bandLabel = "6 GHz";
            } else {
                throw new NoWhenBranchMatchedException();
            }
            this.heroLabel.setText(this.context.getString(R.string.best_channels_hero_label, bandLabel));
            this.heroChannel.setText(this.context.getString(R.string.best_channels_channel, Integer.valueOf(channel)));
            this.heroRating.setText(describeChannel(channelScore));
            this.heroRating.setTextColor(color);
            int overlapCount = channelScore.overlapCount;
            String reason;
            if (overlapCount == 0) {
                reason = this.context.getString(R.string.best_channels_hero_reason_clear);
            } else {
                reason = this.context.getString(R.string.best_channels_hero_reason_overlapping, Integer.valueOf(overlapCount));
            }
            // A DFS issue adds a note after the overlap reason, joined with the same " · "
            // separator used elsewhere.
            this.heroReason.setText(channelScore.dfsIssue ? reason + " · " + this.context.getString(R.string.best_channels_hero_dfs_note) : reason);
            // The content description is built from the four hero texts and " · ", so
            // accessibility services can read the card as a single item.
            this.heroCard.setContentDescription(CollectionsKt.joinToString(CollectionsKt.listOf(new CharSequence[]{this.heroLabel.getText(), this.heroChannel.getText(), this.heroRating.getText(), this.heroReason.getText()}), " · ", "", "", -1, "...", null));
        }
        this.connectedCard.setVisibility(connectedChannel == null ? View.GONE : View.VISIBLE);
        if (connectedChannel != null) {
            ChannelScore connectedChannelScore = connectedChannel.score;
            int channel = connectedChannel.channel;
            this.connectedSsid.setText(connectedChannel.name);
            String channelText = this.context.getString(R.string.best_channels_channel, Integer.valueOf(channel));
            this.connectedScore.setText(connectedChannelScore != null ? channelText + " · " + describeChannel(connectedChannelScore) : channelText);
            ConnectionStatus status = connectedChannel.status;
            // A null status gives -1; otherwise the ordinal maps to 1 (not
            // measured), 2 (not allowed) or something else, which aborts bind.
            int statusCase = status == null ? -1 : status.ordinal() + 1;
            if (statusCase == -1) {
                ChannelInfo analyzedChannelInfo = connectedChannel.analyzedChannelInfo;
                boolean dfsChannel = ChannelRules.isDfsChannel(channel, currentBand);
                // The branch order matters. A DFS channel without a score lists allowed ranges. A
                // DFS channel whose analysis suggests a non-DFS channel names that channel. A DFS
                // channel with NoChannel advises staying. Then, if there is no score or no
                // analysis, no advice is shown. Otherwise a numbered suggestion or NoChannel picks
                // a band-specific tip.
                if (dfsChannel && connectedChannelScore == null) {
                    // Keep the ranges whose channels are all allowed on 5 GHz in this regulatory domain
                    ArrayList allowedRanges = new ArrayList<>();
                    Iterator rangeIterator = nonDfsChannelRanges.iterator();
                    ranges:
                    while (rangeIterator.hasNext()) {
                        Object next = rangeIterator.next();
                        Iterable range = (IntRange) next;
                        // An empty range skips the check and is still added, since no channel in
                        // it fails.
                        if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                            Iterator channelIterator = range.iterator();
                            while (channelIterator.hasNext()) {
                                // One disallowed channel abandons the whole range through the
                                // labeled continue, so the add below is reached only when every
                                // channel passes.
                                if (!region.isAllowed(((IntIterator) channelIterator).nextInt(), WifiBand.GHZ_5)) {
                                    continue ranges;
                                }
                            }
                        }
                        allowedRanges.add(next);
                    }
                    // The Pair built here carries a string resource id first and a list of format
                    // arguments in c, which are read back when the advice is rendered.
                    advice = new Pair(Integer.valueOf(R.string.best_channels_connected_dfs), CollectionsKt.listOf(CollectionsKt.joinToString(allowedRanges, ", ", "", "", -1, "...", new TypeConverter(5))));
                } else if (dfsChannel && (analyzedChannelInfo instanceof ChannelNumber) && !ChannelRules.isDfsChannel(((ChannelNumber) analyzedChannelInfo).channel, currentBand)) {
                    advice = new Pair(Integer.valueOf(R.string.best_channels_connected_dfs_with_channel), CollectionsKt.listOf(((ChannelNumber) analyzedChannelInfo).channel));
                } else if (dfsChannel && Intrinsics.areEqual(analyzedChannelInfo, NoChannel.INSTANCE)) {
                    advice = new Pair(Integer.valueOf(R.string.best_channels_connected_dfs_stay), CollectionsKt.emptyList());
                } else if (connectedChannelScore == null || analyzedChannelInfo == null) {
                    advice = null;
                } else if (analyzedChannelInfo instanceof ChannelNumber) {
                    int channel2 = ((ChannelNumber) analyzedChannelInfo).channel;
                    int bandOrdinal = currentBand.ordinal();
                    if (bandOrdinal == 0) {
                        tipRes = R.string.analyze_tip_set_channel;
                    } else if (bandOrdinal == 1) {
                        // On 5 GHz the tip changes when the suggested channel itself is a DFS
                        // channel.
                        tipRes = ChannelRules.isDfsChannel(channel2) ? R.string.analyze_tip_set_channel_5ghz_dfs : R.string.analyze_tip_set_channel_5ghz;
                    } else if (bandOrdinal == 2) {
                        tipRes = R.string.analyze_tip_set_channel_6ghz;
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    advice = new Pair(Integer.valueOf(tipRes), CollectionsKt.listOf(String.valueOf(channel2)));
                } else if (analyzedChannelInfo.equals(NoChannel.INSTANCE)) {
                    // 2.4 GHz uses its own no-better-channel text; 5 and 6 GHz share the wide-band
                    // one.
                    advice = new Pair(Integer.valueOf(currentBand == WifiBand.GHZ_2_4 ? R.string.analyze_tip_no_better_channel : R.string.analyze_tip_no_better_channel_wide_band), CollectionsKt.emptyList());
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            } else if (statusCase == 1) {
                advice = new Pair(Integer.valueOf(R.string.best_channels_connected_not_measured), CollectionsKt.emptyList());
            } else if (statusCase == 2) {
                advice = new Pair(Integer.valueOf(R.string.best_channels_connected_not_allowed), CollectionsKt.emptyList());
            } else {
                throw new NoWhenBranchMatchedException();
            }
            String adviceText;
            if (advice != null) {
                // The Pair's argument list is copied into an array so it can be spread into
                // getString's varargs.
                int iIntValue = ((Number) advice.getFirst()).intValue();
                List list2 = (List) advice.getSecond();
                Object[] array = list2.toArray(new Object[0]);
                adviceText = this.context.getString(iIntValue, array);
            } else {
                adviceText = null;
            }
            this.connectedAdvice.setText(adviceText);
            // Null advice hides the advice view so no blank line remains in the connected card.
            this.connectedAdvice.setVisibility(adviceText == null ? View.GONE : View.VISIBLE);
        }
        String country = analysis.country;
        // Region ordinal 0 is labeled ETSI and 1 FCC. Ordinal 2 has no label, so it falls through
        // to the unknown-region text even when a country is known.
        int regionOrdinal = region.ordinal();
        if (regionOrdinal == 0) {
            regionName = "ETSI";
        } else if (regionOrdinal == 1) {
            regionName = "FCC";
        } else if (regionOrdinal == 2) {
            regionName = null;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        if (country != null && regionName != null) {
            try {
                // Locale.Builder rejects malformed region codes with IllformedLocaleException. A
                // well-formed code with no display name yields an empty string, and the raw code
                // is then kept. For example, "DE" with ordinal 0 shows as "Germany (ETSI)" in an
                // English locale.
                String displayCountry = new Locale.Builder().setRegion(country).build().getDisplayCountry();
                if (displayCountry.length() != 0) {
                    country = displayCountry;
                }
            } catch (IllformedLocaleException e) {
                // A bad code is only logged; the raw country string is still shown with its
                // regulatory label.
                Log.w("BestChannelsView", "Not a region code: ".concat(country), e);
            }
            regionLine = new Pair(Integer.valueOf(R.string.best_channels_region), CollectionsKt.listOf(country + " (" + regionName + ")"));
        } else {
            regionLine = new Pair(Integer.valueOf(R.string.best_channels_region_unknown), CollectionsKt.emptyList());
        }
        int iIntValue2 = ((Number) regionLine.getFirst()).intValue();
        List list3 = (List) regionLine.getSecond();
        Object[] array2 = list3.toArray(new Object[0]);
        this.regionText.setText(this.context.getString(iIntValue2, array2));
        // The empty message appears only when there are no scores at all.
        this.emptyText.setVisibility(channelScores.isEmpty() ? View.VISIBLE : View.GONE);
        // The button appears only when there are more than 5 scores, the same count kept by take
        // below.
        this.showAllButton.setVisibility(channelScores.size() > 5 ? View.VISIBLE : View.GONE);
        this.showAllButton.setText(this.showAll ? R.string.best_channels_show_less : R.string.best_channels_show_all);
        List listVisibleChannels = this.showAll ? channelScores : CollectionsKt.take(channelScores, 5);
        // Row views are reused. Extra rows are removed from the end and missing ones are inflated
        // without attaching, then added, so child i always matches visible score i. For example, 3
        // existing rows and 7 visible scores inflate 4 more.
        while (this.bestChannelsRows.getChildCount() > listVisibleChannels.size()) {
            this.bestChannelsRows.removeViewAt(this.bestChannelsRows.getChildCount() - 1);
        }
        while (this.bestChannelsRows.getChildCount() < listVisibleChannels.size()) {
            this.bestChannelsRows.addView(this.inflater.inflate(R.layout.best_channel_row, this.bestChannelsRows, false));
        }
        // connectedChannelNumber marks the user's row with the You badge. bestChannelNumber is the
        // hero's channel number, obtained from channelScores the same way the hero was.
        Integer connectedChannelNumber = connectedChannel != null ? Integer.valueOf(connectedChannel.channel) : null;
        ChannelScore channelScore2 = (ChannelScore) CollectionsKt.firstOrNull(channelScores);
        Integer bestChannelNumber = channelScore2 != null ? Integer.valueOf(channelScore2.channel) : null;
        int index = 0;
        for (Object obj : listVisibleChannels) {
            int next = index + 1;
            // index counts up from 0, so the negative check only trips if the index overflows.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ChannelScore rowScore = (ChannelScore) obj;
            View row = this.bestChannelsRows.getChildAt(index);
            int rowChannel = rowScore.channel;
            ChannelWidth width = rowScore.width;
            // isBest is 1 only for the row whose channel equals the hero channel. isConnected is
            // true only for the row matching the connected channel. Both can hold on the same row.
            int isBest = (bestChannelNumber == null || rowChannel != bestChannelNumber.intValue()) ? 0 : 1;
            boolean isConnected = connectedChannelNumber != null && rowChannel == connectedChannelNumber.intValue();
            int score = rowScore.score;
            int widthColor = ContextCompat.getColor(this.context, width.colorRes);
            TextView channelText = row.findViewById(R.id.textViewBestChannelRowChannel);
            channelText.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(rowChannel)));
            // Text colors are copied from the hero views, so rows follow whatever colors those
            // views currently have instead of resolving resources again.
            ColorStateList heroChannelTint = this.heroChannel.getTextColors();
            ColorStateList detailTint = this.heroReason.getTextColors();
            int bestAccent = this.heroLabel.getCurrentTextColor();
            if (isBest != 0) {
                channelText.setTextColor(bestAccent);
            } else {
                channelText.setTextColor(heroChannelTint);
            }
            ProgressBar progressBar = row.findViewById(R.id.progressBestChannelRowScore);
            progressBar.setProgress(score);
            progressBar.setProgressTintList(ColorStateList.valueOf(widthColor));
            TextView percentText = row.findViewById(R.id.textViewBestChannelRowPercent);
            // For example, a score of 72 becomes 0.72 and prints as the locale's form of 72%.
            percentText.setText(this.percentFormat.format(score / 100.0d));
            percentText.setTextColor(widthColor);
            TextView detailText = row.findViewById(R.id.textViewBestChannelRowDetail);
            detailText.setText(this.context.getString(width.labelRes) + " · " + (rowScore.overlapCount == 0 ? this.context.getString(R.string.best_channels_clear) : this.context.getString(R.string.best_channels_overlapping, Integer.valueOf(rowScore.overlapCount))));
            detailText.setTextColor(detailTint);
            ((TextView) row.findViewById(R.id.textViewBestChannelRowBadgeYou)).setTextColor(heroChannelTint);
            TextView dfsBadge = row.findViewById(R.id.textViewBestChannelRowBadgeDfs);
            dfsBadge.setTextColor(heroChannelTint);
            // The DFS badge shows only for scores flagged with a DFS issue.
            dfsBadge.setVisibility(rowScore.dfsIssue ? View.VISIBLE : View.GONE);
            TextView bestBadge = row.findViewById(R.id.textViewBestChannelRowBadgeBest);
            bestBadge.setVisibility(isBest != 0 ? View.VISIBLE : View.GONE);
            bestBadge.setTextColor(bestAccent);
            // mutate() gives this badge its own drawable state, so setting the stroke does not
            // recolor other views that share the same background resource.
            Drawable drawableMutate = bestBadge.getBackground().mutate();
            if (drawableMutate instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawableMutate;
                gradientDrawable.setStroke(this.dividerHeight, bestAccent);
            }
            // Every badge visibility is set on each bind because reused rows keep whatever the
            // previous bind left.
            row.findViewById(R.id.textViewBestChannelRowBadgeYou).setVisibility(isConnected ? View.VISIBLE : View.GONE);
            if (isBest != 0) {
                row.setBackgroundResource(R.drawable.best_channel_row_highlight);
            } else {
                // The background is cleared explicitly; otherwise a reused row that was once best
                // would keep its highlight.
                row.setBackground(null);
            }
            index = next;
        }
    }

    /**
     * Joins the width label and the percent score with " · ", as used in the hero rating and the
     * connected score line.
     */
    public final String describeChannel(ChannelScore channelScore) {
        return this.context.getString(channelScore.width.labelRes) + " · " + this.percentFormat.format(channelScore.score / 100.0d);
    }
}
