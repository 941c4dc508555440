/*
 * A plain EditText built from a context alone, with nothing added.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

public class EditTextView extends EditText {
    public EditTextView(Context context) {
        super(context);
    }
}
