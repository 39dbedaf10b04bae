/*
 * Checks the video recording hand-off. The screen's record button sends a video-capture intent
 * with an output Uri. The test plays the camera app: it writes a file there and registers a frame
 * for it in the shadow retriever. When the capture result comes back, the screen finishes with
 * code 101 and returns the video path and an extracted frame image file.
 */
package com.prirovel.zjsj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.prirovel.zjsj.JobTest;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest extends JobTest {

    /** A submission screen asks for a video: the camera app records it, its first frame and file come back. */
    @Test
    public void recordedVideoComesBackWithItsFirstFrame() throws IOException {
        CameraActivity camera = TestSupport.start(CameraActivity.class);
        camera.findViewById(R.id.recordVideoBtn).performClick();
        Intent capture = TestSupport.nextStarted();
        // The capture must go to the system camera action, not to a screen of the app.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());

        // The camera app writes the video where it was told to.
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is created in the cache directory under the last segment of the output Uri.
        File video = new File(camera.getCacheDir(), out.getLastPathSegment());
        try (FileOutputStream os = new FileOutputStream(video)) {
            // A few bytes are enough to create the file; the frame comes from the shadow, not from
            // decoding this content.
            os.write(new byte[] {0, 0, 0, 24});
        }
        // getFrameAtTime() reads the frame stored for time 1
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // No data intent is passed, because the video is already at the output location.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);

        assertTrue(camera.isFinishing());
        assertEquals(101, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        // "url" carries the video path and "path" the frame image; both extras must be present.
        assertEquals(video.getAbsolutePath(), result.getStringExtra("url"));
        assertTrue(new File(result.getStringExtra("path")).isFile());
    }
}
