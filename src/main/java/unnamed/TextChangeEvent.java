package unnamed;

import android.text.Editable;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TextChangeEvent {
  @CheckResult @NonNull
  public static TextChangeEvent create(@NonNull TextView view, @Nullable Editable editable) {
        return new TextViewAfterTextChangeEvent(view, editable);
  }

  @NonNull public abstract TextView getView();
  @Nullable public abstract Editable getEditable();
}
