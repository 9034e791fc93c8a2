/*
 * Exposes a layout element's content edges as four int getters.
 */
package unnamed;

public interface ContentBounds extends LayoutElement {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
