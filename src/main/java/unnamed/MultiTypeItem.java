/*
 * Lets a list item report which view type it belongs to.
 */
package unnamed;

public interface MultiTypeItem {
    int getItemType();
}
