/*
 * Runs the topic publishing screen against pictures seeded into external storage. The first test
 * picks two pictures, publishes and rates the club. The second fills the nine-picture limit,
 * removes one through a confirm dialog, and checks that leaving the picker with back keeps the
 * earlier choice. Each trip to the picker starts with openPicker and ends with handBack, which
 * hands the picker's result over by hand.
 */
package com.example.administrator.dididaqiu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.example.administrator.dididaqiu.activity.GradeActivity;
import com.example.administrator.dididaqiu.activity.MainActivity;
import com.example.administrator.dididaqiu.publishtopic.PublishTopicActivity;
import com.example.administrator.dididaqiu.publishtopic.SelectPictureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicTest extends AppTestBase {
    /**
     * The last cell of the topic grid holds this value instead of a path while fewer than nine
     * pictures are chosen.
     */
    private static final String ADD_TILE = "assets://add_pic.png";

    @Test
    public void pickTwoPicturesPublishAndRateTheClub() throws Exception {
        putPicture(Environment.DIRECTORY_DCIM, "a.png", "ad/1.png");
        putPicture(Environment.DIRECTORY_PICTURES, "b.png", "club/logo1.png");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_radiobutton2);
        click(main, R.id.service_publishtopic);
        PublishTopicActivity publish = waitForStarted(main, PublishTopicActivity.class);
        GridView grid = (GridView) publish.findViewById(R.id.publishtopic_gridview);
        assertEquals(1, grid.getCount());   // only the add tile

        SelectPictureActivity picker = openPicker(publish, grid);
        GridView pictures = (GridView) picker.findViewById(R.id.selectpicture_gridview);
        assertEquals(2, pictures.getCount());
        // The clicked view is null, so this only works while the picker's item listener goes by
        // position alone.
        pictures.performItemClick(null, 0, 0);
        pictures.performItemClick(null, 1, 1);
        assertEquals("已选择 2/9", text(picker, R.id.selectpicture_count));
        click(picker, R.id.selectpicture_done);
        handBack(publish, picker);
        assertEquals(3, grid.getCount());   // the two pictures and the add tile
        assertTrue(((String) grid.getItemAtPosition(1)).endsWith("Pictures/b.png"));

        click(publish, R.id.publishtopic_publish);
        Bitmap shown = ((BitmapDrawable) ((ImageView) publish.findViewById(R.id.publishtopic_image)).getDrawable()).getBitmap();
        // The preview shows the last chosen picture, b.png, so its size is that of the club logo
        // seed.
        assertEquals(64, shown.getWidth());
        assertEquals(48, shown.getHeight());

        click(publish, R.id.publishtopic_club);
        GradeActivity grade = waitForStarted(publish, GradeActivity.class);
        ((RatingBar) grade.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals("很好", text(grade, R.id.gradetext));
        click(grade, R.id.gradeok);
    }

    @Test
    public void pickerTakesAtMostNineATapAsksBeforeRemovingAndBackKeepsTheChoice() throws Exception {
        for (int i = 0; i < 10; i++) {
            putPicture(Environment.DIRECTORY_PICTURES, "p" + i + ".png", "ad/1.png");
        }
        // p8, the ninth and last chosen, is smaller than the others.
        ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "png",
                new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/p8.png"));
        PublishTopicActivity publish = start(PublishTopicActivity.class);
        GridView grid = (GridView) publish.findViewById(R.id.publishtopic_gridview);
        SelectPictureActivity picker = openPicker(publish, grid);
        GridView pictures = (GridView) picker.findViewById(R.id.selectpicture_gridview);
        for (int i = 0; i < 10; i++) {
            // The tenth tap goes past the limit: it is refused with a toast, and the grid later
            // holds nine, so p9 is never taken.
            pictures.performItemClick(null, i, i);
        }
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        click(picker, R.id.selectpicture_done);
        handBack(publish, picker);
        assertEquals(9, grid.getCount());
        assertTrue(((String) grid.getItemAtPosition(8)).endsWith("p8.png"));   // a full grid has no add tile
        // Publishing takes all nine: the preview shows the last one, p8.
        click(publish, R.id.publishtopic_publish);
        assertEquals(32, ((BitmapDrawable) ((ImageView) publish.findViewById(R.id.publishtopic_image)).getDrawable()).getBitmap().getWidth());

        grid.performItemClick(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认移除图片？", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button handling is posted to the main looper, so the looper is idled before
        // the grid is read.
        shadowOf(getMainLooper()).idle();
        // Removing p0 moves every picture up one cell, and with eight left the add tile comes back
        // in the last cell.
        assertTrue(((String) grid.getItemAtPosition(0)).endsWith("p1.png"));
        assertEquals(ADD_TILE, grid.getItemAtPosition(8));

        // Back from the picker drops what was tapped there and keeps the earlier choice.
        picker = openPicker(publish, grid);
        assertEquals("已选择 8/9", text(picker, R.id.selectpicture_count));
        pictures = (GridView) picker.findViewById(R.id.selectpicture_gridview);
        pictures.performItemClick(null, 0, 0);
        // Back must finish the picker, which handBack asserts; the grid must then keep the earlier
        // eight and the add tile, with the tap made in the picker dropped.
        picker.onBackPressed();
        handBack(publish, picker);
        assertEquals(9, grid.getCount());
        assertTrue(((String) grid.getItemAtPosition(0)).endsWith("p1.png"));
        assertEquals(ADD_TILE, grid.getItemAtPosition(8));
    }

    /**
     * Copies a seed picture, by a path relative to the working directory, into a folder of
     * external storage; Files.copy throws if the target exists, so each name is used once per
     * test.
     */
    private static void putPicture(String folder, String name, String seedPicture) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        Files.copy(new File("stubs/server/data/hcyr/Uploads/" + seedPicture).toPath(), new File(dir, name).toPath());
    }

    /** Taps the add tile, the last cell of the grid. */
    private static SelectPictureActivity openPicker(PublishTopicActivity publish, GridView grid) {
        // Valid only while the grid ends with the add tile; on a full grid of nine this would tap
        // a picture instead.
        grid.performItemClick(null, grid.getCount() - 1, grid.getCount() - 1);
        return waitForStarted(publish, SelectPictureActivity.class);
    }

    /** Delivers the picker's result to the topic screen, as the system does when it finishes. */
    private static void handBack(PublishTopicActivity publish, Activity picker) {
        // Robolectric does not pass a finished activity's result back by itself; this hands the
        // picker's start intent, result code and result data to the topic screen's result
        // callback.
        assertTrue(picker.isFinishing());
        shadowOf(publish).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
