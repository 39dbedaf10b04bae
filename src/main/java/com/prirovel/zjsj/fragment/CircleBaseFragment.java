package com.prirovel.zjsj.fragment;

import androidx.fragment.app.Fragment;

/**
 * 圈子详情相关fragment的基类
 */
public class CircleBaseFragment extends Fragment
{
}
