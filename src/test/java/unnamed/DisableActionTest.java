package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisableActionTest {
    @Test
    public void turnsTheEmojiHolderOffAndRefusesOtherArguments() {
        MultiTypeHolder holder = new MultiTypeHolder(new EditTextView(RuntimeEnvironment.getApplication()));
        EmojiWatcher watcher = ((EmojiEditHelper) holder.value).impl.textWatcher;
        InitCallback callback = new InitCallback();
        watcher.initCallback = callback;
        EmojiRegistry.get().callbacks.add(callback);
        DisableAction.INSTANCE.invoke(holder);
        assertFalse(watcher.enabled);
        assertFalse(EmojiRegistry.get().callbacks.contains(callback));
        try {
            DisableAction.INSTANCE.invoke("not a holder");
            throw new AssertionError();
        } catch (ClassCastException expected) {
        }
    }
}
