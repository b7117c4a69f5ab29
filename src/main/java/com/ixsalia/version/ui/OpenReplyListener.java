/*
 * Click handler that opens ReplyActivity from the loader's context, passing the loader's
 * version_id as the "version_id" extra; the clicked view itself is not read.
 */
package com.ixsalia.version.ui;

import android.content.Intent;
import android.view.View;

import com.ixsalia.version.view.ReplyActivity;

class OpenReplyListener implements View.OnClickListener {
        final ReplyPageLoader pageLoader;

        OpenReplyListener(ReplyPageLoader pageLoader) {
            this.pageLoader = pageLoader;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(pageLoader.context, ReplyActivity.class);
            intent.putExtra("version_id", pageLoader.version_id);
            pageLoader.context.startActivity(intent);
        }
    }
