/*
 * Wraps a file sent with a request and works out its name and MIME type lazily, caching each on
 * first access.
 */
package com.alibaba.tcms.http;

import com.alibaba.tcms.util.SdkUtil;

import java.io.File;
import java.io.IOException;

public class FileAttachment
{
  private String fileName;
  private File file;
  private byte[] content;
  private String mimeType;

  public FileAttachment(File file)
  {
    this.file = file;
  }

  public byte[] getContent() {
    return this.content;
  }

  public File getFile() {
    return this.file;
  }

  public String getFileName() {
    // The name comes from the file only when the file exists; otherwise it stays null and is tried
    // again on the next call.
    if ((this.fileName == null) && (this.file != null) && (this.file.exists())) {
      this.fileName = this.file.getName();
    }
    return this.fileName;
  }

  public String getMimeType() throws IOException {
    // Cached once computed; the type is detected from the content bytes through SdkUtil, not from
    // the file name.
    if (this.mimeType == null) {
      this.mimeType = SdkUtil.getImageMimeType(getContent());
    }
    return this.mimeType;
  }
}
