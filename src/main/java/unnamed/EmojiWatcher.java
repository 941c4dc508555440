package unnamed;

import android.widget.EditText;

/** Keeps an edit text's emoji marked while enabled. */
public class EmojiWatcher {
    public final EditText editText;
    public boolean enabled = true;
    public InitCallback initCallback;

    public EmojiWatcher(EditText editText) {
        this.editText = editText;
    }

    /** Marks the text's emoji once the registry has loaded. */
    public static void update(EditText editText, int loadState) {
        if (loadState == EmojiRegistry.LOADED && editText != null) {
            EmojiRegistry.get().process(editText.getText());
        }
    }
}
