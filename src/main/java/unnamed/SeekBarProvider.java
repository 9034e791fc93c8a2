package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

/**
 * Base for events that carry the SeekBar they came from.
 */
public abstract class SeekBarProvider {
    /**
     * Returns the SeekBar of this event.
     */
    @NonNull
    public abstract SeekBar getSeekBar();
}
