/*
 * Binds each GalleryModel in FileListActivity's fileList to a grid cell with a thumbnail, the
 * name, and either the video length or the size in KB. The list is held by reference: the activity
 * refills it and this adapter only reads it and flips selection flags. In the activity's edit
 * mode, a tap toggles the item's selection and keeps selectedItemCount and the delete icon in
 * step. Outside edit mode, a tap opens the video player or the image viewer with the file's path.
 */
package com.welvavan.videoscope.Files;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvavan.videoscope.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    private FileListActivity context;
    private ArrayList<GalleryModel> fileList;
    /**
     * Taps here raise and lower it. FileListActivity reads it before deleting and resets it to 0
     * after a deletion or on leaving edit mode.
     */
    public int selectedItemCount = 0;

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView fileName;
        public TextView fileSize;
        public ImageView fileThumbnail;
        public ImageView filePlayButton;
        public ImageView fileSelection;
        public ImageView fileTick;
        public RelativeLayout parentLayout;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);

            fileName = (TextView) itemView.findViewById(R.id.file_name);
            fileSize = (TextView) itemView.findViewById(R.id.file_size);
            fileThumbnail = (ImageView) itemView.findViewById(R.id.file_thumbnail);
            filePlayButton = (ImageView) itemView.findViewById(R.id.file_play_button);
            fileSelection = (ImageView) itemView.findViewById(R.id.file_selection);
            fileTick = (ImageView) itemView.findViewById(R.id.file_tick);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.file_list_parent_view);
        }
    }

    public FileListAdapter(FileListActivity context, ArrayList<GalleryModel> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder fileViewHolder, final int position) {
        // The .mp4 test comes first. The activity only lists names that contain .jpg or .mp4, so
        // one of the two branches sets the thumbnail and size.
        if(fileList.get(position).getFile().getName().contains(".mp4")) {
            // A small video thumbnail is decoded from the file each time the cell is bound.
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(fileList.get(position).getFile().getAbsolutePath(),
                    MediaStore.Images.Thumbnails.MICRO_KIND);

            fileViewHolder.fileThumbnail.setImageBitmap(thumbnail);
            fileViewHolder.filePlayButton.setVisibility(View.VISIBLE);
            fileViewHolder.fileSize.setText(getVideoDuration(fileList.get(position).getFile()));

        } else if(fileList.get(position).getFile().getName().contains(".jpg")) {
            fileViewHolder.fileThumbnail.setImageURI(Uri.fromFile(fileList.get(position).getFile()));
            fileViewHolder.filePlayButton.setVisibility(View.GONE);
            // Uses integer KB, so 250,000 bytes shows as 244KB.
            fileViewHolder.fileSize.setText(fileList.get(position).getFile().length() / 1024 + "KB");
        }

        fileViewHolder.fileName.setText(fileList.get(position).getFile().getName());

        // There are three states: outside edit mode neither mark shows, while in edit mode either
        // the empty mark or the tick shows.
        if (context.isEditEnabled) {
            if (fileList.get(position).isSelected()) {
                fileViewHolder.fileSelection.setVisibility(View.GONE);
                fileViewHolder.fileTick.setVisibility(View.VISIBLE);
            } else {
                fileViewHolder.fileSelection.setVisibility(View.VISIBLE);
                fileViewHolder.fileTick.setVisibility(View.GONE);
            }
        } else {
            fileViewHolder.fileSelection.setVisibility(View.GONE);
            fileViewHolder.fileTick.setVisibility(View.GONE);
        }

        // The listener captures the position from this bind. notifyDataSetChanged after each
        // toggle rebinds every cell and renews these listeners.
        fileViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context.isEditEnabled) {
                    fileList.get(position).setSelected(!fileList.get(position).isSelected());

                    if (fileList.get(position).isSelected()) {
                        selectedItemCount += 1;
                    } else {
                        selectedItemCount -= 1;
                    }

                    // The icon turns active as soon as the count is 1 or more and turns inactive
                    // again at 0.
                    if (selectedItemCount <= 0) {
                        context.toggleDeleteButton(false);
                    } else {
                        context.toggleDeleteButton(true);
                    }

                    notifyDataSetChanged();

                } else {
                    // Each viewer reads the path from its own extra key, "VideoPath" or
                    // "imagePath".
                    if(fileList.get(position).getFile().getName().contains(".mp4")) {
                        Intent videoPlayer = new Intent(context, VideoPlayer.class);
                        videoPlayer.putExtra("VideoPath", fileList.get(position).getFile().getAbsolutePath());
                        context.startActivity(videoPlayer);
                    } else if(fileList.get(position).getFile().getName().contains(".jpg")) {
                        Intent intent = new Intent(context, ImageViewerActivity.class);
                        intent.putExtra("imagePath", fileList.get(position).getFile().getAbsolutePath());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Reads the duration in milliseconds and formats it as minutes and seconds. For example,
     * 125000 ms gives 2 min and 125-120=5 s, so "02:05". Minutes are not capped at 59, so 3725000
     * ms gives "62:05".
     */
    private String getVideoDuration(File videoFile) {
        String time = "00:00";
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

            mediaMetadataRetriever.setDataSource(context, Uri.fromFile(videoFile));
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mediaMetadataRetriever.release();
            long length = Long.parseLong(duration);

            time = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(length),
                    TimeUnit.MILLISECONDS.toSeconds(length) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(length))
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_list_item, parent, false);

        return new FileViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }
}
