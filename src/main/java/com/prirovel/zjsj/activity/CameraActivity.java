package com.prirovel.zjsj.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cjt2325.cameralibrary.util.FileUtil;
import com.prirovel.zjsj.R;

import java.io.File;

/**
 * Capture screen of the submission and post screens: takes a photo or records a video with the
 * device's camera app and hands the result back. Result code 102 carries the photo in "path";
 * 101 carries the video's first frame in "path" (shown in the grid) and the video in "url" (the
 * upload). Closing the screen returns RESULT_CANCELED.
 */
public class CameraActivity extends BaseActivity {

    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final int RESULT_VIDEO = 101;
    private static final int RESULT_PHOTO = 102;

    /**
     * The file the camera app writes to.
     */
    private File outputFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView() {
        setToolbarTitle("拍摄");
        findViewById(R.id.takePhotoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", REQUEST_PHOTO);
            }
        });
        findViewById(R.id.recordVideoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", REQUEST_VIDEO);
            }
        });
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
    }

    private void capture(String action, String suffix, int requestCode) {
        // The cache folder is one of the FileProvider's roots; the camera app writes there through
        // the granted uri.
        outputFile = new File(getCacheDir(), "capture_" + System.currentTimeMillis() + suffix);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".camera.fileprovider", outputFile);
        Intent intent = new Intent(action)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the user on this screen to try again or close it.
        if (resultCode != RESULT_OK || outputFile == null || !outputFile.isFile()) {
            return;
        }
        if (requestCode == REQUEST_PHOTO) {
            setResult(RESULT_PHOTO, new Intent().putExtra("path", outputFile.getAbsolutePath()));
            finish();
        } else if (requestCode == REQUEST_VIDEO) {
            String framePath = firstFrame(outputFile);
            if (TextUtils.isEmpty(framePath)) {
                Toast.makeText(this, "获取视频缩略图失败", Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_VIDEO, new Intent()
                    .putExtra("path", framePath)
                    .putExtra("url", outputFile.getAbsolutePath()));
            finish();
        }
    }

    /**
     * Saves the video's first frame as a picture, the way the submission screens do for picked
     * videos.
     *
     * @return the picture's path, or null when no frame could be read
     */
    private String firstFrame(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime();
            return frame == null ? null : FileUtil.saveBitmap("JCamera", frame);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing left to free.
            }
        }
    }
}
