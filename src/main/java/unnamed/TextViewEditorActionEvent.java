/*
 * Immutable value holding one editor action from a TextView: the view, the action id and an
 * optional key event. create returns a TextViewEditorActionEventImpl instance, and only the key
 * event may be null.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TextViewEditorActionEvent {
  @CheckResult @NonNull public static TextViewEditorActionEvent create(@NonNull TextView view,
      int actionId, @Nullable KeyEvent keyEvent) {
    return new TextViewEditorActionEventImpl(view, actionId, keyEvent);
  }

  @NonNull public abstract TextView getView();

  public abstract int getActionId();

  @Nullable public abstract KeyEvent getKeyEvent();
}
