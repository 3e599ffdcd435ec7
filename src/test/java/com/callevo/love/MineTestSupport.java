package com.callevo.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** What the Mine and settings tests share: taps past the repeated-tap guard, dialogs, the picker. */
public abstract class MineTestSupport extends AppTestSupport {

    protected static void tap(Activity activity, int id) {
        tap(view(activity, id));
    }

    /** Opens the Mine tab, once the home tab has its answers, and returns its view. */
    protected static View mineTab(MainActivity main) {
        settle();
        tap(main, R.id.id_ll_mine);
        Fragment mine = main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout);
        assertNotNull(mine);
        return mine.getView();
    }

    /** Starts the program as this user and opens a row of the Mine tab. */
    protected <T extends Activity> T openFromMine(String phone, int row) {
        MainActivity main = launchAs(phone);
        tap(mineTab(main).findViewById(row));
        return next(main);
    }

    /** The view showing exactly this text, in a tree. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        return dialog;
    }

    /** Taps the button with this text on the dialog shown last. */
    protected static void answerDialog(String button) {
        TextView view = withText(latestDialog().getWindow().getDecorView(), button);
        assertNotNull("button " + button, view);
        tap(view);
    }

    /** Picks the row with this text from the ListView under root. */
    protected static void pickFromList(View root, String item) {
        ListView list = findList(root);
        assertNotNull("a list", list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + item);
    }

    private static ListView findList(View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The item view at a position, after a layout pass. */
    protected static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position, holder);
        return holder.itemView;
    }

    /** A small PNG in the app's cache, as a picture on the device. */
    protected static File pictureFile(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Answers the system picker the screen opened with this file. */
    protected static void answerPicker(Activity activity, File picture) {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitUntil("the picker", () -> (asked[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_GET_CONTENT, asked[0].intent.getAction());
        shadowOf(activity).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the given one starts, as an intent, without opening it. */
    protected static Intent started(Activity from) {
        Intent[] started = new Intent[1];
        waitUntil("a screen started by " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }
}
