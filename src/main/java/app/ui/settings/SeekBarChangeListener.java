/*
 * Seek bar listener shared by two owners and selected by type: 0 drives a SliderItem, and any
 * other value drives video PlaybackControls. For a slider, each progress change maps the bar
 * position to a value, rounds it, passes it to the item's setter, and re-reads the stored value.
 * For playback, touch start and stop bracket a seek: start sets the seeking flag, user-driven
 * progress seeks the player proportionally, and stop clears the flag and commits the seek.
 */
package app.ui.settings;

import android.content.Context;
import android.widget.SeekBar;

import androidx.media3.common.Player;

import app.video.PlaybackControls;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Cast to SliderItem or PlaybackControls depending on type, so owner and type must match.
     */
    public final Object owner;
    public final int type;

    public SeekBarChangeListener(Object obj, int i) {
        this.type = i;
        this.owner = obj;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SliderItem sliderItem = (SliderItem) this.owner;
                Function2 valueSetter = SliderItem.getValueSetter(sliderItem);
                // Value = progress * step + minValue, rounded half-up to the item's scale. For
                // example, with step 0.01, a minimum of 0.5 and progress 37, the setter receives
                // 0.87.
                valueSetter.invoke(sliderItem, new BigDecimal(i * sliderItem.step + sliderItem.minValue).setScale(sliderItem.scale, RoundingMode.HALF_UP).doubleValue());
                Function1 valueProvider = SliderItem.getValueProvider(sliderItem);
                Context context = seekBar.getContext();
                // currentValue is taken from the provider after setting, not from the computed
                // value.
                SliderItem.setCurrentValue(sliderItem, ((Number) valueProvider.invoke(context)).doubleValue());
                return;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekbar");
                // Only user-initiated changes seek, so progress updates set from code do not move
                // the player.
                if (z) {
                    PlaybackControls playbackControls = (PlaybackControls) this.owner;
                    Player player = PlaybackControls.getPlayer(playbackControls);
                    if (player != null) {
                        // Progress is read as parts per thousand of the duration. For example,
                        // progress 250 on a 120000 ms track seeks to 30000 ms. Without a player
                        // the change is ignored.
                        player.seekTo((player.getDuration() * i) / 1000L);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekbar");
                // The seeking flag stays on until touch tracking stops.
                PlaybackControls.setSeeking((PlaybackControls) this.owner, true);
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekbar");
                PlaybackControls playbackControls = (PlaybackControls) this.owner;
                // The flag is cleared before the seek is committed.
                PlaybackControls.setSeeking(playbackControls, false);
                PlaybackControls.commitSeek(playbackControls);
                return;
        }
    }
}
