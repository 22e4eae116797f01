package com.tools.padbattery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric with the battery given as -Dlevel, -Dscale, -Dplugged
 * (0 none, 1 AC, 2 USB, 4 wireless) and -Dtemperature (tenths of a degree Celsius), prints the
 * texts on the home screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Defaults: level 75 of scale 100, unplugged, and 300 tenths, which is 30.0 °C.
        AppRunner.battery(Integer.getInteger("level", 75), Integer.getInteger("scale", 100),
                Integer.getInteger("plugged", 0), Integer.getInteger("temperature", 300));
        MainActivity main = AppRunner.start();
        for (String text : AppRunner.texts(main)) {
            System.out.println(text);
        }
        View screen = main.getWindow().getDecorView();
        // Uses the laid-out size of the window. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream creates no folders, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
