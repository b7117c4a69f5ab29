package app.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.client.exception.UploadServiceException;

import com.alibaba.sdk.android.oss.OSSClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The crash-log upload into the object storage, with the bucket and key the crash screen uses. */
@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCrashLogIsStoredUnderItsKeyAndAMissingBucketIsRefused() throws Exception {
        File storage = folder.newFolder("oss");
        System.setProperty(OSSClient.LOCAL_ROOT_PROPERTY, storage.getPath());
        try {
            File log = folder.newFile("crash.log");
            Files.write(log.toPath(), "java.lang.IllegalStateException".getBytes(StandardCharsets.UTF_8));
            try {
                FileUploader.upload("91laiqian-error-log/system-crash", "shop1/crash.log", log);
                fail("no bucket yet");
            } catch (UploadServiceException expected) {
            }

            File bucket = new File(storage, "91laiqian-error-log/system-crash");
            assertTrue(bucket.mkdirs());
            FileUploader.upload("91laiqian-error-log/system-crash", "shop1/crash.log", log);
            assertArrayEquals(Files.readAllBytes(log.toPath()), Files.readAllBytes(new File(bucket, "shop1/crash.log").toPath()));
        } finally {
            System.clearProperty(OSSClient.LOCAL_ROOT_PROPERTY);
        }
    }
}
