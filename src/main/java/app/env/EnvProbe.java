/*
 * Environment diagnostics. startEnvCheck runs an EnvChecker on a new thread, keeping blocking
 * network work off the caller. probeHost, called from that checker, tests one host in three logged
 * steps: DNS resolution, a raw connection on port 80, and an HTTP GET.
 */
package app.env;

import android.app.Application;
import android.util.Log;

import com.alibaba.mobileim.channel.network.http.b_2;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

import im.log.ImageCacheManager;
import im.log.LogEntry;
import im.log.LogFacade;

public class EnvProbe {
    public static boolean networkOk;
    public static boolean storageOk;

    private static ImageCacheManager<LogEntry> hostCache = new ImageCacheManager<LogEntry>(50);

    /**
     * Read by EnvChecker when it builds its network object.
     */
    static Application appContext;

    public static void startEnvCheck() {
        final EnvChecker runnable = new EnvChecker();
        new Thread(runnable).start();
    }

    public static void probeHost(final String host) {
        InetAddress ip = null;
        HttpURLConnection conn = null;
        try {
            ip = InetAddress.getByName(host);
        } catch (Exception e) {
            LogFacade.write(Log.ERROR, "im@env", "DNS解析失败host:" + host);
        }
        if (ip != null) {
            String ipAddress = ip.getHostAddress();
            LogFacade.write(Log.INFO, "im@env", "DNS解析成功 " + ipAddress + " for host:" + host);
            // 直接用socket连接80端口
            b_2 request = new b_2(host,80,"GET / HTTP/1.0");
            request.Vv();
            if(request.mk()) {
                LogFacade.write(Log.INFO, "im@env", "socket连接成功 " + ipAddress + " for host:" + host);
            } else {
                LogFacade.write(Log.ERROR, "im@env", "socket连接失败 " + ipAddress + " for host:" + host);
            }
        }
        try {
            URL url = new URL("http://" + host + "/");
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            int responseCode = conn.getResponseCode();
            // Only 200 and 301 count as success, so a 302 or a 404, for example, is logged as a
            // failure.
            if (responseCode == 200 || responseCode == 301) {
                LogFacade.write(Log.INFO, "im@env", "连接成功 http:// " + host + "/");
            } else {
                LogFacade.write(Log.ERROR, "im@env", "连接失败 http:// " + host + "/");
            }
        } catch (Exception e) {
            LogFacade.write(Log.ERROR,"im@env", "连接http:// " + host + "/ 出错"+e.getMessage());

        } finally {
            // conn is null when URL creation or openConnection threw, so disconnect runs only for
            // an opened connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
