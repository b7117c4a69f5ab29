/*
 * Serves order-tool requests that arrive on a Netty channel and answers each through
 * ServerMessageSender with a numeric status code. Most handlers DES-decode the payload, stamp the
 * JSON with the operation's create time, and DES-encode the reply. printOrderDetail copies the app
 * database into the work directory, exports and restores it into one file, encrypts that file into
 * the download directory and replies with its URL. appendOrderCopy uses the lookup result as a
 * status, and on -1 opens TableOrderActivity, pushes the order to the other clients through
 * printOrderWithStatus and stores it through recordOrder.
 */
package com.ixsalia.tableorder.ordertool.dispatch;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.dcb.api.server.ServerPaths;
import com.ixsalia.dcb.api.server.ServerService;
import com.ixsalia.dcb.api.server.message.ServerMessageSender;
import com.ixsalia.models.PendingOrderDao;
import com.ixsalia.opentable.TableOrderSubmitter;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.model.TableMessageSender;
import com.ixsalia.ordertool.lookup.AreaIndexLookup;
import com.ixsalia.ordertool.printer.ReceiptPrinter;
import com.ixsalia.tableorder.main.TableOrderActivity;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StringUtils;

import app.crypto.DesCipher;
import app.common.crypto.FileCrypto;
import app.common.database.DatabaseExporter;
import app.pay.order.api.model.OperationInfo;
import app.common.socket.server.util.FileImporter;
import app.common.socket.server.util.FileUtils;
import app.debug.log.ServiceUtil;

import io.netty.channel.ChannelHandlerContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

class OrderCommandHandler implements ReceiptPrinter {
    @Override
    public void printOrder(Context context, String payload, ChannelHandlerContext ctx, int socketId, OperationInfo operationInfo) {
        // Declared outside the try so the JSONException branch can still return the processed
        // text.
        String decrypted = null;
        try {
            // The decoded payload serves as the request that processRequest evaluates against the
            // operation's own payload.
            String key = DesCipher.decode(payload);
            decrypted = OpenTableUtils.processRequest(context, key, operationInfo.getPayload());
            JSONObject jo = new JSONObject(decrypted);
            OpenTableUtils.attachCreateTime("2", operationInfo.getCreateTime(), jo);
            try {
                // Status is -3 when StringUtils.isNull holds for the processed text, otherwise -1.
                ServerMessageSender.send(ctx, socketId, StringUtils.isNull(decrypted) ? -3 : -1, "", DesCipher.encode(jo.toString()), "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                // A parse failure answers -2 and returns the unparsed text, re-encoded.
                ServerMessageSender.send(ctx, socketId, -2, "", DesCipher.encode(decrypted), "0");
            } catch (Exception sendException) {
                sendException.printStackTrace();
            }
        }
    }

    @Override
    public void printOrderDetail(Context context, String payload, String rootPath, String timeStamp, ChannelHandlerContext ctx, int socketId, long clientMaxVer, OperationInfo operationInfo) {
        try {
            DatabaseExporter databaseExporter = new DatabaseExporter();
            // The live database file is only copied, and all further work uses that copy.
            String orginDatabasePath = "/data/data/" + context.getPackageName() + "/ixsalia.db";
            // The payload becomes part of every file name, e.g. payload "42" gives the copy
            // "download_42.lqcopy", the export "download_42.lqfinal" and the served file
            // "download_42.lq".
            String copydownloadPath = "download_" + payload + ".lq";
            String demotedcopydownloadPath = ServerPaths.getWorkDirectory() + copydownloadPath + "copy";
            String tobedecodedfinalfilePath = ServerPaths.getWorkDirectory() + copydownloadPath + "final";
            // These checks run before any file is written, so a payload whose canonical path
            // leaves the work or download directory raises IOException and ends in the reply with
            // status 0.
            requireInside(ServerPaths.getWorkDirectory(), demotedcopydownloadPath);
            requireInside(ServerPaths.getWorkDirectory(), tobedecodedfinalfilePath);
            requireInside(ServerPaths.getWorkDirectory(), ServerPaths.getWorkDirectory() + copydownloadPath);
            requireInside(ServerPaths.getDownloadDirectory(), ServerPaths.getDownloadDirectory() + copydownloadPath);
            FileUtils.copyFile(orginDatabasePath, demotedcopydownloadPath);
            SQLiteDatabase downloadTempDB = SQLiteDatabase.openDatabase(demotedcopydownloadPath, null, 16);
            try {
                // Removes a leftover export from an earlier request with the same payload before
                // exporting into that name.
                FileUtils.deleteFile(ServerPaths.getWorkDirectory() + copydownloadPath + "final");
                databaseExporter.exportTable(downloadTempDB, ServerPaths.getWorkDirectory(), copydownloadPath + "final", "T_STRING", "all", false);
                databaseExporter.exportAll(downloadTempDB, ServerPaths.getWorkDirectory(), copydownloadPath + "final", false);
            } catch (Exception e) {
                // On export failure the copy is closed and both temporary files are deleted before
                // rethrowing, so the outer catch replies 0.
                downloadTempDB.close();
                FileUtils.deleteFile(demotedcopydownloadPath);
                FileUtils.deleteFile(tobedecodedfinalfilePath);
                throw e;
            }
            downloadTempDB.close();
            String originFullFile = ServerPaths.getWorkDirectory() + copydownloadPath;
            String encryptedFullFile = ServerPaths.getDownloadDirectory() + copydownloadPath;
            // The restore mode turns the export into originFullFile, and its success flag decides
            // whether encryption is attempted.
            boolean successLoadingDatabaseFile = new FileImporter(context, tobedecodedfinalfilePath, originFullFile, "", FileImporter.MODE_RESTORE).succeeded;
            // The password is a plain concatenation, e.g. rootPath "/r", timeStamp "123" and
            // payload "42" give "/r12342".
            String passwordForDownload = rootPath + timeStamp + payload;
            if (successLoadingDatabaseFile)
                successLoadingDatabaseFile = FileCrypto.encryptFile(originFullFile, encryptedFullFile, passwordForDownload);
            // Temporary files are removed whether or not import or encryption succeeded, so only
            // the encrypted file in the download directory remains.
            FileUtils.deleteFile(originFullFile);
            FileUtils.deleteFile(demotedcopydownloadPath);
            FileUtils.deleteFile(tobedecodedfinalfilePath);
            SendResultLogListener sendResultLogListener = new SendResultLogListener(this);
            // Replies with the URL under which the encrypted copy can be downloaded
            ServerMessageSender.sendWithListener(ctx, socketId, successLoadingDatabaseFile ? 1 : 0, "", "http://" + NetworkUtils.getLocalIp() + ":"
                            + ServiceUtil.getDownloadPort(clientMaxVer)
                            + "/" + copydownloadPath, "",
                    sendResultLogListener);
        } catch (Exception e) {
            try {
                // Any failure above, including a rejected path, answers status 0 with empty
                // fields.
                ServerMessageSender.send(ctx, socketId, 0, "", "", "");
            } catch (JSONException sendException) {
                sendException.printStackTrace();
            }
        }
    }

    // Guess: appendOrderWithFlag and appendOrderCopy share one signature; which of them was submitOrderAsync/submitOrder is not known.
    @Override
    public void appendOrderWithFlag(StringBuffer startUpSb, boolean isComAliveAccount, String data, Context context, ChannelHandlerContext ctx, int method, AreaIndexLookup lookup, OperationInfo operationInfo) {
        try {
            // The router is built with the order type that is current when the request arrives.
            OrderToolRouter tableMessageCallback = new OrderToolRouter(OpenTableUtils.getOrderType());
            TableMessageSender tableMessageSender = new TableMessageSender(context, tableMessageCallback);
            String decodedData = DesCipher.decode(data);
            JSONObject doc = new JSONObject(decodedData);
            OpenTableUtils.attachCreateTime("2", operationInfo.getCreateTime(), doc);
            String encodedDoc = DesCipher.encode(doc.toString());
            // The submitter receives the original encoded data, while the result handler receives
            // the re-encoded stamped document, the decoded text and the sender it will use to
            // respond.
            TableOrderSubmitter.INSTANCE.submit(data, new TableOrderResultHandler(this, ctx, method, encodedDoc, context, decodedData, operationInfo, tableMessageSender));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appendOrderCopy(StringBuffer startUpSb, boolean isComAliveAccount, String data, Context context, ChannelHandlerContext ctx, int method, AreaIndexLookup lookup, OperationInfo operationInfo) {
        Intent taskIntent = new Intent();
        // The same data is decoded here and twice more below; each use gets the same text.
        startUpSb.append("data parsed result is: " + DesCipher.decode(data) + "\n");
        String decodedData = DesCipher.decode(data);
        try {
            JSONObject doc = new JSONObject(decodedData);
            OpenTableUtils.attachCreateTime("2", operationInfo.getCreateTime(), doc);
            // The lookup index becomes the reply status, and -1 selects the new-order path below.
            int result = lookup.indexOfName(DesCipher.decode(data));
            // No reply goes to the caller for an account that isComAliveAccount marks as alive.
            if (!isComAliveAccount) {
                try {
                    ServerMessageSender.send(ctx, method, result, "", DesCipher.encode(doc.toString()), "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                startUpSb.append("OrderSubmit result is: " + result + "\n");
                if (result == -1) {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    taskIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    taskIntent.setClass(context, TableOrderActivity.class);
                    taskIntent.putExtra("method", method);
                    context.startActivity(taskIntent);
                    // The stamped document is pushed to the connected clients, and result_json is
                    // not passed.
                    printOrderWithStatus(context, doc.toString(), null, operationInfo, ctx);
                    // Stores the decoded text without the create time stamp, under id 2002, with
                    // the create time in the version argument.
                    recordOrder(context, decodedData, 2002, operationInfo.getCreateTime());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appendOrder(StringBuffer startUpSb, Context context, boolean isComAliveAccount, String data, ChannelHandlerContext ctx, int method, AreaIndexLookup lookup, OperationInfo operationInfo) {
    }

    @Override
    public void printTest(Context context, String clientIP, ChannelHandlerContext ctx, int socketId, OperationInfo operationInfo) {
    }

    /**
     * Canonical paths resolve ".." and symlinks, and the trailing separator stops a sibling match,
     * e.g. base "/w/work" rejects "/w/workother/x".
     */
    private static void requireInside(String base, String path) throws IOException {
        String basePath = new File(base).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!new File(path).getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Path outside of directory: " + path);
        }
    }

    void recordOrder(Context context, String order, int socketId, long clientVersion) {
        PendingOrderDao pendingOrderDao = new PendingOrderDao(context);
        // The last column is always written as 0, and the DAO is closed right after the single
        // insert.
        pendingOrderDao.insert(clientVersion, order, socketId, 0L);
        pendingOrderDao.close();
    }

    // Pushes the order to every connected client; skips the sender when the order has a create time
    @Override
    public void printOrderWithStatus(Context context, String data, String result_json, OperationInfo operationInfo, ChannelHandlerContext ctx) {
        try {
            // With no channel set, nothing is sent and no error is raised.
            if (ServerService.clientChannels != null) {
                for (ChannelHandlerContext channel : ServerService.clientChannels) {
                    // The sender is skipped only when the create time is positive and ctx is the
                    // same channel object, otherwise every client including the sender gets the
                    // message.
                    if (operationInfo.getCreateTime() > 0 && ctx != null && ctx == channel) {
                        continue;
                    }
                    // Each client receives message 3002 with status -1, and one failed send ends
                    // the loop through the outer catch.
                    ServerMessageSender.sendWithListener(channel, 3002, -1, "", DesCipher.encode(data.toString()), "0", new NoopAckListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printOrderCopy(Context context, String data, ChannelHandlerContext ctx, int method, OperationInfo operationInfo) {
        // The reply carries the current tables, not the incoming data.
        String currentTable = OpenTableUtils.getCurrentTables(context);
        try {
            JSONObject doc = new JSONObject(currentTable);
            OpenTableUtils.attachCreateTime("2", operationInfo.getCreateTime(), doc);
            try {
                // Status is -2 when StringUtils.isNull holds for the tables text, otherwise -1.
                ServerMessageSender.sendWithListener(ctx, method, StringUtils.isNull(currentTable) ? -2 : -1, "", DesCipher.encode(doc.toString()), "0", new SilentAckListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
