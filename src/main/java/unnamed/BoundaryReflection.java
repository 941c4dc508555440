package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Turns the WebView provider's invocation handlers into this library's boundary interfaces.
 */
public class BoundaryReflection {
    /** A proxy of clazz whose calls go to handler; null for a null handler. */
    public static <T> T castToSuppLibClass(Class<T> clazz, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return clazz.cast(Proxy.newProxyInstance(BoundaryReflection.class.getClassLoader(), new Class<?>[] {clazz}, handler));
    }
}
