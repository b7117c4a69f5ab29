package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's staff commands (part of the backend stand-in, BackendServer):
 * SERVICE_TYPE 20 adds a staff account to the shop of the boss whose phone and password come with it;
 * SERVICE_TYPE 162 takes the rows of a table that the app uploads, but for rows it holds with a later
 * nOperationTime (staff rights are kept in t_string;
 * a t_user row marked deleted closes that staff account, one with a new password or role changes the
 * account's); SERVICE_TYPE 164 takes the records of the
 * online sync, each row into the table it names under sTableName.
 */
final class AuthRoutes {

    private AuthRoutes() {
    }

    /**
     * Answers {"result": "TRUE", "data": the new t_user row as JSON text}; a phone that already has
     * an account gives data "1", a wrong boss account data "0".
     */
    static Map<String, Object> createUser(Map<String, Object> req) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("result", "FALSE");
        Object data = req.get("data");
        if (!(data instanceof Map)) {
            r.put("data", "0");
            return r;
        }
        Map<?, ?> d = (Map<?, ?>) data;
        BackendServer.Account boss = BackendServer.account(String.valueOf(d.get("BOSS_SUSERPHONE")));
        String phone = String.valueOf(d.get("user_phone"));
        if (boss == null || !BackendServer.passwordMatches(boss, String.valueOf(d.get("BOSS_SPASSWORD")))) {
            r.put("data", "0");
        } else if (BackendServer.account(phone) != null) {
            r.put("data", "1");
        } else {
            long userId = 1;
            List<Map<String, Object>> users = BackendServer.rows("t_user");
            for (Map<String, Object> user : users) {
                userId = Math.max(userId, BackendServer.toLong(user.get("_id"), 0) + 1);
            }
            // The app sends the hex digest of the password; the account keeps it as its password (not hashed
            // again, so the sync's plain password matches too). The app sends no role: a new account is
            // staff (150003, RoleBase.STAFF_ROLE), which the login answers.
            BackendServer.Account staff = new BackendServer.Account(phone, String.valueOf(d.get("password")),
                    boss.shopId, userId, "150003", boss.openMode);
            staff.passwordHash = String.valueOf(d.get("password"));
            BackendServer.accounts.put(phone, staff);
            Map<String, Object> user = BackendServer.row(userId, boss.shopId);
            user.put("nUserID", userId);
            user.put("sUserPhone", phone);
            user.put("sUserPassword", String.valueOf(d.get("password")));
            user.put("sUserName", String.valueOf(d.get("user_name")));
            user.put("nUserRole", 150003L);
            user.put("nDeletionFlag", 0L);
            user.put("sIsActive", "Y");
            user.put("nDateTime", System.currentTimeMillis());
            BackendServer.putRow("t_user", user);
            r.put("result", "TRUE");
            r.put("data", BackendServer.Json.write(user));
        }
        return r;
    }

    /** SERVICE_TYPE 162: TABLE_NAME and ROWS from the account of SUSERPHONE/SPASSWORD/NSHOPID. */
    static Map<String, Object> uploadTable(Map<String, Object> req) {
        Map<String, Object> r = new LinkedHashMap<>();
        BackendServer.Account account = BackendServer.account(String.valueOf(req.get("SUSERPHONE")));
        Object rows = req.get("ROWS");
        if (account == null || !BackendServer.passwordMatches(account, String.valueOf(req.get("SPASSWORD")))
                || !String.valueOf(account.shopId).equals(String.valueOf(req.get("NSHOPID"))) || !(rows instanceof List)) {
            r.put("success", "FALSE");
            return r;
        }
        for (Object row : (List<?>) rows) {
            if (row instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> values = (Map<String, Object>) row;
                // A row the server holds changed later (at the backend or by another POS) stays: the
                // upload sends every row of its period, also the older copies it downloaded.
                long sent = BackendServer.toLong(values.get("nOperationTime"), 0);
                if (BackendServer.rows(String.valueOf(req.get("TABLE_NAME"))).stream().anyMatch(held -> String.valueOf(held.get("_id"))
                        .equals(String.valueOf(values.get("_id"))) && BackendServer.toLong(held.get("nOperationTime"), 0) > sent)) {
                    continue;
                }
                BackendServer.putRow(String.valueOf(req.get("TABLE_NAME")), values);
                if ("t_user".equals(req.get("TABLE_NAME")) && BackendServer.toLong(values.get("nDeletionFlag"), 0) == 1) {
                    BackendServer.accounts.remove(String.valueOf(values.get("sUserPhone")));
                }
                // A staff account's changed password (the row keeps its hex digest) is the one its login takes.
                BackendServer.Account user = "t_user".equals(req.get("TABLE_NAME"))
                        ? BackendServer.account(String.valueOf(values.get("sUserPhone"))) : null;
                if (user != null && values.get("sUserPassword") != null
                        && !BackendServer.passwordMatches(user, String.valueOf(values.get("sUserPassword")))) {
                    user.passwordHash = String.valueOf(values.get("sUserPassword"));
                }
                // So is its role changed on the staff screen, which the login answers (LoginRequester keeps it).
                if (user != null && values.get("nUserRole") != null) {
                    user.userRole = String.valueOf(values.get("nUserRole"));
                }
            }
        }
        r.put("success", "TRUE");
        return r;
    }

    /**
     * SERVICE_TYPE 164: RECORDS, groups of {FLAG, ROWS}, from the account of SUSERPHONE/SPASSWORD/
     * NSHOPID; each row goes into the table it names under sTableName, as a 162 upload's rows do;
     * a row of a group of FLAG 3 (deleted on the POS) leaves that table.
     * A row that names no table refuses the whole request.
     */
    static Map<String, Object> uploadRecords(Map<String, Object> req) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", "FALSE");
        BackendServer.Account account = BackendServer.account(String.valueOf(req.get("SUSERPHONE")));
        Object groups = req.get("RECORDS");
        if (account == null || !BackendServer.passwordMatches(account, String.valueOf(req.get("SPASSWORD")))
                || !String.valueOf(account.shopId).equals(String.valueOf(req.get("NSHOPID"))) || !(groups instanceof List)) {
            return r;
        }
        List<Map<String, Object>> rows = new java.util.ArrayList<>();
        List<Map<String, Object>> deleted = new java.util.ArrayList<>();
        for (Object group : (List<?>) groups) {
            Object groupRows = group instanceof Map ? ((Map<?, ?>) group).get("ROWS") : null;
            Object flag = group instanceof Map ? ((Map<?, ?>) group).get("FLAG") : null;
            for (Object row : groupRows instanceof List ? (List<?>) groupRows : java.util.Collections.emptyList()) {
                if (!(row instanceof Map) || ((Map<?, ?>) row).get("sTableName") == null) {
                    r.put("message", "a record names no table");
                    return r;
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> values = new LinkedHashMap<>((Map<String, Object>) row);
                (flag instanceof Number && ((Number) flag).intValue() == 3 ? deleted : rows).add(values);
            }
        }
        for (Map<String, Object> values : rows) {
            BackendServer.putRow(String.valueOf(values.remove("sTableName")), values);
        }
        for (Map<String, Object> values : deleted) {
            BackendServer.removeRow(String.valueOf(values.get("sTableName")), values.get("_id"));
        }
        r.put("success", "TRUE");
        return r;
    }
}
