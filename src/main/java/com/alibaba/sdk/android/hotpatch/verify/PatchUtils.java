/*
 * Provides the checks and native setup that patch installation needs. verifySignature compares a
 * downloaded APK's MD5 with an expected value, then compares the key of its JAR signers with a
 * stored public key. loadDexposed copies the native hook library out of assets and loads it once
 * per process. The helpers share static state: a cached thread pool fed by runAsync, a weakly held
 * read buffer reused by readPublicKey, and cached flags for the loaded library and the process
 * check.
 */
package com.alibaba.sdk.android.hotpatch.verify;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.hook.core.HookResult;
import app.error.LegacyException;
import b.sdk.core.api.SdkContext;
import b.sdk.core.api.storage.KeyValueStore;
import b.sdk.core.api.util.IOUtils;
import b.sdk.core.api.util.ProcessUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class PatchUtils {

    /**
     * Set once System.load succeeds, so later loadDexposed calls return at once.
     */
    private static boolean soLoaded = false;
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
                                              '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    /**
     * Shared pool behind runAsync; it creates threads as needed, so posted tasks may run
     * concurrently.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Holds one 8 KB read buffer between readPublicKey calls. The weak reference lets the GC
     * reclaim it, and a caller removes it from the field while in use, so no two callers share it.
     */
    private static WeakReference<byte[]> cachedBuffer = null;
    private static final Object cacheLock = new Object();

    /**
     * Returns 0 when the file exists, its MD5 equals md5, and its signer key equals the stored
     * hotpatch.certContents bytes. Otherwise it returns 4 for a missing file, 50 for an empty or
     * unequal MD5, and 51 for a key mismatch. md5 must be lowercase hex, because fileMd5 produces
     * lowercase and equals is case-sensitive; the MD5 check also runs before the JAR is opened.
     */
    public static int verifySignature(String apkPath, String md5, KeyValueStore globalConfig) {
        // the md5 checking.
        File apk = new File(apkPath);

        // 不存在。
        if (!apk.exists()) {
            return 4;
        }

        String fileMd5 = fileMd5(apkPath);

        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(fileMd5) || !md5.equals(fileMd5)) {
            return 50;
        }

        byte[] certContents = null;
        try {
            certContents = globalConfig.getBytes("hotpatch.certContents");
        } catch (Exception e) {
            certContents = Base64.decode("", Base64.DEFAULT);
        }

        // readPublicKey yields null for unsigned or inconsistently signed APKs; Arrays.equals
        // compares the contents byte by byte.
        boolean isValidSignature = Arrays.equals(certContents, readPublicKey(apkPath));

        if (isValidSignature) {
            Log.d("hotpatch", "sign is match");
        } else {
            Log.d("hotpatch", "sign is not match");
        }

        if (!isValidSignature) {
            return 51;
        }

        return 0;
    }

    /**
     * Returns the absolute path of the library in the app's private alisdk_hotpatch directory,
     * copying it from assets/ali_sdk_hotpatch on first use; a file that already exists is reused
     * as it is.
     */
    private static String extractSo(Context appContext, String soName) {
        File dir = appContext.getDir("alisdk_hotpatch", Context.MODE_PRIVATE);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        File soFile = new File(dir, soName);

        if (soFile.exists()) {
            return soFile.getAbsolutePath();
        } else {
            byte[] buffer = new byte[8196];
            InputStream in = null; 
            FileOutputStream out = null;
            try {
                in = appContext.getAssets().open("ali_sdk_hotpatch" + File.separator +soName);
                out = new FileOutputStream(soFile);

                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("HotPatch", "Fail to extract so file " + soName + ", the error message is " + e.getMessage());
                // On a failed copy, the partial file is deleted and out is set to null so finally
                // does not close it again. The path is still returned, so System.load in
                // loadDexposed fails and reports ERROR_HOOK.
                IOUtils.closeQuietly(out);
                out = null;
                soFile.delete();
            } finally {
                IOUtils.closeQuietly(in);
                IOUtils.closeQuietly(out);
            }

            return soFile.getAbsolutePath();
        }
    }

    /**
     * Returns the lowercase hex MD5 of the file, or null for a null path or any read or digest
     * error.
     */
    private final static String fileMd5(String path) {
        if (path == null) {
            return null;
        }

        MessageDigest digester;
        FileInputStream inputStream = null;
        FileChannel ch = null;

        try {
            digester = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(path);
            ch = inputStream.getChannel();
            ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
            int len;
            // Reads 1 KB at a time, and position(0) makes the next read fill the buffer from the
            // start. The 1 ms sleep per chunk spreads out the work: a 1 MB file needs 1024 sleeps,
            // roughly a second at least.
            while ((len = ch.read(byteBuffer)) != -1) {
                digester.update(byteBuffer.array(), 0, len);
                byteBuffer.position(0);
                Thread.sleep(1L);
            }
            byte[] bytes = digester.digest();

            return toHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            if (ch != null) {
                try {
                    ch.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Expects a 16-byte digest and writes two lowercase hex characters per byte, high nibble
     * first. The & 0x0f mask removes the sign extension of negative bytes, so byte 0xfe gives f
     * then e.
     */
    private final static String toHex(byte[] b) {
        char[] buf = new char[32];
        for (int i = 0, k = 0; i < 16; i++) {
            buf[k++] = HEX_DIGITS[(b[i] >>> 4) & 0x0f];
            buf[k++] = HEX_DIGITS[(b[i] >>> 0) & 0x0f];
        }
        return new String(buf);
    }

    public static void runAsync(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Cached answer of isHotpatchProcess, null until it has been computed.
     */
    private static Boolean hotpatchProcessFlag;

    // 是否是 patch 热修复进程。
    public static boolean isHotpatchProcess(Context context) {
        // The fast path reads the cache without locking; the synchronized block computes the value
        // at most once.
        if (hotpatchProcessFlag != null) {
            return hotpatchProcessFlag;
        }

        synchronized (PatchUtils.class) {
            if (hotpatchProcessFlag == null) {
                try {
                    String current = ProcessUtils.getCurrentProcessName();

                    // A null process name or an exception returns false without caching, so a
                    // later call tries again.
                    if (current == null) {
                        return false;
                    }

                    String processId = SdkContext.getProperty("hotpatch", "processName");
                    if (processId == null) {
                        processId = "hotpatch";
                    }

                    // With package com.example and no configured name, the expected process is
                    // com.example:hotpatch.
                    hotpatchProcessFlag = current.equals(context.getPackageName() + ":" + processId);
                } catch (Exception e) {
                    return false;
                }
            }

            return hotpatchProcessFlag;
        }
    }

    /**
     * Returns the signer certificates of one JAR entry, or null for a null entry, an unsigned
     * entry or a read error.
     */
    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je,
            byte[] readBuffer) {
        if (je == null) {
            return null;
        }
        // We must read the stream for the JarEntry to retrieve
        // its certificates.
        InputStream is = null;
        try {
            is = new BufferedInputStream(jarFile.getInputStream(je));
            // Draining the stream to its end lets JarFile check the entry against the manifest
            // digests; only after that does getCertificates return the signers.
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
                // not using
            }
            is.close();
            return je.getCertificates();
        } catch (Exception e) {
            Log.e("Hotpatch", "Exception reading " + je.getName() + " in "
                    + jarFile.getName(), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * Returns the encoded public key of the first signer certificate when every non-directory
     * entry outside META-INF is signed by the same set of certificates. Otherwise, or on any
     * exception, it returns null.
     */
    private static byte[] readPublicKey(String path) {
        byte[] readBuffer = null;
        WeakReference<byte[]> readBufferRef = null;

        // Takes the cached buffer out of the shared field, or allocates a new 8 KB buffer if none
        // is cached or the GC has reclaimed it.
        synchronized (cacheLock) {
            if (cachedBuffer != null) {
                readBufferRef = cachedBuffer;
                cachedBuffer = null;
                readBuffer = readBufferRef.get();
            }

            if (readBuffer == null) {
                readBuffer = new byte[8192];
                readBufferRef = new WeakReference<byte[]>(readBuffer);
            }
        }

        JarFile jarFile = null;
        try {
            jarFile = new JarFile(path);

            Certificate[] lastCerts = null;

            for (Enumeration<JarEntry> i = jarFile.entries(); i.hasMoreElements();) {
                final JarEntry je = i.nextElement();

                if (je.isDirectory()) {
                    continue;
                }
                if (je.getName().startsWith("META-INF/")) {
                    continue;
                }

                final Certificate[] certs = loadCertificates(jarFile, je, readBuffer);
                if (certs == null) {
                    return null;
                }
                if (lastCerts == null) {
                    lastCerts = certs;
                } else {
                    // Each certificate of the first entry must appear in this entry, and the
                    // counts must match. Entries A and B both signed by c1 pass, while B signed by
                    // c1 and c2 fails on length.
                    for (int j = 0; j < lastCerts.length; j++) {
                        boolean found = false;
                        for (int k = 0; k < certs.length; k++) {
                            if (lastCerts[j] != null && lastCerts[j].equals(certs[k])) {
                                found = true;
                                break;
                            }
                        }
                        if (!found || (certs.length != lastCerts.length)) {
                            return null;
                        }
                    }
                }
            }

            jarFile.close();

            // The buffer returns to the cache only after a full successful scan; on early returns
            // it is simply left to the GC.
            synchronized (cacheLock) {
                cachedBuffer = readBufferRef;
            }

            if (lastCerts != null && lastCerts.length > 0) {
                // The first certificate of the common set stands for the signer.
                return lastCerts[0].getPublicKey().getEncoded();
            }

            return null;
        } catch (Throwable e) {
            return null;
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Loads the native hook library once per process and reports the outcome as a result with
     * NO_ERROR or ERROR_HOOK; a null context fails without touching soLoaded.
     */
    public static LegacyException loadDexposed(Context context) {
        if (soLoaded) {
            return new LegacyException(true, HookResult.NO_ERROR, "The so loaded.");
        }

        if (context == null) {
            return new LegacyException(false, HookResult.ERROR_HOOK, "Context cann't be null.");
        }

        try {
            // API levels 9 and 10 load a separate library build named for 2.3; all other levels
            // load libdexposed.
            if (Build.VERSION.SDK_INT == 10 || Build.VERSION.SDK_INT == 9) {
                System.load(PatchUtils.extractSo(context, "libdexposed2.3"));
            } else {
                // ingore 2.3
                System.load(PatchUtils.extractSo(context, "libdexposed"));
            }
            // soLoaded is set before the reflective step, so if that step throws, this call
            // reports ERROR_HOOK but later calls report success.
            soLoaded = true;

            // set the so loaded flag.
            Class<?> cls = Class.forName(
                    "b.m.a.a.c");
            // Sets the static isLoadedSO field of the class named above to true through
            // reflection, overriding its access modifier.
            Field loadSOField = cls.getDeclaredField("isLoadedSO");
            loadSOField.setAccessible(true);
            loadSOField.set(null, true);
            
            return new LegacyException(true, HookResult.NO_ERROR, "");
        } catch (Throwable t) {
            return new LegacyException(false, HookResult.ERROR_HOOK, "Exception happened during load dexposed so.", t);
        }
    }
}
