/*
 * Immutable value holding one list view scroll callback: the list view, its scroll state, the
 * first visible position, and the visible and total item counts. Equality is by value against any
 * AbsListViewScrollEventBase implementation, and the hash matches it.
 */
package unnamed;

import android.widget.AbsListView;

import androidx.annotation.NonNull;

public final class AbsListViewScrollEvent extends AbsListViewScrollEventBase {
   private final AbsListView view;

   private final int scrollState;

   private final int firstVisibleItem;

   private final int visibleItemCount;

   private final int totalItemCount;

   /**
    * The view must not be null, because equals and hashCode dereference it. The four ints are
    * stored unchecked and may take any value.
    */
   public AbsListViewScrollEvent(AbsListView view, int scrollState, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if (view == null) {
         throw new NullPointerException("Null view");
      }
      this.view = view;
      this.scrollState = scrollState;
      this.firstVisibleItem = firstVisibleItem;
      this.visibleItemCount = visibleItemCount;
      this.totalItemCount = totalItemCount;
   }

   @Override
   public int scrollState() {
      return scrollState;
   }

   @Override
   public int firstVisibleItem() {
      return firstVisibleItem;
   }

   @Override
   public int visibleItemCount() {
      return visibleItemCount;
   }

   @Override
   public int totalItemCount() {
      return totalItemCount;
   }

   @Override
   @NonNull
   public AbsListView view() {
      return view;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      // Compares against the base type, so this equals any other implementation that reports an
      // equal view and the same four ints.
      if (o instanceof AbsListViewScrollEventBase) {
         AbsListViewScrollEventBase that = (AbsListViewScrollEventBase) o;
         return (this.view.equals(that.view()))
                 && (this.scrollState == that.scrollState())
                 && (this.firstVisibleItem == that.firstVisibleItem())
                 && (this.visibleItemCount == that.visibleItemCount())
                 && (this.totalItemCount == that.totalItemCount());
      }
      return false;
   }

   @Override
   public int hashCode() {
      // Multiplies by the odd constant 1000003, then XORs in each field, in the same order equals
      // compares them; int overflow wraps silently. For one field the shape is (1*1000003)^x, so
      // x=5 gives 1000003^5 = 1000006.
      int h = 1;
      h *= 1000003;
      h ^= view.hashCode();
      h *= 1000003;
      h ^= scrollState;
      h *= 1000003;
      h ^= firstVisibleItem;
      h *= 1000003;
      h ^= visibleItemCount;
      h *= 1000003;
      h ^= totalItemCount;
      return h;
   }

   @Override
   public String toString() {
      return "AbsListViewScrollEvent{"
              + "view=" + view + ", "
              + "scrollState=" + scrollState + ", "
              + "firstVisibleItem=" + firstVisibleItem + ", "
              + "visibleItemCount=" + visibleItemCount + ", "
              + "totalItemCount=" + totalItemCount
              + "}";
   }

}
