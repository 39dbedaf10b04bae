/*
 * Displays one cover image: onCreate reads the FamousChild stored under "famousChild" in the
 * arguments, and onCreateView inflates the page layout and has Glide load that object's cover URL
 * into its image view.
 */
package com.prirovel.zjsj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.FamousChild;

public class FamousListViewPagerFragment extends Fragment {

    private View view;
    private ImageView imageView;
    private FamousChild famousChild;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument must be set before creation, because onCreateView dereferences famousChild
        // without a null check.
        famousChild = (FamousChild) getArguments().getSerializable("famousChild");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_famouslist_viewpager, container, false);
        imageView = view.findViewById(R.id.imageView);

        // The load is tied to the hosting activity's lifecycle.
        Glide.with(getActivity()).load(famousChild.getCoverUrl()).into(imageView);


        return view;
    }
}
