package unnamed;

public final class DisableAction extends LambdaBase implements SingleArgFunction {
    public static final DisableAction INSTANCE = new DisableAction();
    
    public DisableAction() {
        super(1);
    }
    
    @Override
    public final Object invoke(Object obj) {
        // Any argument other than NotificationHandle throws ClassCastException.
        NotificationHandle notification = (NotificationHandle) obj;
        notification.setEnabled(false);
        return UnitResult.INSTANCE;
    }
}
