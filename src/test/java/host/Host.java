/*
 * Base class whose @Before starts, once per JVM, the catalog HTTP server, puts its URL in the
 * pica.api.url system property, and clears process-wide singletons so each test's Application
 * builds its own; @After tears Glide down. It also provides waitFor, which tests use for work done
 * on other threads, and touchEvent, which builds multi-pointer events.
 */
package host;

import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelProvider;

import com.bravono.naturephotoframes.pica.db.PicaDatabase;
import com.bravono.naturephotoframes.pica.db.PicaRepository;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.pica.PicaServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, for the tests (as their base class) and the start: the catalog stand-in on 127.0.0.1 behind the
 * app's API setting, Retrofit on the main thread as on a device, and no process-wide state left from an earlier
 * Application.
 */
public abstract class Host {

    /**
     * Static so every test class in the same JVM shares one server; the null check starts it only
     * on the first setUp.
     */
    public static PicaServer server;

    public static void setUp() throws Exception {
        // Retrofit reads it when its Platform class loads, and then calls back on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            server = new PicaServer(new File("stubs/host/data"));
            System.setProperty("pica.api.url", server.start());
        }
        // The old database is closed after its field is cleared, so the next Application opens a
        // fresh one instead of reusing a closed instance.
        PicaDatabase db = (PicaDatabase) reset(PicaDatabase.class, "instance");
        if (db != null) db.close();
        reset(PicaRepository.class, "instance");
        // AndroidViewModelFactory caches its instance together with an Application, so clearing it
        // lets the next test's Application bind its own.
        reset(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
    }

    /**
     * Sets a static field to null through reflection and returns the old value; a renamed field
     * throws NoSuchFieldException and fails setUp.
     */
    private static Object reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }

    /** Runs the main looper, giving the app's other threads time, until done holds (a few seconds at most). */
    public static void waitFor(BooleanSupplier done) {
        // Up to 150 rounds of 50 ms looper time plus 30 ms real sleep: at most 7.5 s on the looper
        // clock and about 4.5 s of real time.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition met in the final round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A touch-screen event at that time with one pointer for each x, y pair (pointer ids 0, 1, ...). */
    public static MotionEvent touchEvent(long time, int action, float... xy) {
        // One pointer per x, y pair; an odd last value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time equals event time for every event; the rest is meta state 0, button state 0,
        // precision 1, device 0, edge flags 0, a touch-screen source and flags 0.
        return MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Before
    public void hostUp() throws Exception {
        setUp();
    }

    @After
    public void hostDown() {
        Glide.tearDown();
    }
}
