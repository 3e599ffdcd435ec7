package com.callevo.love;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The host's part of a start: the stub server, then the app from its launcher into the home tab;
 * it prints what the screen shows and saves a picture of it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramLauncher extends AppTestSupport {
    @Test
    public void start() throws IOException {
        MainActivity main = launch();
        waitForText(main, "李娜");
        View screen = main.getWindow().getDecorView();
        System.out.println("Screen shows: " + texts(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
