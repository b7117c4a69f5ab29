/*
 * Runnable that logs the state of external storage first and the network second, each as an info
 * or error entry under the same tag. When the network branch passes, it goes on to test a host
 * through EnvProbe.probeHost.
 */
package app.env;

import android.os.Environment;
import android.util.Log;

import com.alibaba.mobileim.channel.network.a_2;
import com.alibaba.mobileim.channel.network.d_2;

import app.image.MessageUtils;
import im.log.LogFacade;

final class EnvChecker implements Runnable {

    @Override
    public void run() {
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            long free = MessageUtils.getFreeSpaceMb();
            // A reading below 3, such as 2, logs an error, and 3 or more logs info.
            if(free < 3) {
                LogFacade.write(Log.ERROR,"im@env","内存卡空间不足，请检查");
            } else {
                LogFacade.info("im@env","内存卡运行正常");
            }
        } else {
            LogFacade.write(Log.ERROR,"im@env","内存卡不可用，请检查");
        }
        final a_2 networkMonitor = new d_2(EnvProbe.appContext);
        if(networkMonitor.kj()) {
            LogFacade.info("im@env","网络类型:"+networkMonitor.getNetworkType()+" 可用");
            EnvProbe.probeHost("m.shop.example");
        } else {
            LogFacade.write(Log.ERROR,"im@env","网络不可用，请打开网络设置，设置可用网络");
        }
    }
}
