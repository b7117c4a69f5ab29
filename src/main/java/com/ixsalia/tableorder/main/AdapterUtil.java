package com.ixsalia.tableorder.main;

import app.pay.settings.PosSettings;

import android.view.View;
import android.widget.ListView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.scales.decoder.DefaultDecoder;
import com.ixsalia.scales.channel.SerialPortChannel;
import com.ixsalia.scales.model.WeightRecord;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.scales.ScaleDevice;

import java.io.File;
import java.util.ArrayList;

public class AdapterUtil {


	/**
	 * 电子秤读取相关 变量
	 */
    private static int scaleInterval = 50;

    /**
     * Loop flag of the reader thread. It is cleared once a weight arrives, which ends the loop
     * after the current sleep.
     */
    private static boolean scaleReading;
    private static ScaleReadThread scaleReader;

    private static void notifyWeight(ArrayList<WeightRecord> weight, SelectedProductAdapter scaleListener) {
        // Only the first record counts. A null or empty list keeps the thread polling.
        Double weight_d = weight != null && weight.size() > 0 ? weight.get(0).getWeight() : null;
        if (weight_d != null) {
            RootApplication.runOnUiThread(new WeightReadTask(weight_d, scaleListener));
            scaleReading = false;
        }
    }

	/**
	 * 读取电子秤的重量
	 * @param adapter 已选商品调用读取电子秤重量
	 */
	protected static void readScale(SelectedProductAdapter adapter) {
        // The external scale takes priority over the serial scale and is read synchronously. A
        // null weight means no scale is connected.
        if (PosSettings.getInstance().isExternalScaleEnabled()) {
            Double weight = ScaleManager.getInstance().readWeight();
            if (weight != null) {
                adapter.changeSelectedQuantity(weight);
            } else {
				ToastUtil.showToast(R.string.please_connect_the_scale);
            }
        } else if (PosSettings.getInstance().isSerialScaleEnabled()) {
            SerialPortChannel serialPort = new SerialPortChannel(new File("/dev/ttyS0"), 9600, 0);

            ScaleDevice scale = new ScaleDevice(serialPort, new DefaultDecoder());
            try {
                if (!scale.isOpened()) scale.open();

                scale.write(new byte[]{0x55, (byte) 0xAA});
                // The flag is set before the thread starts, so its loop runs at least once. It
                // then polls every scaleInterval ms (50).
                scaleReading = true;
                scaleReader = new ScaleReadThread(scale, adapter);
                scaleReader.start();
            } catch (Exception e) {
                // Open or write failures are only logged, the port is closed again, and no
                // reader thread is started.
                e.printStackTrace();
                scale.close();
            }
        }
    }


    /**
     * Opens the edit dialog of the row last selected (the one a tap added or merged into), as a tap on it
     * would. The tap is posted, so the row added just before is laid out first. Nothing happens on an empty list.
     */
    static void openLastSelectedItem(final SelectedProductAdapter adapter) {
        final ListView listView = adapter.listView;
        if (listView == null) {
            return;
        }
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter.getCount() <= 0) {
                    return;
                }
                int position = listView.getCheckedItemPosition();
                View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
                listView.performItemClick(row, position, listView.getItemIdAtPosition(position));
            }
        });
    }

    private static class ScaleReadThread extends Thread {
        ScaleDevice scale;
        SelectedProductAdapter selectedAdapter;

        @Override
        public void run() {
            while (scaleReading) {
                try {
                    ArrayList<WeightRecord> weights = scale.readWeights();
                    notifyWeight(weights, selectedAdapter);
                    sleep(scaleInterval);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any read or sleep exception stops polling.
                    break;
                }
            }
            // The port is closed once polling ends, after a weight or a failure.
            scale.close();
        }

        private ScaleReadThread(ScaleDevice scale, SelectedProductAdapter selectedAdapter) {
            this.scale = scale;
            this.selectedAdapter = selectedAdapter;
        }
    }
}
