/*
 * Shows a dialog with a title, an info text and an OK button from the duplicate_dialog2 layout.
 * The constructor only stores the texts; onCreate inflates the layout, finds the three views,
 * applies setAttr and then fills them, so the views exist only after onCreate. A listener set
 * before onCreate is kept and attached in fillViews, and one set afterwards is attached at once.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

public class DuplicateDialog extends BaseDialog {
    private TextView titleView;
    private TextView infoView;
    private TextView okButton;
    private String title;
    private String info;
    private View.OnClickListener clickListener;

    public DuplicateDialog(Context context, String title, String info) {
        super(context);
        this.title = title;
        this.info = info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duplicate_dialog2);
        init();
        setAttr();
        fillViews(title, info);
    }

    private void init() {
        titleView = (TextView) findViewById(R.id.dialog_title);
        infoView = (TextView) findViewById(R.id.dialog_info);
        okButton = (TextView) findViewById(R.id.okButton);
    }

    /**
     * A null title or info leaves the layout's own text in place.
     */
    private void fillViews(String title, String info) {
        if (title != null) {
            titleView.setText(title);
        }

        if (info != null) {
            infoView.setText(info);
        }

        if (clickListener != null) {
            okButton.setOnClickListener(clickListener);
        }
    }

    /**
     * okButton is checked because the views are null until onCreate runs.
     */
    public void setOkClickListener(View.OnClickListener listener) {
        clickListener = listener;
        if (okButton != null) {
            okButton.setOnClickListener(clickListener);
        }
    }
}
