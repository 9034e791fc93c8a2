/*
 * Factory for a seek-bar event that wraps only the SeekBar view; create returns a
 * SeekBarStopChangeEvent.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SeekBarProgressEvent extends SeekBarProvider {
  @CheckResult @NonNull public static SeekBarProgressEvent create(@NonNull SeekBar view) {
    return new SeekBarStopChangeEvent(view);
  }
}
