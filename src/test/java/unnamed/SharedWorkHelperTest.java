/*
 * Tests each role of SharedWorkHelper, whose constructor overload decides what its loosely typed
 * fields such as first, second and third hold and which methods apply. The roles are packet
 * queues, a serial executor, a window-layout notifier, a view-model provider, a constraint
 * tracker, a styled-attribute reader, overlay geometry, timer removal, event logging, future
 * callbacks and a runtime provider. Tests cast those fields to the type each role stores, so
 * moving what a constructor puts where breaks them.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedWorkHelperTest {
    /**
     * takeFromQueue waits on the first queue only. A packet already in the second queue neither
     * satisfies it nor is taken, as the final size check confirms.
     */
    @Test
    public void takeFromQueueWaitsForTheFirstQueueAndTakesInOrder() throws Exception {
        SharedWorkHelper queues = new SharedWorkHelper(3);
        PriorityBlockingQueue<QueuedPacket> first = (PriorityBlockingQueue<QueuedPacket>) queues.first;
        ((PriorityBlockingQueue<QueuedPacket>) queues.second).add(new QueuedPacket(0, 0, null));
        CompletableFuture<QueuedPacket> taken = CompletableFuture.supplyAsync(queues::takeFromQueue);
        // The pause gives the async call time to reach its wait, so an unfinished future shows it
        // is blocked instead of having taken the second queue's packet.
        Thread.sleep(200);
        assertFalse(taken.isDone());
        first.add(new QueuedPacket(3, 0, null));
        assertEquals(3, taken.get(5, TimeUnit.SECONDS).priority);
        // Added as 5 then 1 but taken as 1 then 5, so the first queue hands out the lowest
        // priority value first.
        first.add(new QueuedPacket(5, 0, null));
        first.add(new QueuedPacket(1, 0, null));
        assertEquals(1, queues.takeFromQueue().priority);
        assertEquals(5, queues.takeFromQueue().priority);
        assertEquals(1, ((PriorityBlockingQueue<?>) queues.second).size());
    }

    /**
     * Forty tasks sent to a four-thread pool must still record 0 to 39 in order, which the pool
     * alone would not guarantee. This shows execute runs them one after another.
     */
    @Test
    public void executeRunsTasksOneAfterAnotherInOrder() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        SharedWorkHelper executor = new SharedWorkHelper(pool);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(40);
        for (int i = 0; i < 40; i++) {
            int n = i;
            executor.execute(() -> {
                order.add(n);
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        pool.shutdown();
        for (int i = 0; i < 40; i++) {
            assertEquals(i, (int) order.get(i));
        }
    }

    /**
     * Only the listener registered for the updated activity hears the change. A second update with
     * an equal but new state is not delivered, so the first state object stays both the only one
     * seen and lastState.
     */
    @Test
    public void updateWindowLayoutNotifiesTheActivityListenersOfChanges() {
        LayoutListenerRegistry registry = new LayoutListenerRegistry();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Activity other = Robolectric.buildActivity(Activity.class).get();
        List<WindowLayoutState> seen = new ArrayList<>();
        List<WindowLayoutState> seenByOther = new ArrayList<>();
        LayoutListener listener = new LayoutListener(activity, seen::add);
        registry.listeners.add(listener);
        registry.listeners.add(new LayoutListener(other, seenByOther::add));
        SharedWorkHelper layouts = new SharedWorkHelper(new TaggedHolder(0, registry));
        WindowLayoutState state = new WindowLayoutState(List.of(new Rect(0, 0, 10, 20)));
        layouts.updateWindowLayout(activity, state);
        layouts.updateWindowLayout(activity, new WindowLayoutState(List.of(new Rect(0, 0, 10, 20))));
        assertEquals(List.of(state), seen);
        assertSame(state, listener.lastState);
        assertTrue(seenByOther.isEmpty());
    }

    /**
     * Keeps the extras handed to the factory so the test can read the key the provider passed.
     */
    public static class Counter extends ScopedModel {
        public Extras extras;
    }

    public static class Other extends ScopedModel {
    }

    /**
     * Creates models through their no-argument constructor. The two-argument create casts to
     * Counter, so it serves only that class.
     */
    static class Factory extends SavedStateModelFactory {
        @Override
        public ScopedModel create(Class modelClass) {
            try {
                return (ScopedModel) modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public ScopedModel create(Class modelClass, Extras extras) {
            Counter model = (Counter) create(modelClass);
            model.extras = extras;
            return model;
        }
    }

    @Test
    public void getViewModelCreatesStoresAndReuses() {
        ModelStore store = new ModelStore();
        Factory factory = new Factory();
        SharedWorkHelper models = new SharedWorkHelper(store, factory);
        Counter counter = (Counter) models.getViewModel(Counter.class);
        // The expected key joins the default-key prefix with the canonical class name, which
        // writes the nested class with a dot. Anonymous classes have no canonical name, which fits
        // the rejection checked below.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:unnamed.SharedWorkHelperTest.Counter";
        assertEquals(key, counter.extras.values.get(ExtrasKey.VIEW_MODEL_KEY));
        assertSame(counter, store.models.get(key));
        // With lifecycle and state registry now set, the second lookup returns the stored model
        // unchanged and passes it to the registry exactly once.
        factory.lifecycle = new LifecycleRef();
        factory.stateRegistry = new StateRegistry();
        assertSame(counter, models.getViewModel(Counter.class));
        assertEquals(List.of(counter), factory.stateRegistry.models);

        // A model of another class under the key is replaced and cleared; a factory without the
        // two-argument create is asked through the one-argument one.
        ModelFactory oldFactory = new ModelFactory() {
            @Override
            public ScopedModel create(Class modelClass) {
                return new Other();
            }

            @Override
            public ScopedModel create(Class modelClass, Extras extras) {
                throw new AbstractMethodError();
            }
        };
        ScopedModel other = new SharedWorkHelper(store, oldFactory).getViewModelByKey(Other.class, key);
        assertTrue(other instanceof Other);
        assertTrue(counter.cleared);
        // An anonymous subclass of ScopedModel is rejected with this exact message.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> models.getViewModel(new ScopedModel() { }.getClass()));
        assertEquals("Local and anonymous classes can not be ViewModels", e.getMessage());
    }

    /**
     * Spec a names constraint 0 and spec b constraint 3. With these tracker states the listener
     * hears a as met and b as not met. An id in no spec, such as c, counts as unconstrained.
     */
    @Test
    public void constraintsFollowTheTrackedSpecs() {
        StateTracker charging = new StateTracker(true);
        StateTracker network = new StateTracker(new NetworkState(true, true, true));
        List<String> met = new ArrayList<>();
        List<String> notMet = new ArrayList<>();
        ConstraintsListener listener = new ConstraintsListener() {
            @Override
            public void onAllConstraintsMet(List<String> workIds) {
                met.addAll(workIds);
            }

            @Override
            public void onConstraintsNotMet(List<String> workIds) {
                notMet.addAll(workIds);
            }
        };
        SharedWorkHelper constraints = new SharedWorkHelper(new ValueGroup(charging, new BatteryTracker(true), network, new StateTracker(true)), listener);
        constraints.replaceConstraints(List.of(new WorkSpec("a", Set.of(0)), new WorkSpec("b", Set.of(3))));
        assertTrue(constraints.isUnconstrained("a"));
        assertFalse(constraints.isUnconstrained("b"));
        assertTrue(constraints.isUnconstrained("c"));
        assertEquals(List.of("a"), met);
        assertEquals(List.of("b"), notMet);

        // reset must empty every handler's matching specs, which are held in second as an array,
        // and leave the charging and network trackers with no listeners.
        constraints.reset();
        for (ConstraintHandler handler : (ConstraintHandler[]) constraints.second) {
            assertTrue(handler.matchingSpecs.isEmpty());
        }
        assertTrue(charging.listeners.isEmpty());
        assertTrue(network.listeners.isEmpty());
    }

    /**
     * Records callbacks in arrival order, with failures as a marker string.
     */
    private static class Fonts implements FontLoadCallback {
        final List<Object> loaded = new ArrayList<>();

        @Override
        public void onLoaded(Typeface typeface) {
            loaded.add(typeface);
        }

        @Override
        public void onFailed() {
            loaded.add("failed");
        }
    }

    /**
     * Builds a one-entry TypedArray with android:fontFamily set to value at index 0, so loadFont
     * and getDrawable called with index 0 read it.
     */
    private static SharedWorkHelper styled(Context context, String value) {
        AttributeSet set = Robolectric.buildAttributeSet().addAttribute(android.R.attr.fontFamily, value).build();
        TypedArray array = context.obtainStyledAttributes(set, new int[] {android.R.attr.fontFamily});
        return new SharedWorkHelper(context, array);
    }

    @Test
    public void styledAttributesLoadFontsAndDrawables() {
        Context context = RuntimeEnvironment.getApplication();
        Fonts fonts = new Fonts();
        // Loading the same font resource twice gives the same Typeface instance, and an XML font
        // family also loads. After the main looper is idled there are three callbacks, with that
        // instance second. An empty value gives null.
        Typeface font = styled(context, "@font/dejavu_sans_mono").loadFont(0, Typeface.NORMAL, fonts);
        assertNotNull(font);
        assertSame(font, styled(context, "@font/dejavu_sans_mono").loadFont(0, Typeface.NORMAL, fonts));
        assertNotNull(styled(context, "@xml/dejavu_family").loadFont(0, Typeface.ITALIC, fonts));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fonts.loaded.size());
        assertSame(font, fonts.loaded.get(1));
        assertNull(styled(context, "").loadFont(0, Typeface.NORMAL, fonts));

        SharedWorkHelper drawable = styled(context, "@android:color/black");
        assertNotNull(drawable.getDrawable(0));
        // recycleArray returns the held TypedArray, so any later read from it throws.
        drawable.recycleArray();
        assertThrows(RuntimeException.class, () -> ((TypedArray) drawable.second).getIndexCount());
    }

    /**
     * A new overlay starts with 100,100 in second and 0,0 in third.
     */
    @Test
    public void overlayGeometry() {
        SharedWorkHelper overlay = new SharedWorkHelper(2);
        assertEquals(new PointF(100, 100), overlay.second);
        assertEquals(new PointF(0, 0), overlay.third);
        overlay.second = new PointF(20, 40);
        int[] gravities = {Gravity.CENTER, Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.RIGHT | Gravity.CENTER_VERTICAL,
            Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.TOP | Gravity.LEFT,
            Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT};
        // With second at 20,40 the room left is 80 across and 60 down. Left, center and right give
        // x 0, 40 and 80, and top, center and bottom give y 0, 30 and 60.
        float[][] expected = {{40, 30}, {0, 30}, {80, 30}, {40, 0}, {40, 60}, {0, 0}, {80, 0}, {0, 60}, {80, 60}};
        for (int i = 0; i < gravities.length; i++) {
            overlay.applyGravity(gravities[i]);
            PointF offset = (PointF) overlay.third;
            assertArrayEquals(expected[i], new float[] {offset.x, offset.y}, 0.001f);
        }
        overlay.applyGravity(Gravity.NO_GRAVITY);
        assertEquals(new PointF(80, 60), overlay.third);
        overlay.resize(40, 80);
        assertEquals(new PointF(40, 30), overlay.third);

        overlay.second = new PointF(50, 50);
        overlay.third = new PointF(25, 25);
        // Size 50 at offset 25 covers the middle half, so the canvas edges lie half an
        // overlay-width outside it on each side and every corner coordinate is -0.5 or 1.5.
        float[] corners = overlay.getTransformedCorners();
        assertArrayEquals(new float[] {-0.5f, 1.5f, 1.5f, 1.5f, -0.5f, -0.5f, 1.5f, -0.5f}, corners, 0.001f);
    }

    /**
     * The task starts before removeAndCancel and is released only afterwards. A future that
     * completes with false shows the cancel removed the timer entry without interrupting the
     * running thread.
     */
    @Test
    public void removeAndCancelDropsTheTimerWithoutInterrupting() throws Exception {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CompletableFuture<Boolean> interrupted = new CompletableFuture<>();
        ScheduledFuture<?> timer = scheduler.schedule(() -> {
            started.countDown();
            try {
                release.await();
                interrupted.complete(false);
            } catch (InterruptedException e) {
                interrupted.complete(true);
            }
        }, 0, TimeUnit.MILLISECONDS);
        TimerRegistry registry = new TimerRegistry();
        registry.pendingTimers.put("work", timer);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        new SharedWorkHelper(registry, "work", timer, 4).removeAndCancel(new WorkRun("work"));
        assertTrue(registry.pendingTimers.isEmpty());
        assertTrue(timer.isCancelled());
        release.countDown();
        assertFalse(interrupted.get(5, TimeUnit.SECONDS));
        scheduler.shutdown();
    }

    /**
     * The executor and the work queue are lists, so nothing runs until the test runs the submitted
     * dispatch and then the queued send by hand.
     */
    @Test
    public void logEventSchedulesTheEncodedClientEvent() {
        EventScheduler scheduler = new EventScheduler();
        List<Runnable> submitted = new ArrayList<>();
        List<Runnable> queued = new ArrayList<>();
        List<TransportEvent> sent = new ArrayList<>();
        scheduler.executor = submitted::add;
        scheduler.workQueue = queued::add;
        scheduler.backends.put("cct", new DefaultBackend() {
            @Override
            public void send(TransportEvent event) {
                sent.add(event);
            }
        });
        // HIGHEST is asked for here, yet the context handed to dispatch carries DEFAULT and keeps
        // the extras.
        DeliveryContextBuilder builder = DeliveryContext.builder().setBackendName("cct");
        builder.priority = EventPriority.HIGHEST;
        builder.extras = new byte[] {1};
        PayloadEncoding json = new PayloadEncoding("json");
        EventRuntime runtime = new EventRuntime(new WallClock(), new UptimeClock(), scheduler, null, null);
        long before = System.currentTimeMillis();
        new SharedWorkHelper(builder.build(), json, null, runtime).logEvent(new ClientEvent(new EventMessage(Map.of("id", "m1"))));

        DispatchRunnable dispatch = (DispatchRunnable) submitted.get(0);
        DeliveryContext context = (DeliveryContext) dispatch.payload2;
        assertEquals(EventPriority.DEFAULT, context.priority);
        assertArrayEquals(new byte[] {1}, context.extras);
        dispatch.run();
        queued.get(0).run();
        // The sent event carries the fixed transport name, the message map as JSON bytes with the
        // given encoding, a wall time no earlier than the start, and the current uptime.
        TransportEvent event = sent.get(0);
        assertEquals("FCM_CLIENT_EVENT_LOGGING", event.transportName);
        assertEquals("{\"id\":\"m1\"}", new String(event.payload.bytes, StandardCharsets.UTF_8));
        assertSame(json, event.payload.encoding);
        assertTrue(event.eventMillis >= before);
        // Robolectric's SystemClock doesn't advance on its own, so uptime read later still matches
        // exactly.
        assertEquals(SystemClock.uptimeMillis(), event.uptimeMillis);
    }

    /**
     * onSuccess before the pending result completes records nothing. Once it completes, "done" is
     * recorded first. A CancellationException becomes a CancelledOperationException whose message
     * uses the Surface tag and whose cause is the original. Any other failure sets null rather
     * than the error.
     */
    @Test
    public void futureCallbacksCompleteTheCompleter() {
        List<Object> results = new ArrayList<>();
        ResultCompleter completer = new ResultCompleter() {
            @Override
            public boolean set(Object value) {
                return results.add(value == null ? "null" : value);
            }

            @Override
            public boolean setException(Throwable error) {
                return results.add(error);
            }
        };
        PendingResult pending = new PendingResult();
        SharedWorkHelper callbacks = new SharedWorkHelper(pending, completer, "Surface", 7);
        callbacks.onSuccess(null);
        assertTrue(results.isEmpty());
        pending.complete("done");
        CancellationException cancel = new CancellationException();
        callbacks.onFailure(cancel);
        callbacks.onFailure(new RuntimeException());
        assertEquals("done", results.get(0));
        assertEquals("Surface cancelled.", ((CancelledOperationException) results.get(1)).getMessage());
        assertSame(cancel, ((Throwable) results.get(1)).getCause());
        assertEquals("null", results.get(2));
    }

    /**
     * get builds a new runtime on each call. It asks the scheduler provider again and makes new
     * clocks, while the uploader and value group come straight from their providers.
     */
    @Test
    public void getBuildsAFreshRuntimeFromTheProviders() {
        AtomicReference<Object> scheduler = new AtomicReference<>(new EventScheduler());
        EventUploader uploader = new EventUploader() { };
        ValueGroup group = new ValueGroup(null, null, null, null);
        SharedWorkHelper provider = new SharedWorkHelper((SchedulerProvider) scheduler::get, (UploaderProvider) () -> uploader, (ValueGroupProvider) () -> group, 11);
        EventRuntime first = (EventRuntime) provider.get();
        scheduler.set(new EventScheduler());
        EventRuntime second = (EventRuntime) provider.get();
        assertSame(scheduler.get(), second.scheduler);
        assertNotSame(first.scheduler, second.scheduler);
        assertNotSame(first.wallClock, second.wallClock);
        assertSame(uploader, second.uploader);
        assertSame(group, second.values);
    }
}
