/*
 * Bundles many unrelated helpers into one class. The value of kind picks the role, and the three
 * Object slots hold different things for each role. The roles are a unit-square corner transform
 * with gravity placement, prioritized packet queues, ordered and main-thread executors, client
 * event logging, window layout tracking, view model lookup, work constraint checks, and TypedArray
 * drawable and font loading. Each method casts first, second or third to the type its role stores,
 * so calling a method on an instance built for another role fails with a ClassCastException or
 * NullPointerException. The constraint and window methods guard their shared slots with the lock
 * object or the ReentrantLock held in another slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.xmlpull.v1.XmlPullParserException;

public final class SharedWorkHelper implements CompletionListener, InstanceProvider, ResultCallback {

    /**
     * Selects the role. reset uses it to choose between restoring the placement defaults (kind 2)
     * and clearing constraint handlers (any other value).
     */
    public int kind;
    /**
     * Final, so each constructor assigns it exactly once. Depending on the role it is the corner
     * array, a queue, a store, a listener or another object.
     */
    public final Object first;
    public Object second;
    public Object third;

    /**
     * Only kind 3 and the corner-transform role are built here. Any other kind takes the corner
     * branch and then relies on reset, which sets up the size and offset points only for kind 2.
     */
    public SharedWorkHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3: {
                KeySelector criticalKey = new KeySelector(7);
                SelectorComparator criticalOrder = new SelectorComparator(1, criticalKey);
                // Two priority queues, each with its own comparator, with initial capacities 400
                // and 200. These are starting capacities rather than limits, because
                // PriorityBlockingQueue grows as needed.
                first = new PriorityBlockingQueue<>(400, criticalOrder);
                KeySelector defaultKey = new KeySelector(8);
                SelectorComparator defaultOrder = new SelectorComparator(2, defaultKey);
                second = new PriorityBlockingQueue<>(200, defaultOrder);
                third = new AtomicBoolean(false);
                return;
            }
            default:
                // corner coordinates of the unit square
                first = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                reset();
                return;
        }
    }

    /**
     * Kind 10: work passed to execute goes through the OrderedExecutor that wraps the given
     * service. The handler bound to the main looper backs the main-thread executor.
     */
    public SharedWorkHelper(ExecutorService executorService) {
        kind = 10;
        second = new Handler(Looper.getMainLooper());
        third = new MainThreadExecutor(this);
        first = new OrderedExecutor(executorService);
    }

    /**
     * Kind 6 keeps the delivery context, encoding and runtime for logEvent. The source argument is
     * not stored.
     */
    public SharedWorkHelper(DeliveryContext deliveryContext, PayloadEncoding encoding, TransportSource source, EventRuntime runtime) {
        kind = 6;
        first = deliveryContext;
        second = encoding;
        third = runtime;
    }

    public SharedWorkHelper(TaggedHolder taggedHolder) {
        kind = 1;
        first = taggedHolder;
        // The lock guards the weak per-activity map of layout states used by updateWindowLayout.
        // Its keys are held weakly, so an entry does not keep its activity alive.
        second = new ReentrantLock();
        third = new WeakHashMap<>();
    }

    public SharedWorkHelper(ModelStore store, ModelFactory factory, Extras extras) {
        kind = 8;
        // Each getClass call throws NullPointerException on a null argument before anything is
        // stored.
        store.getClass();
        factory.getClass();
        extras.getClass();
        first = store;
        second = factory;
        third = extras;
    }

    public SharedWorkHelper(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public SharedWorkHelper(ModelStore store, ModelFactory factory) {
        // Falls back to empty extras, so models created through this instance still get their key
        // passed in extras by getViewModelByKey.
        this(store, factory, EmptyExtras.INSTANCE);
    }

    public SharedWorkHelper(ValueGroup trackers, ConstraintsListener listener) {
        kind = 9;
        trackers.getClass();
        StateTracker sharedTracker;
        // Builds seven handlers. The tracker in trackers.third is shared by the handlers with
        // codes 2 and 3 and by both network constraints, while the battery tracker and the two
        // other trackers get one handler each.
        ConstraintHandler[] handlers = {new TrackerConstraint((StateTracker) trackers.first, 0), new TrackerConstraint((BatteryTracker) trackers.second, 1), new TrackerConstraint((StateTracker) trackers.fourth, 4), new TrackerConstraint(sharedTracker = (StateTracker) trackers.third, 2), new TrackerConstraint(sharedTracker, 3), new NetworkConstraint(sharedTracker), new MeteredNetworkConstraint(sharedTracker)};
        first = listener;
        second = handlers;
        // A private lock object shared by isUnconstrained, replaceConstraints and reset.
        third = new Object();
    }

    public SharedWorkHelper(Context context, TypedArray typedArray) {
        kind = 5;
        first = context;
        second = typedArray;
    }

    public SharedWorkHelper(SourceOwner owner) {
        kind = 0;
        first = owner;
        second = Utilities.newChannel(1);
        third = Utilities.newStateFlow(EmptyState.INSTANCE);
    }

    /**
     * Places a box whose size is in second inside a 100 by 100 space, writing the box's top-left
     * offset into third. For example, a 40 by 20 box is centered at (30, 40) by case 0, and case 8
     * puts it at (60, 80). Any value outside the nine cases leaves the offset unchanged.
     */
    public void applyGravity(int gravity) {
        switch (EnumSupport.ordinal(gravity)) {
            case 0:
                ((PointF) third).x = 50.0f - (((PointF) second).x / 2.0f);
                ((PointF) third).y = 50.0f - (((PointF) second).y / 2.0f);
                break;
            case 1:
                ((PointF) third).x = 0.0f;
                ((PointF) third).y = 50.0f - (((PointF) second).y / 2.0f);
                break;
            case 2:
                ((PointF) third).x = 100.0f - ((PointF) second).x;
                ((PointF) third).y = 50.0f - (((PointF) second).y / 2.0f);
                break;
            case 3:
                ((PointF) third).x = 50.0f - (((PointF) second).x / 2.0f);
                ((PointF) third).y = 0.0f;
                break;
            case 4:
                ((PointF) third).x = 50.0f - (((PointF) second).x / 2.0f);
                ((PointF) third).y = 100.0f - ((PointF) second).y;
                break;
            case 5:
                ((PointF) third).x = 0.0f;
                ((PointF) third).y = 0.0f;
                break;
            case 6:
                ((PointF) third).x = 100.0f - ((PointF) second).x;
                ((PointF) third).y = 0.0f;
                break;
            case 7:
                ((PointF) third).x = 0.0f;
                ((PointF) third).y = 100.0f - ((PointF) second).y;
                break;
            case 8:
                ((PointF) third).x = 100.0f - ((PointF) second).x;
                ((PointF) third).y = 100.0f - ((PointF) second).y;
                break;
        }
    }

    public void execute(Runnable runnable) {
        ((OrderedExecutor) first).execute(runnable);
    }

    public Drawable getDrawable(int index) {
        // A resource id is preferred so that the drawable is loaded through DrawableLoader. With
        // no value, or an id of 0, the TypedArray resolves the drawable itself.
        if (((TypedArray) second).hasValue(index)) {
            int resourceId = ((TypedArray) second).getResourceId(index, 0);
            if (resourceId != 0) {
                return DrawableLoader.get().getDrawable((Context) first, resourceId);
            }
        }
        return ((TypedArray) second).getDrawable(index);
    }

    public ScopedModel getViewModel(Class modelClass) {
        // Local and anonymous classes have no canonical name, so they cannot form the default key
        // and fail instead.
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName != null) {
            return getViewModelByKey(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
        }
        ExceptionHandler.fail("Local and anonymous classes can not be ViewModels");
        return null;
    }

    /**
     * Returns true when no handler both has a non-null current value that it reports as
     * constraining and tracks this id. The first such handler is logged and the answer is false.
     */
    public boolean isUnconstrained(String workSpecId) {
        workSpecId.getClass();
        // Holding the lock keeps replaceConstraints and reset from changing handler state in the
        // middle of the scan.
        synchronized (third) {
            ConstraintHandler[] handlers = (ConstraintHandler[]) second;
            int length = handlers.length;
            boolean unconstrained = false;
            int i = 0;
            ConstraintHandler handler;
            while (true) {
                if (i >= length) {
                    handler = null;
                    break;
                }
                handler = handlers[i];
                handler.getClass();
                Object value = handler.currentValue;
                if (value != null && handler.isConstrained(value) && handler.matchingIds.contains(workSpecId)) {
                    break;
                }
                i++;
            }
            if (handler != null) {
                WorkLogger.get().debug(ConstraintTracking.TAG, "Work " + workSpecId + " constrained by " + handler.getClass().getSimpleName());
            }
            if (handler == null) {
                unconstrained = true;
            }
            return unconstrained;
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // A cancellation becomes a CancelledOperationException whose message is the stored label
        // plus " cancelled.". Any other failure completes the result with null rather than with an
        // error.
        if (error instanceof CancellationException) {
            Checks.check(null, ((ResultCompleter) second).setException(new CancelledOperationException(((String) third).concat(" cancelled."), error)));
        } else {
            ((ResultCompleter) second).set(null);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the result is not a Surface. The value itself is
        // not used; true is propagated from the pending result into the completer.
        Surface surface = (Surface) result;
        Utilities.propagateResult(true, (PendingResult) first, (ResultCompleter) second, InlineExecutors.direct());
    }

    /**
     * After recycle the TypedArray must not be read again, so getDrawable and loadFont cannot be
     * used on this instance afterwards.
     */
    public void recycleArray() {
        ((TypedArray) second).recycle();
    }

    @Override
    public void removeAndCancel(WorkRun run) {
        TimerRegistry registry = (TimerRegistry) first;
        String key = (String) second;
        Future future = (ScheduledFuture) third;
        // The key is removed while holding the registry's map lock, and then the future is
        // cancelled without interrupting a run that is already in progress.
        synchronized (registry.pendingTimers) {
            registry.pendingTimers.remove(key);
        }
        future.cancel(false);
    }

    /**
     * Works in three passes: detach any callback from every handler, give each handler the new
     * collection, then attach this instance again. As a result, replace runs while no handler has
     * a callback, and each reattach passes the handler's current value.
     */
    public void replaceConstraints(Collection collection) {
        collection.getClass();
        synchronized (third) {
            for (ConstraintHandler handler : (ConstraintHandler[]) second) {
                if (handler.callback != null) {
                    handler.callback = null;
                    handler.updateCallback(null, handler.currentValue);
                }
            }
            for (ConstraintHandler handler : (ConstraintHandler[]) second) {
                handler.replace(collection);
            }
            for (ConstraintHandler handler : (ConstraintHandler[]) second) {
                if (handler.callback != this) {
                    handler.callback = this;
                    handler.updateCallback(this, handler.currentValue);
                }
            }
        }
    }

    /**
     * Returns null for an id of 0, a restricted context, a path outside res/, or any load failure.
     * On a non-res path, a missing family, a failed file load or a parse or read error,
     * callback.onFailed is invoked. A typeface found in the cache or loaded from a file is
     * returned and also posted to the callback on the main looper.
     */
    public Typeface loadFont(int index, int style, FontLoadCallback callback) {
        Typeface loaded;
        int resourceId = ((TypedArray) second).getResourceId(index, 0);
        Typeface typeface = null;
        if (resourceId == 0) {
            return null;
        }
        if (third == null) {
            // One TypedValue is created lazily and reused on later calls, so concurrent calls on
            // one instance would share it.
            third = new TypedValue();
        }
        if (((Context) first).isRestricted()) {
            return null;
        }
        Resources resources = ((Context) first).getResources();
        resources.getValue(resourceId, (TypedValue) third, true);
        CharSequence charSequence = ((TypedValue) third).string;
        if (charSequence == null) {
            // A font resource must resolve to a path string; a resource whose value has no string
            // is rejected here.
            throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(resourceId) + "\" (" + Integer.toHexString(resourceId) + ") is not a Font: " + third);
        }
        String path = charSequence.toString();
        if (!path.startsWith("res/")) {
            callback.onFailed();
            return null;
        }
        int assetCookie = ((TypedValue) third).assetCookie;
        LruCache<Object, Object> cache = TypefaceLoader.CACHE;
        // The cache key includes the asset cookie and the style, so the same file requested in
        // another style is loaded again.
        Typeface cached = (Typeface) cache.get(TypefaceLoader.cacheKey(resources, resourceId, path, assetCookie, style));
        if (cached != null) {
            new Handler(Looper.getMainLooper()).post(new CallbackRunnable(23, callback, cached));
            return cached;
        }
        try {
            if (path.toLowerCase().endsWith(".xml")) {
                FontFamilyEntry family = Utilities.parseFontFamily(resources.getXml(resourceId), resources);
                if (family == null) {
                    Log.e("ResourcesCompat", "Failed to find font-family tag");
                    callback.onFailed();
                    return null;
                }
                // XML font families are handed to createFromFamily together with the callback.
                // This branch neither reads nor writes the cache here.
                return TypefaceLoader.createFromFamily((Context) first, family, resources, resourceId, path, ((TypedValue) third).assetCookie, style, callback);
            }
            int fileCookie = ((TypedValue) third).assetCookie;
            loaded = TypefaceLoader.IMPL.createFromFontFile((Context) first, resources, resourceId, path, style);
            if (loaded != null) {
                // Only a typeface that was created successfully is cached.
                cache.put(TypefaceLoader.cacheKey(resources, resourceId, path, fileCookie, style), loaded);
            }
            if (loaded != null) {
                new Handler(Looper.getMainLooper()).post(new CallbackRunnable(23, callback, loaded));
                typeface = loaded;
            } else {
                callback.onFailed();
            }
            return typeface;
        } catch (XmlPullParserException e) {
            Log.e("ResourcesCompat", "Failed to parse xml resource ".concat(path), e);
            callback.onFailed();
            return null;
        } catch (IOException e) {
            Log.e("ResourcesCompat", "Failed to read xml resource ".concat(path), e);
            callback.onFailed();
            return null;
        }
    }

    public void logEvent(ClientEvent event) {
        IndexedCallback resultCallback = new IndexedCallback(29);
        PayloadEncoding encoding = (PayloadEncoding) second;
        EventRuntime runtime = (EventRuntime) third;
        EventScheduler scheduler = runtime.scheduler;
        DeliveryContext deliveryContext = (DeliveryContext) first;
        // The new delivery context copies the backend name and extras but always uses the default
        // priority.
        DeliveryContextBuilder builder = DeliveryContext.builder();
        builder.setBackendName(deliveryContext.backendName);
        builder.priority = EventPriority.DEFAULT;
        builder.extras = deliveryContext.extras;
        DeliveryContext built = builder.build();
        EventBuilder eventBuilder = new EventBuilder(2, false);
        eventBuilder.metadata = new HashMap<>();
        // The event time comes from the runtime's wall clock and the uptime from its uptime clock.
        eventBuilder.eventMillis = runtime.wallClock.getTime();
        eventBuilder.uptimeMillis = runtime.uptimeClock.getTime();
        eventBuilder.transportName = "FCM_CLIENT_EVENT_LOGGING";
        EventMessage message = event.message;
        MessageEncoder encoder = EventEncoding.ENCODER;
        encoder.getClass();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // An IOException is swallowed, so the payload holds whatever bytes were written before
            // the failure, possibly none.
            encoder.encode(byteArrayOutputStream, message);
        } catch (IOException ignored) {
        }
        eventBuilder.payload = new EncodedPayload(encoding, byteArrayOutputStream.toByteArray());
        eventBuilder.code = null;
        // Dispatch runs on the scheduler's executor, so logEvent returns before the event is sent.
        scheduler.executor.execute(new DispatchRunnable(scheduler, built, resultCallback, eventBuilder.build()));
    }

    @Override
    public Object get() {
        // Each call asks every provider again and builds a new runtime with fresh clock objects.
        return new EventRuntime(new WallClock(), new UptimeClock(), (EventScheduler) ((SchedulerProvider) first).get(), (EventUploader) ((UploaderProvider) second).get(), (ValueGroup) ((ValueGroupProvider) third).get());
    }

    /**
     * Reuses the model stored under the key when it is an instance of modelClass. Otherwise it
     * creates a model through the factory and stores it, clearing whatever was stored under that
     * key, including a model of another class.
     */
    public ScopedModel getViewModelByKey(Class modelClass, String key) {
        ModelFactory factory = (ModelFactory) second;
        ModelStore store = (ModelStore) first;
        store.getClass();
        LinkedHashMap models = store.models;
        ScopedModel existing = (ScopedModel) models.get(key);
        if (modelClass.isInstance(existing)) {
            SavedStateModelFactory savedStateFactory;
            if (factory instanceof SavedStateModelFactory) {
                savedStateFactory = (SavedStateModelFactory) factory;
            } else {
                savedStateFactory = null;
            }
            // When the factory is a saved-state factory with a lifecycle, a reused model is
            // attached to its state registry again before being returned.
            if (savedStateFactory != null) {
                existing.getClass();
                LifecycleRef lifecycle = savedStateFactory.lifecycle;
                if (lifecycle != null) {
                    StateRegistry registry = savedStateFactory.stateRegistry;
                    registry.getClass();
                    SavedStateSupport.attachHandle(existing, registry, lifecycle);
                }
            }
            existing.getClass();
            return existing;
        }
        // The key reaches the factory through these extras, under the view model key.
        MutableExtras extras = new MutableExtras((Extras) third);
        extras.values.put(ExtrasKey.VIEW_MODEL_KEY, key);
        ScopedModel created;
        try {
            created = factory.create(modelClass, extras);
        } catch (AbstractMethodError e) {
            created = factory.create(modelClass);
        }
        created.getClass();
        ScopedModel previous = (ScopedModel) models.put(key, created);
        if (previous != null) {
            previous.clear();
        }
        return created;
    }

    /**
     * Blocks until a packet is available. An InterruptedException from take is rethrown unchanged,
     * without being wrapped or declared.
     */
    public QueuedPacket takeFromQueue() {
        try {
            Object take = ((PriorityBlockingQueue) first).take();
            take.getClass();
            return (QueuedPacket) take;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void updateWindowLayout(Activity activity, WindowLayoutState state) {
        WeakHashMap layouts = (WeakHashMap) third;
        activity.getClass();
        ReentrantLock reentrantLock = (ReentrantLock) second;
        reentrantLock.lock();
        try {
            // An unchanged state returns early, so listeners are notified only when the state
            // changes.
            if (state.equals(layouts.get(activity))) {
                return;
            }
            layouts.put(activity, state);
        } finally {
            reentrantLock.unlock();
        }
        // Listeners are notified after the lock is released. The copy-on-write list lets this loop
        // run while listeners are added or removed.
        for (LayoutListener listener : (CopyOnWriteArrayList<LayoutListener>) ((LayoutListenerRegistry) ((TaggedHolder) first).value).listeners) {
            if (listener.activity.equals(activity)) {
                listener.lastState = state;
                listener.consumer.accept(state);
            }
        }
    }

    /**
     * Kind 2 restores a 100 by 100 size with a zero offset. Other kinds clear each handler's
     * matching specs and stop it listening to its tracker, skipping handlers that have nothing to
     * clear.
     */
    public void reset() {
        switch (kind) {
            case 2:
                second = new PointF(100.0f, 100.0f);
                third = new PointF(0.0f, 0.0f);
                break;
            default:
                synchronized (third) {
                    for (ConstraintHandler handler : (ConstraintHandler[]) second) {
                        ArrayList arrayList = handler.matchingSpecs;
                        if (!arrayList.isEmpty()) {
                            arrayList.clear();
                            handler.tracker.removeListener(handler);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Rescales the offset by old size over new size, then stores the new size. For example, an
     * offset x of 30 with old width 100 and new width 50 becomes 30 / (50 / 100) = 60.
     */
    public void resize(float width, float height) {
        ((PointF) third).x /= width / ((PointF) second).x;
        ((PointF) third).y /= height / ((PointF) second).y;
        second = new PointF(width, height);
    }

    /**
     * Maps the unit-square corners into the current placement. Each coordinate is divided by
     * size/100, shifted by minus the offset over the size, and then rotated about (0.5, 0.5). With
     * the default size of 100 and a zero offset, the corners come back unchanged. With a 50 by 50
     * size and an offset of (10, 10), corner (0, 1) becomes (0, 2) and then (-0.2, 1.8).
     */
    public float[] getTransformedCorners() {
        float[] corners;
        PointF corner0;
        PointF corner1;
        PointF corner2;
        PointF corner3;
        PointF size;
        PointF scale;
        PointF offset;
        PointF shift;
        PointF pivot;
        corners = (float[]) first;
        corner0 = new PointF(corners[0], corners[1]);
        corner1 = new PointF(corners[2], corners[3]);
        corner2 = new PointF(corners[4], corners[5]);
        corner3 = new PointF(corners[6], corners[7]);
        size = (PointF) second;
        scale = new PointF(size.x / 100.0f, size.y / 100.0f);
        corner0.x /= scale.x;
        corner0.y /= scale.y;
        corner1.x /= scale.x;
        corner1.y /= scale.y;
        corner2.x /= scale.x;
        corner2.y /= scale.y;
        corner3.x /= scale.x;
        corner3.y /= scale.y;
        offset = (PointF) third;
        shift = new PointF(-(offset.x / size.x), -(offset.y / size.y));
        corner0.x += shift.x;
        corner0.y += shift.y;
        corner1.x += shift.x;
        corner1.y += shift.y;
        corner2.x += shift.x;
        corner2.y += shift.y;
        corner3.x += shift.x;
        corner3.y += shift.y;
        pivot = new PointF(0.5f, 0.5f);
        corner1 = rotatePoint(corner1, pivot);
        corner0 = rotatePoint(corner0, pivot);
        corner3 = rotatePoint(corner3, pivot);
        corner2 = rotatePoint(corner2, pivot);
        return new float[]{corner0.x, corner0.y, corner1.x, corner1.y, corner2.x, corner2.y, corner3.x, corner3.y};
    }

    // rotates the point around the pivot by an angle of zero
    public static PointF rotatePoint(PointF point, PointF pivot) {
        // With an angle of zero, cos is 1 and sin is 0, so every point comes back at its own
        // position.
        float cos = (float) Math.cos(0.0d);
        float sin = (float) Math.sin(0.0d);
        float dx = point.x - pivot.x;
        float dy = point.y - pivot.y;
        return new PointF(pivot.x + ((cos * dx) - (dy * sin)), pivot.y + ((sin * dx) + (dy * cos)));
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates as it is. The return
        // type only lets callers write throw at the call site.
        throw (T) thrown;
    }
}
