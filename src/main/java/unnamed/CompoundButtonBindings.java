package unnamed;

import android.widget.CompoundButton;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

/** Static factory methods for creating {@link CompoundButton} bind actions. */
public final class CompoundButtonBindings {

   private CompoundButtonBindings() {
      throw new AssertionError("No instances.");
   }

   /**
    * Create an action which changes the checked state of {@code view}.
    * <p>
    * <em>Warning:</em> The created action keeps a strong reference to {@code view}.
    *
    * @param view the button whose checked state is set
    */
   @CheckResult
   @NonNull
   public static Consumer<? super Boolean> checkedChanges(@NonNull final CompoundButton view) {
      Preconditions.checkNotNull(view, "view == null");
      return new Consumer<Boolean>() {
         @Override public void accept(Boolean checked) throws Exception {
            view.setChecked(checked);
         }
      };
   }

   /**
    * Create an observable of the checked state of {@code view}.
    *
    * @param view An object of the view.
    * @return An observable of the checked state of {@code view}.
    */
   @CheckResult
   @NonNull
   public static Observable2<Boolean> checked(@NonNull CompoundButton view) {
      Preconditions.checkNotNull(view, "view == null");
      return new CheckedChangeObservable(view);
   }


   /**
    * Create an action which toggles the checked state of {@code view} on every invocation it
    * receives.
    * <p>
    * <em>Warning:</em> The created action keeps a strong reference to {@code view}.
    *
    * @param view the button to toggle
    * @return A consumer which toggles the checked state of {@code view}
    */
   @CheckResult
   @NonNull
   public static Consumer<? super Object> toggles(@NonNull final CompoundButton view) {
      Preconditions.checkNotNull(view, "view == null");
      return new Consumer<Object>() {
         @Override public void accept(Object value) {
            view.toggle();
         }
      };
   }

}
