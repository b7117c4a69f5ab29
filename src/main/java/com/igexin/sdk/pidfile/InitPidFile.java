package com.igexin.sdk.pidfile;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class InitPidFile
{
  private String pidFilePath;
  
  public InitPidFile(Context context)
  {
    if (context != null)
    {
      File filesDir = context.getFilesDir();
      // With a null context the path stays null, so create() does nothing and exists() returns false. The
      // path is built under the app's files directory.
      pidFilePath = (filesDir.getPath() + "/" + "init.pid");
    }
  }
  
  // Creates the init marker file if it does not exist yet.
  public void create()
  {
    if (!exists())
    {
      String path = pidFilePath;
      if (path != null)
      {
        File file = new File(path);
        try
        {
          // An IOException is swallowed, so after a failed create exists() still returns false.
          file.createNewFile();
          return;
        }
        catch (IOException e) {}
      }
    }
  }
  
  // Whether the init marker file exists.
  public boolean exists()
  {
    String path = pidFilePath;
    if (path != null) {
      return new File(path).exists();
    }
    return false;
  }
}
