package com.calvibex.TeQuieroMuchoAmor;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This activity displays the main photo gallery of all available wallpapers.
 */
public class Gallery98229 extends AndromoActivity implements PhotoClickListener {
    // Set to true to enable sharing of photos using the context menu popup.
    private static boolean sharingEnabled = true;

    // Wallpaper setting is offered unless the device support check rules it out.
    private static boolean wallpaperSupported = !DeviceSupport.isWallpaperBlocked();

    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    protected RecyclerView recyclerView;
    ThumbnailAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    int sessionId = -1;

    private int pendingPosition = -1;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    private boolean wallpaperPending = false;

    private int columnWidth = 0;
    private int spanCount = 0;
    int permissionRequestCode;
    private int selectedPosition;

    private static final int LAYOUT_LIST = 0;
    private static final int LAYOUT_GRID = 1;

    private int layoutMode = LAYOUT_GRID;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register a receiver to get notified when wallpaper changes
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This registration is paired with unregisterReceiver in onDestroy. If either call moves
        // to another lifecycle method, the other has to move with it.
        this.registerReceiver(wallpaperReceiver, filter);

        // -1 means no session yet, so the id is fetched only once per instance.
        if (sessionId == -1) {
            sessionId = AppSession.getId(this);
        }

        // Support for the toolbar to replace the activity title bar.
        setToolbarTitle(R.string.Gallery98229_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Calculate the desired cell width from the display size
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The cell target is a third of the shorter display side, so the grid is sized the
            // same way in portrait and landscape.
            int width = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Calculate the number of columns and actual width of each cell
            spanCount = display.getWidth() / width;
            // Round the column count up so cells never get wider than the target. At 1080x1920 the
            // target is 360, which gives 3 columns of 360. At 1920x1080 the target is also 360,
            // and 1920/360 = 5.33 becomes 6 columns.
            if (spanCount < (double) display.getWidth() / width) {
                spanCount++;
            }
            // Integer division may leave a few pixels unused. At 1920 wide with 6 columns each
            // cell is 320, with no remainder.
            columnWidth = display.getWidth() / spanCount;

            // Set up the RecyclerView
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case LAYOUT_LIST:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case LAYOUT_GRID:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new ThumbnailAdapter(this, columnWidth, this /*photoClickListener*/);
            if (layoutMode == LAYOUT_GRID) {
                // Spacing is added only in grid mode. List mode has no column gaps to fill.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // Create ad banner, if needed
        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Create ad banner, if needed
        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout);
    }

    @Override
    protected void setContentView() {
        //  Display the content layout from the layout XML resource
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Returns the activity title reported to analytics.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery98229_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.canReachParent(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Returns whether the activity should handle the custom window color.
     *
     * @return a flag indicating whether the activity is responsible for
     * showing the custom color or not.
     */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) { // context menu item selected
        // The item id holds the position of the selected thumbnail
        final int id = item.getItemId();
        // The item id is the adapter position given in onCreateContextMenu. NO_POSITION is never
        // used as an index into the photo arrays.
        if (id != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        // The position is stored because the permission result arrives later, in
                        // onRequestPermissionsResult. Request code 2 must match the case there.
                        permissionRequestCode = 2;
                        this.selectedPosition = id;
                        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(Gallery98229.this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(Gallery98229.this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                // Only the positive button requests the permission. The negative
                                // button dismisses the dialog, and the wallpaper is not set.
                                android.content.DialogInterface.OnClickListener okClickListener = new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(android.content.DialogInterface dialog, int which) {
                                        switch (which) {
                                            case android.content.DialogInterface.BUTTON_POSITIVE:
                                                android.support.v4.app.ActivityCompat.requestPermissions(Gallery98229.this,
                                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                            case android.content.DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };
                                new android.app.AlertDialog.Builder(this).setMessage(message)
                                        .setPositiveButton(android.R.string.ok, okClickListener)
                                        .setNegativeButton(android.R.string.cancel, okClickListener).create().show();
                            } else {
                                // This literal 2 must stay equal to permissionRequestCode and to
                                // the case in onRequestPermissionsResult.
                                android.support.v4.app.ActivityCompat.requestPermissions(Gallery98229.this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2); // callback is onRequestPermissionsResult
                            }
                        } else {
                            setAsWallpaper(this.selectedPosition);
                        }
                    }
                    // Returns true even when wallpaper is unsupported, so the event is consumed
                    // either way.
                    return true;
                // No item is added with group 2 in onCreateContextMenu, so this case only consumes
                // the event.
                case 2:
                    return true;
                case 3:
                    if (sharingEnabled) {
                        shareImage(id);
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Create the menu items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handle options menu selections.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the wallpaper from a selected photo.
     *
     * @param position The position in the gallery of the selected photo.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperSupported) {
            // Use the "set as" chooser unless the device is below API level 9 and
            // does not prefer it; otherwise set the wallpaper directly.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.prefersAttachData()) { // API level 9 (v2.3)
                if (wallpaperSupported) {
                    String path = getPhotoPath(position);
                    if (path != "") {
                        File sourceFile;

                        // Copies the asset to public storage with the "wallpaper" prefix and
                        // returns a file URI to the copy. Other apps cannot read the asset
                        // directly.
                        Uri sourceUri = prepareImageUri(position, wallpaperSupported);
                        sourceFile = new File(sourceUri.getPath());

                        String sourceFilePath = sourceFile.getAbsolutePath();
                        // Look up an existing MediaStore row for the copied file by its _data
                        // path.
                        Cursor imageCursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                "_data=? ",
                                new String[]{sourceFilePath}, null);

                        // Use ContentUri instead of the FileUri
                        if (imageCursor != null && imageCursor.moveToFirst()) {
                            int id = imageCursor.getInt(imageCursor
                                    .getColumnIndex(MediaStore.MediaColumns._ID));

                            sourceUri = Uri.withAppendedPath(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (sourceFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, sourceFilePath);
                            sourceUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            // The copy is missing, so no chooser is shown: tell the user.
                            sourceUri = null;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                    Toast.LENGTH_LONG).show();
                        }
                        if (imageCursor != null) {
                            imageCursor.close();
                        }

                        // Let the user pick an app to set the image as wallpaper.
                        if (sourceUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(sourceUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The receiving app needs the URI grant to open the image.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent attachIntent = Intent.createChooser(intent,
                                    getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chooser start outside this activity's task.
                            attachIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(attachIntent);
                            } catch (android.content.ActivityNotFoundException e) {
                                // No activity handles the intent: use the fallback handler if there
                                // is one, otherwise set the wallpaper directly.
                                if (WallpaperSupport.hasFallbackHandler()) {
                                    WallpaperSupport.handleFallback(this);
                                } else {
                                    try {
                                        if (path != "") {
                                            // Set the background image through the WallpaperManager.
                                            try {
                                                // Set before setStream so that the
                                                // ACTION_WALLPAPER_CHANGED broadcast shows the
                                                // success toast. It is reset on failure so that a
                                                // later, unrelated wallpaper change gives no toast.
                                                wallpaperPending = true;
                                                InputStream bkgInputStream = getResources().getAssets().open(path);
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                wallpaperManager.setStream(bkgInputStream);
                                                bkgInputStream.close();
                                            } catch (java.io.IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this,
                                                        R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e2) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else { // Pre-API level 9 (v2.3)
                String path = getPhotoPath(position);
                if (path != "") {
                    try {
                        // Same pending-flag handling as the direct path on newer APIs: set before
                        // the change, reset on IOException.
                        wallpaperPending = true;
                        InputStream bkgInputStream = getResources().getAssets().open(path);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(bkgInputStream);
                        bkgInputStream.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private Uri prepareImageUri(int position, boolean useContentUri) {
        Uri uri = null;
        String filePrefixString = "image";
        String fileExtensionString = ".jpg";
        String photoFileName;
        String path = getPhotoPath(position);

        // A path equal to "" gives a null URI, and nothing is copied.
        if (path != "") {
            uri = Uri.parse(path);
            if (uri != null) {
                photoFileName = uri.getLastPathSegment();
                // The asset name must contain a dot. With none, lastIndexOf returns -1 and
                // substring(-1) throws.
                fileExtensionString = photoFileName.substring(photoFileName.lastIndexOf("."));
                // Prepare the filename prefix and extension strings for the output file
                if (useContentUri) {
                    // The only caller passes true. In that case "flower.png" is saved as
                    // "wallpaper.png", or as "wallpaper1.png" if that name is taken.
                    filePrefixString = "wallpaper";
                    if (photoFileName != null && !"".equals(photoFileName)) {
                        fileExtensionString = photoFileName.substring(photoFileName.lastIndexOf("."));
                    }
                } else { // !useContentUri
                    if (photoFileName != null && !"".equals(photoFileName)) {
                        // With useContentUri false, the whole last segment, extension included,
                        // becomes the prefix.
                        filePrefixString = photoFileName;
                    }
                }


                // Prepare the access to the output file directory
                File destDir;
                // getExternalStoragePublicDirectory exists from API 8. Older devices build the
                // same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES),
                            File.separator + "Te Quiero Mucho Amor");
                } else {
                    destDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures"
                            + File.separator + "Te Quiero Mucho Amor");
                }

                // Create all non-existent parent directories (e.g. /mnt/sdcard/Pictures/Te Quiero Mucho Amor)
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }

                // Build a unique file URI for the output file
                String fileName = null;
                String absoluteDestName = destDir.getAbsolutePath();
                if (absoluteDestName != null) {
                    fileName = uniqueFileUri(absoluteDestName, filePrefixString,
                            fileExtensionString);
                }
                if (fileName != null) {
                    uri = Uri.parse(fileName); // This is a real file URI
                } else {
                    uri = null;
                }

                File destFile = null;
                if (uri != null) {
                    destFile = new File(uri.getPath());
                }

                // Copy the asset and ask the media scanner to index the new file
                if (destFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package;
                        // otherwise it throws. The IOException is only printed, and the URI is
                        // still returned even though no copy was made; setAsWallpaper then
                        // finds no file and shows the failure toast.
                        copyAsset(getResources().getAssets().openFd(path), destFile);
                        Intent intent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        // Asks the media scanner to index the new file so gallery apps and
                        // MediaStore queries can find it. The scan runs asynchronously.
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Null when the path is "" or no unique name could be built.
        return uri;
    }

    /**
     * Obtain a unique file URI for a file download.<br>
     * The location will be in <i>absoluteDestName</i>/<i>filePrefixString</i><i>fileExtensionString</i>.
     * If the file already exists the format of the name is changed to
     * <i>filePrefixString</i><i>count</i><i>fileExtensionString</i>, where <i>count</i> is an
     * incremental counter starting from 1.
     *
     * @param absoluteDestName    absolute path of the destination directory
     * @param filePrefixString    prefix to use in the generated file name
     * @param fileExtensionString extension to use in the generated file name
     * @return file URI using the prefix and extension strings
     */
    private static String uniqueFileUri(String absoluteDestName, String filePrefixString, String fileExtensionString) {
        // Names are tried in order: "wallpaper.jpg", then "wallpaper1.jpg", "wallpaper2.jpg" and
        // so on, until one does not exist.
        int count = 0;
        String fileNameString = filePrefixString + fileExtensionString;
        File destinationFile = new File(absoluteDestName, fileNameString);
        while (destinationFile.exists()) {
            count++;
            fileNameString = filePrefixString + count + fileExtensionString;
            destinationFile = new File(absoluteDestName, fileNameString);
        }
        return "file://" + absoluteDestName
                + File.separator + fileNameString;
    }

    /**
     * Copies the source asset descriptor to the specified file.
     * The original content of the file, if any, is truncated. If the file
     * does not exist, it is created.
     *
     * @param asset source asset descriptor for the file to be copied
     * @param file  the destination file for the copy: the file will be created if it does not exist
     * @throws IOException if reading, writing or closing the streams fails
     */
    private static void copyAsset(AssetFileDescriptor asset, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new BufferedInputStream(asset.createInputStream());
            // FileOutputStream truncates an existing file, or creates it if missing.
            out = new BufferedOutputStream(new FileOutputStream(file));

            byte[] buf = new byte[8192];
            int len;
            // read returns -1 only at end of stream. A zero-length asset still produces an empty
            // file.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The error is logged and rethrown so prepareImageUri can catch it.
            throw e;
        } finally {
            // Make sure the streams are always closed if used
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Shares the selected photo through a chooser.
     *
     * @param position position in the gallery of the selected photo.
     */
    private void shareImage(int position) {
        Intent shareIntent = null;
        if (sharingEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            // Retrieve the Android url for the image.
            String path = getPhotoPath(position);
            if (path != "") {
                // The share URI names the asset path under the app's FileAssetProvider authority.
                // Unlike the wallpaper path, no file is copied for sharing.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.calvibex.TeQuieroMuchoAmor.provider.FileAssetProvider/" + path));
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            } else {
                // An empty path launches no chooser.
                shareIntent = null;
            }
        }

        if (shareIntent != null) {
            startActivity(shareIntent);
        }
    }

    /**
     * Constructs the whole resource path for the selected photo.
     *
     * @param position position in the gallery of the selected photo.
     */
    private String getPhotoPath(int position) {

        // Positions index this array while the adapter indexes Gallery98229_photo_index_files.
        // Both arrays must list the photos in the same order and have the same length. An
        // out-of-range position throws ArrayIndexOutOfBoundsException.
        String[] photoFiles = getResources().getStringArray(R.array.Gallery98229_photo_files);
        String photoFileSubPath = photoFiles[position];
        // An entry equal to "" is returned unchanged, and callers treat it as "no photo".
        if (photoFileSubPath != "") {
            // Same asset folder as the thumbnails built in onBindViewHolder. Keep the two in step.
            photoFileSubPath = "Gallery98229" + "/" + "gallery_649624_604137_98229" + "/" + photoFileSubPath;
        }

        return photoFileSubPath;
    }

    /**
     * Listen for wallpaper change events, in response to which a success message will be displayed.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The toast appears only for changes started here, when wallpaperPending is set. Any
            // other wallpaper change is ignored.
            if (wallpaperPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public final void onPhotoClick(int position) {
        try {
            // The detail class is resolved by name at runtime. If it is absent the click does
            // nothing, because the exception is swallowed.
            Class<?> cls = Class.forName("com.calvibex.TeQuieroMuchoAmor" + ".Gallery98229" + "_Content");

            Intent i = new Intent(this, cls);
            // Reuse an existing instance of the detail activity on top of the stack
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            i.putExtra("index_position", position);
            Navigator.launch(this, i);
        } catch (ClassNotFoundException cause) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                // grantResults is empty when the request is cancelled, so its length is checked
                // before reading index 0.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Uses the position stored when the context menu item was chosen.
                    setAsWallpaper(this.selectedPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        private ImageLoader imageLoader = null;
        Resources resources;
        String[] photoFiles;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        int photoArrayRes = R.array.Gallery98229_photo_index_files;
        private PhotoClickListener clickListener;

        /**
         * Creates a new ThumbnailAdapter.
         */
        public ThumbnailAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);

            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(photoArrayRes);

            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // The item count comes from the index array. Click positions are later looked up in
            // the photo_files array.
            return photoFiles.length;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public final RecyclerView.ViewHolder
        onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, thumbnailSize, clickListener);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if ((thumbnailHolder != null) && (thumbnailHolder.thumbnail != null)) {
                String photoFileName = photoFiles[position];
                String filePath = "Gallery98229" + "/" + "gallery_649624_604137_98229" + "/" + photoFileName;

                // Load the thumbnail
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbnailHolder.thumbnail, filePath);
                // The tag marks the path of a load still in progress. It is cleared at once when
                // the loader returns a cached drawable synchronously.
                thumbnailHolder.thumbnail.setTag(filePath);
                BitmapDrawable thumbnail = this.imageLoader.loadDrawable(filePath, imageLoadCallback);
                if (thumbnail != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(thumbnail);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Provides a reference to the view for parts of the gallery item card.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public ThumbnailHolder(View view, int thumbnailSize, PhotoClickListener clickListener) {
                super(view);
                this.clickListener = clickListener;
                // Define a click listener for the entire row view
                view.setOnClickListener(this);
                // The context menu is registered only when it would have at least one item.
                if (wallpaperSupported || sharingEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Square cells, each one column width on a side.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // May be NO_POSITION (-1) if the item is being removed. That value is passed
                    // on to onPhotoClick as is.
                    final int adapterPosition = getAdapterPosition();
                    clickListener.onPhotoClick(adapterPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Add a custom popup menu containing wallpaper and sharing options
                final int adapterPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperSupported) {
                    // Group 1 is wallpaper and group 3 is share. onContextItemSelected dispatches
                    // on these group ids. The item id carries the position.
                    menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (sharingEnabled) {
                    menu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
