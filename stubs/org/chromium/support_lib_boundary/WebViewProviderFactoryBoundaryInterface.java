// Stand-in for org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface (not
// served): the system WebView's factory, which hands out invocation handlers and feature names.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler getStatics();

    InvocationHandler getWebkitToCompatConverter();

    String[] getSupportedFeatures();
}
