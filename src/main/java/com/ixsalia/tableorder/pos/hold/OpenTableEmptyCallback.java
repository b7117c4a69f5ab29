/*
 * Response handler whose handleResponse body is empty, so any network response passed to it is
 * dropped and no TableOperationException ever comes from it.
 */
package com.ixsalia.tableorder.pos.hold;

import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.ResponseHandler;
import com.ixsalia.opentable.common.TableOperationException;

class OpenTableEmptyCallback implements ResponseHandler{
    final OpenTableSettingActivity activity;
    OpenTableEmptyCallback(OpenTableSettingActivity activity){
        this.activity=activity;
    }
    @Override
    public void handleResponse(NetworkResponse response) throws TableOperationException {

    }
};
