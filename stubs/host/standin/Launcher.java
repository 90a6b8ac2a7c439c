// The start command (see README): launches MainActivity under Robolectric, which stands in for the
// phone, on the data file named by -Dlaunch.data, runs it for -Dlaunch.seconds, then prints the texts
// on screen and writes target/screen.png.
package standin;


import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixbelor.notifchang.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class Launcher {
    @Test
    public void launch() throws Exception {
        LocalServers servers = Host.load(new File(System.getProperty("launch.data", "stubs/sample.json")));
        Host.phone();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1000 * Long.parseLong(System.getProperty("launch.seconds", "5")));

        View window = activity.getWindow().getDecorView();
        System.out.println("== on screen ==");
        print(window);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
        servers.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
