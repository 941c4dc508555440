package unnamed;

/** What a fragment is attached to; activity is the activity it runs in. */
public class FragmentHost {
    public RegistryOwner activity;
}
