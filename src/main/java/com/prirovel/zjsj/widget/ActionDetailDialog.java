/*
 * Shows a centered dialog with details of one activity. The two-argument constructor widens the
 * window to 70% of the screen and copies the bean's title, start time, end time and description
 * into text views. Those views were already found by initDailogView, which BaseDialog's
 * constructor calls. The confirm button just dismisses the dialog.
 */
package com.prirovel.zjsj.widget;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.ZhuanTiBean;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.utils.LogUtil;

public class ActionDetailDialog extends BaseDialog {

    private Button btnConfirm;
    protected DialogClickListener listener;
    private TextView tvTitle;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvDesc;



    public void setDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public ActionDetailDialog(Context context) {
        super(context);

    }

    /**
     * Runs the base setup through this(context) first, so the views exist before setDialogStatus
     * writes to them. The one-argument constructor leaves every text view at its layout default.
     */
    public ActionDetailDialog(Context context, ZhuanTiBean zhuanTiBean) {
        this(context);

        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值

        p.gravity = Gravity.CENTER;
        // Overrides the half-width set in BaseDialog. For example, on a 1080 px wide display the
        // width becomes (int)(1080 * 0.7) = 756.
        p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        window.setAttributes(p);

        setDialogStatus(zhuanTiBean);

    }



    /**
     * The bean must be non-null, because its getters are called directly after logging its Gson
     * form.
     */
    private void setDialogStatus(ZhuanTiBean zhuanTiBean) {
        LogUtil.d("当前活动信息:"+ GsonUtil.GsonString(zhuanTiBean));
        tvTitle.setText(zhuanTiBean.getTitle());
        tvStartTime.setText(zhuanTiBean.getStartTime());
        tvEndTime.setText(zhuanTiBean.getEndTime());
        tvDesc.setText(zhuanTiBean.getDescription());
    }

    /**
     * Called from BaseDialog's constructor after setContentView. It runs before this class's
     * constructor body, and these fields have no initializers, so the assigned views survive.
     */
    @Override
    public void initDailogView() {
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvDesc = (TextView) findViewById(R.id.tvDesc);



        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public int getDailogLayout() {
        return R.layout.dialog_action_detial;
    }


    public interface DialogClickListener {
        void onLeftBtnClick(View view);

        void onRightBtnClick(View view);

        void onSingleBtnClick(View view);
    }
}
