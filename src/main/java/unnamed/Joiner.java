/*
 * Joins the string forms of a list's elements with a fixed separator placed only between
 * consecutive elements. join creates a fresh StringBuilder and passes it with the list's iterator
 * to appendTo, which writes the first element and then a separator followed by each further
 * element.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class Joiner {
    public final String separator;

    public Joiner(String separator) {
        // Calling getClass makes a null separator fail with NullPointerException at construction
        // instead of at the first join.
        separator.getClass();

        this.separator = separator;
    }

    public static CharSequence toCharSequence(Object object) {
        Objects.requireNonNull(object);

        return object instanceof CharSequence ?
                (CharSequence)object : object.toString();
    }

    public final void appendTo(StringBuilder builder,
                               Iterator<?> iterator) {
        try {
            // An empty iterator appends nothing, so join returns ""; for ["a", 1, "c"] with ", "
            // the result is "a, 1, c".
            if (iterator.hasNext()) {
                ((Appendable)builder).append(toCharSequence(iterator.next()));

                while (iterator.hasNext()) {
                    ((Appendable)builder).append(separator);

                    ((Appendable)builder).append(toCharSequence(iterator.next()));
                }
            }
        } catch (IOException e) {
            // An IOException from append is passed to ExceptionHandler.handle instead of being
            // rethrown.
            ExceptionHandler.handle(e);
        }
    }

    public final String join(List<?> iterable) {
        StringBuilder builder = new StringBuilder();

        appendTo(builder, iterable.iterator());

        return builder.toString();
    }
}
