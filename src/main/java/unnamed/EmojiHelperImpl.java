/*
 * Creates and holds the EmojiWatcher for the given edit text.
 */
package unnamed;

public class EmojiHelperImpl {
    public final EmojiWatcher textWatcher;

    public EmojiHelperImpl(EditTextView editText) {
        this.textWatcher = new EmojiWatcher(editText);
    }
}
