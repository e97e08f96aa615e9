/*
 * Shows one image file full screen, with the file's name as the toolbar title and a white back
 * arrow that closes the screen. The path comes from the "imagePath" extra that FileListAdapter
 * sets.
 */
package com.welvavan.videoscope.Files;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.welvavan.videoscope.R;

import java.io.File;

public class ImageViewerActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView fileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        setToolBar();

        fileImage = (ImageView) findViewById(R.id.file_image);
        // The path extra is read again here and turned into a file URI for the ImageView.
        fileImage.setImageURI(Uri.fromFile(new File(getIntent().getStringExtra("imagePath"))));
    }

    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.image_viewer_toolbar);
        // The title is only the last part of the path, without its folders.
        toolbar.setTitle(new File(getIntent().getStringExtra("imagePath")).getName());
        setSupportActionBar(toolbar);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.arrow);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled here. It finishes the activity and returns to the file
        // grid.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
