// Stand-in for org.chromium.support_lib_boundary.StaticsBoundaryInterface (not served): the
// interface type the WebView provider's statics are cast to.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
