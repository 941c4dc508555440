package unnamed;

public final class WorkData {
    public static final String TAG = "WM-Data";
}
