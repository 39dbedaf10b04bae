package com.prirovel.zjsj.fragment.active;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prirovel.zjsj.bean.activity.ActivityDesInfo;

/**
 * Base of the pages of an activity's (competition's) detail screen. Each page gets the activity
 * through newInstance and reloads itself in onRefresh.
 */
public abstract class ActiveBaseFragment extends Fragment {

    /**
     * The activity the page shows, as handed to newInstance and kept in the arguments, so a page
     * that the framework makes again (after a rotation) still has it.
     */
    protected ActivityDesInfo mActiveDesInfo;

    /**
     * Creates a page of the given class for the activity.
     */
    public static <T extends ActiveBaseFragment> ActiveBaseFragment newInstance(ActivityDesInfo info, Class<T> pageClass) {
        ActiveBaseFragment fragment;
        try {
            fragment = pageClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(pageClass.getName() + " needs a public no-argument constructor", e);
        }
        fragment.mActiveDesInfo = info;
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActiveDesInfo = (ActivityDesInfo) requireArguments().getSerializable("info");
    }

    /**
     * Reloads the page's data (the detail screen's refresh).
     */
    public abstract void onRefresh();
}
