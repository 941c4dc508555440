// Stand-in for org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface (not
// served): the interface type the WebView provider's converter is cast to.
package org.chromium.support_lib_boundary;

public interface WebkitToCompatConverterBoundaryInterface {
}
