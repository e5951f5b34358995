package com.lorvavan;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.PhoneBook;
import standin.Push;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the app's host. Starts the backend stand-in and the host's media player, launches the launcher
 * activity (or the activity, or the fragment hosted alone, that -Dstart.activity names, with the
 * string extras that -Dstart.extras gives as key=value;key=value) as Android would, runs each service
 * that the app starts, delivers the pushed message that -Dstart.push gives as title:text once the
 * first screen is up, lets the main looper run, follows each activity that the app starts, and for
 * each screen prints its name and saves a PNG (with the dialog it shows) under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        Backstage.backend();
        PhoneBook.register();
        String name = System.getProperty("start.activity", "");
        String push = System.getProperty("start.push", "");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                name.isEmpty() ? "com.lorvavan.WelcomeActivity" : name);
        // Split at the first '=', so a value may contain '='; entries without '=' are skipped.
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // At most 8 screens, so activities that keep starting each other still end the run.
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            Activity activity;
            if (Fragment.class.isAssignableFrom(type)) {
                Fragment fragment = (Fragment) type.newInstance();
                // Extras become the fragment's arguments; commitNow adds it to a bare
                // FragmentActivity at once so its views exist before capture.
                fragment.setArguments(intent.getExtras() == null ? new Bundle() : intent.getExtras());
                activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            } else {
                activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            }
            // Each pending started service runs once, with flags 0 and start id 1.
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
            // Only on the first screen, after its services run; the title is split off at the
            // first ':'.
            if (screen == 1 && push.contains(":")) {
                Push.deliver(activity, push.substring(0, push.indexOf(':')), push.substring(push.indexOf(':') + 1));
            }
            // Three seconds for network answers and timers to land before the capture.
            Backstage.idle(3000);
            View decor = activity.getWindow().getDecorView();
            // createBitmap rejects a zero size, which a decor with no layout would give.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View box = dialog.getWindow().getDecorView();
                // Centers the dialog over the screen: a 1080 px decor and a 900 px box give a 90
                // px offset.
                canvas.translate((decor.getWidth() - box.getWidth()) / 2f, (decor.getHeight() - box.getHeight()) / 2f);
                box.draw(canvas);
            }
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("SCREEN " + screen + ": " + type.getName() + " -> " + png);
            // Starts made through the application context land on the application's queue, hence
            // the fallback.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // An implicit intent, such as a dial or browser view, names no component and ends the
            // walk.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("LEAVES THE APP: " + intent);
                intent = null;
            }
        }
    }
}
