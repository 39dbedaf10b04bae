/*
 * Dialog that shows a circular progress bar while a video is saved. The caller pushes progress
 * values through updateProgress. The back key and outside touches are turned off, so the cancel
 * icon is the user's way to close it, and it calls the DownloadCallback's cancel before
 * dismissing.
 */
package com.prirovel.zjsj.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovel.zjsj.R;

public class VideoSavingDialog extends BaseDialog {
    private CircleProgressBar circle_progress;
    public VideoSavingDialog(Context context,DownloadCallback callback) {
        super(context);
        circle_progress = findViewById(R.id.cicle_progress);
        ImageView iv_cancle = findViewById(R.id.iv_cancle);
        TextView tv_down_load = findViewById(R.id.tv_down_load);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null callback is allowed, and in that case the dialog is just dismissed.
                if (callback!=null){
                    callback.cancel();
                }
                dismiss();
            }
        });

    }

    @Override
    public int getDailogLayout() {
        return R.layout.content_dialog_video_saving;
    }

    @Override
    public void initDailogView() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    /**
     * The value is passed to the bar unchanged, so its valid range is whatever CircleProgressBar
     * accepts.
     */
    public void updateProgress(int curProgress){
        circle_progress.setCurProgress(curProgress);
    }

    public interface DownloadCallback{
        void cancel();
    }
}
