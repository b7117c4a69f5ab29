package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backup store of the backend stand-in (part of stubs/server/BackendServer).
 * .../fileHttpBackup.php (NUSERID, KEY, FILE in Base64) keeps the file as the user's latest backup
 * and answers "1", or "0" when no file came.
 */
public final class BackupRoutes {
    private static final Map<String, byte[]> backups = new ConcurrentHashMap<>();

    private BackupRoutes() {
    }

    /** The latest backup a user uploaded, or null. */
    public static byte[] latestOf(String userId) {
        return backups.get(userId);
    }

    static boolean handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        if (!path.endsWith("fileHttpBackup.php")) {
            return false;
        }
        BackendServer.calls.add("path:fileHttpBackup.php");
        String file = params.get("FILE");
        String userId = params.get("NUSERID");
        if (file == null || file.isEmpty() || userId == null) {
            BackendServer.send(ex, 200, "0", "text/plain");
            return true;
        }
        backups.put(userId, Base64.getDecoder().decode(file));
        BackendServer.send(ex, 200, "1", "text/plain");
        return true;
    }
}
