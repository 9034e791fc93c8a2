/*
 * Contract for an item that binds itself to a View and supplies three strings.
 */
package unnamed;

import android.view.View;

public interface  ViewableItem {

    void bindView(View view);

    String getDescription();

    String getImage();

    String getLabel();

}
