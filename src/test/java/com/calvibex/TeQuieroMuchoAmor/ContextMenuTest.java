/*
 * Robolectric tests of the gallery's long-press menu. Each test gets a freshly set-up
 * Gallery98229, long-presses a thumbnail through longPress, and picks a menu item by its title
 * through choose, which then idles the main looper so posted work runs before the assertions. The
 * tests follow sharing through FileAssetProvider, the wallpaper copy and its "set as" chooser, the
 * request for the storage permission with its answers and rationale, and setting the wallpaper
 * directly when no app takes the chooser.
 */
package com.calvibex.TeQuieroMuchoAmor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ContextMenuTest {
    private static final String PHOTO1 = "Gallery98229/gallery_649624_604137_98229/photo1.jpg";
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so every test starts with its own activity and no
     * dialog open from another.
     */
    private final Gallery98229 gallery = Robolectric.buildActivity(Gallery98229.class).setup().get();

    /** Long-presses the thumbnail at the position and returns the context menu's dialog. */
    private AlertDialog longPress(int position) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // The child index equals the photo's position here because all the thumbnails of the grid
        // are laid out on screen at once.
        recycler.getChildAt(position).performLongClick();
        // The menu is the last dialog shown, and it is an AlertDialog with a list.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Long-presses the thumbnail at the position and picks the menu item with that title. */
    private void choose(int position, String title) {
        ListView list = longPress(position).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // A title that matches no item clicks nothing, and the test then fails on what it
            // expects to follow.
            if (title.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(null, i, i);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The stream is closed even when reading fails.
     */
    private static byte[] read(java.io.InputStream in) throws Exception {
        try (java.io.InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void longPressOffersWallpaperAndShareUnderATitle() {
        AlertDialog menu = longPress(0);
        ListAdapter items = menu.getListView().getAdapter();

        assertEquals("Photo", Shadows.shadowOf(menu).getTitle().toString());
        assertEquals(2, items.getCount());
        // The wallpaper item comes first, so its index is 0 and Share's is 1.
        assertEquals("Set as wallpaper", items.getItem(0).toString());
        assertEquals("Share", items.getItem(1).toString());
    }

    @Test
    public void shareServesThePhotoAssetToTheReceivingApp() throws Exception {
        // Position 1 is the second thumbnail, hence photo2.jpg below.
        choose(1, "Share");

        Intent chooser = Shadows.shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, whose stream extra is the content URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);

        // The resolver hands the URI to FileAssetProvider, so getType and openInputStream go
        // through assetPath and openAssetFile.
        ContentResolver resolver = app.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(stream));
        assertArrayEquals(read(app.getAssets().open("Gallery98229/gallery_649624_604137_98229/photo2.jpg")),
                read(resolver.openInputStream(stream)));
    }

    @Test
    public void grantedWallpaperCopiesThePhotoAndStartsTheSetAsChooser() throws Exception {
        // With the permission granted up front no request is made and the copy goes ahead at once.
        Shadows.shadowOf(app).grantPermissions(WRITE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Te Quiero Mucho Amor");

        choose(0, "Set as wallpaper");
        assertArrayEquals(read(app.getAssets().open(PHOTO1)), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        // The media scan is the first broadcast, sent for the copied file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Shadows.shadowOf(app).getBroadcastIntents().get(0).getAction());
        Intent attach = Shadows.shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The chooser gets a content URI to the copy rather than the file itself.
        assertEquals("content", attach.getData().getScheme());

        // A second wallpaper does not overwrite the first copy.
        choose(0, "Set as wallpaper");
        // The name wallpaper.jpg is taken, so the second copy gets the number 1.
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void wallpaperWithoutPermissionAsksForItAndGoesOnWhenGranted() {
        choose(0, "Set as wallpaper");
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(gallery).getLastRequestedPermission();
        // Request code 2 is the code onRequestPermissionsResult is called back with below.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
        // Robolectric records the system's permission screen as a started activity; taking it off
        // leaves only the app's own starts to check.
        Shadows.shadowOf(gallery).getNextStartedActivity(); // the system's permission request

        // The value -1 is PackageManager.PERMISSION_DENIED, and a denial starts nothing.
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{-1});
        assertNull(Shadows.shadowOf(gallery).getNextStartedActivity());
        Shadows.shadowOf(app).grantPermissions(WRITE);
        // The value 0 is PERMISSION_GRANTED, which resumes the wallpaper steps up to the chooser.
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{0});
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void rationaleDialogAsksOnlyOnOk() {
        // With a rationale due, the menu shows the explanation dialog before any request is made.
        Shadows.shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        choose(0, "Set as wallpaper");
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request), Shadows.shadowOf(rationale).getMessage().toString());

        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Cancel requests nothing.
        assertNull(Shadows.shadowOf(gallery).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // OK makes the same request, with code 2, that a missing permission makes without a
        // rationale.
        assertEquals(2, Shadows.shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void wallpaperIsSetDirectlyWhereNoAppTakesTheChooser() throws Exception {
        Shadows.shadowOf(app).grantPermissions(WRITE);
        // startActivity now throws when no activity resolves the intent, so the chooser finds no
        // app and the wallpaper is set directly.
        Shadows.shadowOf(app).checkActivities(true);
        // A wallpaper change that the app did not start shows no toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling delivers the broadcast before the toast is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        choose(0, "Set as wallpaper");
        assertNotNull(Shadows.shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The toast appears only for the change the app itself made.
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
