/*
 * Immutable event carrying a single non-null View. Equality and hash depend only on that view, so
 * it equals any ViewEvent that reports an equal view.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public final class ViewAttachDetachedEvent extends ViewEvent {

   private final View attachedView;

   public ViewAttachDetachedEvent(View view) {
      if (view == null) {
         throw new NullPointerException("Null view");
      }
      this.attachedView = view;
   }

   @Override
   @NonNull
   public View view() {
      return attachedView;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (o instanceof ViewEvent) {
         ViewEvent that = (ViewEvent) o;
         return this.attachedView.equals(that.view());
      }
      return false;
   }

   @Override
   public int hashCode() {
      // Same multiply-then-XOR scheme as the other events, giving (1*1000003) XOR view.hashCode().
      int h = 1;
      h *= 1000003;
      h ^= this.attachedView.hashCode();
      return h;
   }

   @Override
   public String toString() {
      return "ViewAttachDetachedEvent{"
              + "view=" + attachedView
              + "}";
   }

}
