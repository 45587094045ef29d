/*
 * Builds the picker screen in code. onCreate reads the shared SelectionSpec, queries the device's
 * pictures into media, and lays a grid of square cells above an apply button. Tapping a cell
 * toggles a picture's path in selected, and the camera cell starts a capture into captureFile.
 * Both paths end in answer(), which returns a list of file paths under EXTRA_RESULT_SELECTION_PATH
 * and closes the screen. Each tap re-binds every cell so numbers and checks follow the selection.
 */
package com.drasalia.usercenter.matisse.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasalia.usercenter.matisse.MimeType;
import com.drasalia.usercenter.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The picker: a grid of the device's pictures of the chosen kinds (newest first), with a camera
 * cell first when capture is on. Tapping pictures selects up to maxSelectable of them, "完成"
 * answers their paths; a taken picture is answered at once.
 */
public class MatisseActivity extends AppCompatActivity {

    /**
     * Matisse.obtainPathResult reads the answer under this key.
     */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    /**
     * Marks the camera's result in onActivityResult; any other result is ignored.
     */
    private static final int REQUEST_CODE_CAPTURE = 24;

    /**
     * The spec is taken when the activity is constructed, so the settings must be made before the
     * picker starts.
     */
    private final SelectionSpec spec = SelectionSpec.getInstance();
    /**
     * The content URI string loads the thumbnail, while the file path is what gets selected and
     * answered.
     */
    private final List<String[]> media = new ArrayList<>(); // {uri, path}
    /**
     * Holds paths in tap order; a path's index plus one is its number in countable mode.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private Button btnApply;
    /**
     * Set by capture() and read when the camera answers.
     */
    private File captureFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        // Media must be loaded before the adapter is made, because the item count comes from it.
        loadMedia();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView grid = new RecyclerView(this);
        // For example, a 1080-pixel-wide screen with no expected size gives 1080 / 360 = 3
        // columns, and 400 gives 2. A size wider than the screen still gives 1 column.
        int cell = spec.gridExpectedSize > 0 ? spec.gridExpectedSize : 360;
        int columns = Math.max(1, getResources().getDisplayMetrics().widthPixels / cell);
        grid.setLayoutManager(new GridLayoutManager(this, columns));
        // The cell side is the width divided by the column count, so 2 columns on 1080 pixels make
        // 540-pixel cells that fill the row.
        grid.setAdapter(new MediaAdapter(getResources().getDisplayMetrics().widthPixels / columns));
        // Zero height with weight 1 lets the grid take all the room the button leaves.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        btnApply = new Button(this);
        btnApply.setOnClickListener(v -> answer(selected));
        root.addView(btnApply, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // This runs after btnApply exists; with nothing selected, the button starts disabled.
        updateApply();
    }

    private void loadMedia() {
        List<String> types = new ArrayList<>();
        // Builds one clause per kind, joined by OR, each with its own argument. JPEG and PNG give
        // two mime_type=? clauses with the arguments image/jpeg and image/png.
        StringBuilder where = new StringBuilder();
        for (MimeType type : spec.mimeTypes) {
            where.append(where.length() == 0 ? "" : " OR ").append(MediaStore.Images.Media.MIME_TYPE).append("=?");
            types.add(type.toString());
        }
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Projects the id as column 0 and the file path as column 1, newest first.
        // try-with-resources closes the cursor, and a null cursor leaves media empty.
        try (Cursor c = getContentResolver().query(images,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                where.toString(), types.toArray(new String[0]), MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                // The content URI is built by appending the row id to the images URI.
                media.add(new String[]{Uri.withAppendedPath(images, String.valueOf(c.getLong(0))).toString(), c.getString(1)});
            }
        }
    }

    private void updateApply() {
        btnApply.setEnabled(!selected.isEmpty());
        // For example, two pictures picked out of three shows 完成(2/3).
        btnApply.setText("完成(" + selected.size() + "/" + spec.maxSelectable + ")");
    }

    private void toggle(String path) {
        // A selected path is removed. A new one is added only while the count is below
        // maxSelectable, so at the limit a tap on another picture does nothing until one is
        // deselected.
        if (selected.remove(path)) {
            updateApply();
        } else if (selected.size() < spec.maxSelectable) {
            selected.add(path);
            updateApply();
        }
    }

    private void capture() {
        // isPublic picks the shared Pictures folder; otherwise the app's own external Pictures
        // folder is used.
        File dir = spec.captureStrategy != null && spec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Locale.US keeps the stamp's digits in ASCII whatever the device locale.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        captureFile = new File(dir, "JPEG_" + stamp + ".jpg");
        // The authority must match a FileProvider declared for this app.
        Uri uri = FileProvider.getUriForFile(this, spec.captureStrategy.authority, captureFile);
        // The grant flags let the camera app write the picture through the content URI.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the picker open. A successful one answers with that single
        // path, ignoring any grid selection.
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == RESULT_OK && captureFile != null) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(captureFile.getAbsolutePath());
            answer(paths);
        }
    }

    private void answer(ArrayList<String> paths) {
        // setResult comes before finish so that the caller receives the paths.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths));
        finish();
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The cell side in pixels, which is the same for every cell.
         */
        private final int size;

        MediaAdapter(int size) {
            this.size = size;
        }

        private int offset() {
            // When capture is on, the camera cell sits at position 0 and shifts every picture by
            // one.
            return spec.capture ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Child 0 is the picture and child 1 the centred label; onBindViewHolder finds them by
            // that order.
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            cell.addView(new ImageView(parent.getContext()), new FrameLayout.LayoutParams(size, size));
            TextView label = new TextView(parent.getContext());
            label.setTextColor(Color.WHITE);
            cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView label = (TextView) cell.getChildAt(1);
            if (position < offset()) {
                // The image is cleared because a recycled cell may still hold a thumbnail.
                image.setImageDrawable(null);
                image.setBackgroundColor(Color.DKGRAY);
                label.setText("拍照");
                cell.setOnClickListener(v -> capture());
                return;
            }
            // For example, with capture on, position 3 shows media entry 2.
            String[] item = media.get(position - offset());
            // The thumbnail is loaded at the cell side times thumbnailScale, which is 270 pixels
            // for a 540-pixel cell at 0.5.
            spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (size * spec.thumbnailScale), image, Uri.parse(item[0]));
            int index = selected.indexOf(item[1]);
            // An unselected picture gets an empty label. A selected one gets its 1-based order in
            // countable mode and a check otherwise, so with [a, b] selected, b shows 2.
            label.setText(index < 0 ? "" : spec.countable ? String.valueOf(index + 1) : "✓");
            cell.setOnClickListener(v -> {
                toggle(item[1]);
                // Every cell is re-bound because removing one path renumbers those after it:
                // deselecting a turns b's 2 into 1.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // The count is one more than the pictures when the camera cell is shown.
            return media.size() + offset();
        }
    }
}
