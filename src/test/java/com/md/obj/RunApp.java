/*
 * Launches the app as the home screen would and records what its first screen shows. It resolves
 * the launcher activity from the manifest instead of naming a class, starts it with launcher
 * flags, waits for the home data, then draws the decor view, and any dialog on top, into one
 * bitmap. The texts of views inside the window are printed with the backend address, and the
 * bitmap is saved as a PNG.
 */
package com.md.obj;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.md.obj.base.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start: {@code mvn -B test -Dtest=RunApp}. AppTest starts the backend stand-in and
 * writes the "url"/"ulist" settings for it; this launches the manifest's launcher activity from the
 * launcher intent with the real Application, as Android does, waits for the first screen, prints
 * its texts and saves a screenshot to target/first-screen.png. Its name keeps it out of the normal
 * test run.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTest {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first matching activity is used; a manifest without a launcher activity fails here
        // with an index error.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Once the explicit class is set the package is cleared, so the component alone names the
        // target, as in a launcher's intent.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name).setPackage(null)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Activity main = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
        waitFor("home data", () -> MyApplication.getInstance().getHomeBean() != null);
        settle();

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; at xhdpi's 2x density a 360x640 dp
        // screen is at most 720x1280 px.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        System.out.println("First screen (" + info.activityInfo.name + ", backend " + backend.baseUrl() + "):");
        System.out.println("  screen: " + onScreen(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // A dialog is a window of its own: drawn dimmed and centred over the screen as Android shows it.
            View window = dialog.getWindow().getDecorView();
            // Alpha 153 of 255 is a 60% black veil over the whole screen, drawn before the dialog.
            canvas.drawColor(Color.argb(153, 0, 0, 0));
            // Translating by half the size difference centres the dialog, e.g. a 600 px wide
            // window on a 720 px shot starts 60 px in.
            canvas.translate((shot.getWidth() - window.getWidth()) / 2f, (shot.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            System.out.println("  dialog: " + onScreen(window));
        }
        File file = new File("target", "first-screen.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath() + " (" + shot.getWidth() + "x" + shot.getHeight() + ")");
    }

    /** The texts of the views that lie inside the window, in layout order. */
    private static List<String> onScreen(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // getGlobalVisibleRect is false for a view clipped out of the window, so views scrolled
        // off screen are skipped along with their children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
