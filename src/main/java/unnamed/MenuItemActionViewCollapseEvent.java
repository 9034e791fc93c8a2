/*
 * Immutable event wrapping one non-null MenuItem, whose equality, hashing and toString depend only
 * on that item.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class MenuItemActionViewCollapseEvent extends MenuItemCollapseEvent {

  private final MenuItem menuItem;

  public MenuItemActionViewCollapseEvent(MenuItem menuItem) {
    // Null is rejected with a NullPointerException at construction.
    this.menuItem = Objects.requireNonNull(menuItem, "Null menuItem");
  }

  @Override
  @NonNull
  public MenuItem getMenuItem() {
    return menuItem;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any MenuItemCollapseEvent, not only this class, when the menu items are equal.
    if (o instanceof MenuItemCollapseEvent) {
      MenuItemCollapseEvent that = (MenuItemCollapseEvent) o;
      return menuItem.equals(that.getMenuItem());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is 1000003 XOR the item's hash.
    int h = 1;
    h *= 1000003;
    h ^= menuItem.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "MenuItemActionViewCollapseEvent{"
        + "menuItem=" + menuItem
        + "}";
  }
}
