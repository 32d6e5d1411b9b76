/*
 * Screen for the video tutorial whose initView only sets the status bar, the centred title and the
 * back action over the activity_video layout.
 */
package com.solvirio.salesman.activity;

import com.solvirio.salesman.R;
import com.universalvideoview.UniversalMediaController;

/**
 * 播放教程
 */
public class ShowVideoActivity extends com.drarilor.business.base.BaseActivity {


    UniversalMediaController mMediaController;

    @Override
    public int getContentViewId() {
        return R.layout.activity_video;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("视频教程");
        setLeftBack();
    }
}
