/*
 * Single test that, after setup, runs what is queued on the main looper, renders the decor view
 * into a bitmap of its size and writes it as a PNG. The server and reset state come from Host's
 * @Before like any other test.
 */
package host;

import android.graphics.Bitmap;
import android.view.View;

import com.bravono.naturephotoframes.ui.Er;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the launcher activity of the real manifest in the host (Robolectric), with the catalog
 * stand-in behind the app's API setting, draws its window to target/start.png and prints the path.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp extends Host {

    @Test
    public void start() throws Exception {
        // The qualifiers fix the screen at 411 x 731 dp, so the picture's size is the same on
        // every run.
        Er activity = Robolectric.buildActivity(Er.class).setup().get();
        // Runs posted work so the window is drawn as it stands after startup.
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor must already be laid out,
        // which setup's visible step ensures.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        // The relative path resolves against the working directory, the project root under Maven.
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getLocalClassName() + "; its window: " + png);
    }
}
