package com.solrolin.applocker.scurity.wallet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solrolin.applocker.scurity.wallet.Activities.MainDrawer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: installs a few launcher apps, starts MainDrawer, prints the rows it shows
 * and saves a screenshot to target/main_drawer.png. Run with mvn -q test -Dtest=RunMainDrawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunMainDrawer {

  @Test
  public void start() throws Exception {
    AppLockerTest.addApp("com.example.mail", "Mail");
    AppLockerTest.addApp("com.example.maps", "Maps");
    AppLockerTest.addApp("com.example.camera", "Camera");
    MainDrawer activity = Robolectric.setupActivity(MainDrawer.class);
    for (String row : AppLockerTest.rows(activity)) {
      System.out.println(row);
    }
    View screen = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
        Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/main_drawer.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
