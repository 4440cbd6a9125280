// The start command: opens one launcher screen on Robolectric with sample phone data, prints its
// visible texts and saves it as target/screens/<screen>.png.
//   mvn -B -q test -Dtest=StartScreen -Dscreen=CalculatorActivity
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    static final String ACTIVITIES = "computer.fuji.al0.activities.";

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "CalculatorActivity");
        Class<? extends Activity> activityClass;
        try {
            activityClass = Class.forName(ACTIVITIES + screen).asSubclass(Activity.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new AssertionError("No screen " + ACTIVITIES + screen
                    + ": give -Dscreen=<activity class name>, e.g. -Dscreen=CalculatorActivity");
        }
        Context context = RuntimeEnvironment.getApplication();
        PhoneProviders.register();
        loadSampleData(context, new File("stubs/sample-data.tsv"));
        addCamera(context, "0", CameraCharacteristics.LENS_FACING_BACK);
        addCamera(context, "1", CameraCharacteristics.LENS_FACING_FRONT);

        Activity activity;
        try {
            activity = Robolectric.buildActivity(activityClass).setup().get();
            attachSurfaces(activity.getWindow().getDecorView());
            // Let posted work and background loaders finish: about 1.5 s, real and looper time.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
        } catch (Throwable e) {
            throw new AssertionError("Screen " + screen + " failed to start (is it still a skeleton?): " + e, e);
        }

        View decor = activity.getWindow().getDecorView();
        System.out.println("=== " + screen + " ===");
        printTexts(decor);
        File png = new File("target/screens/" + screen + ".png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== picture: " + png.getPath() + " ===");
    }

    /** The display's part, which Robolectric leaves out: a surface for each TextureView waiting for one. */
    static void attachSurfaces(View view) {
        if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null
                && ((TextureView) view).getSurfaceTexture() == null) {
            // On a device, TextureView makes its own SurfaceTexture once it is attached to a
            // hardware-accelerated window, and then calls onSurfaceTextureAvailable. Here the
            // harness makes one by hand with texture name 0, gives it to the view, and calls the
            // listener itself with the view's current size. Only views that have a listener and no
            // texture yet get one, so a second pass over the same tree adds nothing.
            SurfaceTexture texture = new SurfaceTexture(0);
            ((TextureView) view).setSurfaceTexture(texture);
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                attachSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Every visible TextView's text, one per line, in layout order. */
    static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void addCamera(Context context, String id, int lensFacing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(characteristics))
                .set(CameraCharacteristics.LENS_FACING, lensFacing);
        shadowOf(context.getSystemService(CameraManager.class)).addCamera(id, characteristics);
    }

    /** Rows of sample-data.tsv (see its header) put in through the stand-in providers. */
    static void loadSampleData(Context context, File file) throws Exception {
        long now = System.currentTimeMillis();
        for (String line : Files.readAllLines(file.toPath())) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            switch (f[0]) {
                case "contact":
                    PhoneProviders.addContact(context, f[1], f[2]);
                    break;
                case "call":
                    PhoneProviders.addCall(context, f[1], Integer.parseInt(f[2]), minutesAgo(now, f[3]),
                            Integer.parseInt(f[4]));
                    break;
                case "sms":
                    PhoneProviders.addSms(context, f[1], f[5], Integer.parseInt(f[2]), minutesAgo(now, f[3]),
                            f[4].equals("1"));
                    break;
                case "media":
                    PhoneProviders.addMedia(context, f[1], f[2], Integer.parseInt(f[3]), minutesAgo(now, f[4]) / 1000);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown row in " + file + ": " + line);
            }
        }
    }

    static long minutesAgo(long now, String minutes) {
        return now - Long.parseLong(minutes) * 60_000;
    }
}
