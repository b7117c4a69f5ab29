/*
 * Switches an ImageDetailFragment into its loading state: it hides the image, gif, placeholder and
 * error views, then shows the progress wheel and sets its value.
 */
package com.alibaba.mobileim.kit.chat;

import android.view.View;

import com.alibaba.mobileim.channel.util.LogUtil;

class ImageProgressTask implements Runnable {

    final ImageDetailFragment imageDetailFragment;

    final int progress;
    final String url;

    ImageProgressTask(ImageDetailFragment imageDetailFragment,int progress,String url) {
        this.imageDetailFragment = imageDetailFragment;

        this.progress = progress;
        this.url = url;
    }

    @Override
    public void run() {
        LogUtil.d("image", "jdoe.dev progress == " + this.progress + " url == "
                + this.url);
        double p = progress;
        imageDetailFragment.placeholderView.setVisibility(View.GONE);
        imageDetailFragment.errorView.setVisibility(View.GONE);
        imageDetailFragment.imageView.setVisibility(View.GONE);
        imageDetailFragment.gifView.setVisibility(View.GONE);
        imageDetailFragment.progressLayout.setVisibility(View.VISIBLE);
        imageDetailFragment.progressWheel.setVisibility(View.VISIBLE);
        // Progress is scaled by 3.6 in double arithmetic and truncated: 50 becomes 180, 100
        // becomes 360 and 33 becomes 118.
        imageDetailFragment.progressWheel.setProgress((int) (p * 3.6));

    }
}
