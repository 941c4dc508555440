// Stand-in for org.chromium.support_lib_boundary.WebSettingsBoundaryInterface (not served): the
// WebView settings that the library sets; the WebView implements them.
package org.chromium.support_lib_boundary;

public interface WebSettingsBoundaryInterface {
    void setPaymentRequestEnabled(boolean enabled);

    void setWebauthnSupport(int support);
}
