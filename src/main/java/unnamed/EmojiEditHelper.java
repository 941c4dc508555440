package unnamed;

/** Emoji support for an edit text. */
public class EmojiEditHelper {
    public final EmojiHelperImpl impl;

    public EmojiEditHelper(EditTextView editText) {
        this.impl = new EmojiHelperImpl(editText);
    }
}
