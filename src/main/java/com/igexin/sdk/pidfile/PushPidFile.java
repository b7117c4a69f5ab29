package com.igexin.sdk.pidfile;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class PushPidFile
{
  private String pidFilePath;
  
  public PushPidFile(Context context)
  {
    if (context != null)
    {
      File filesDir = context.getFilesDir();
      // The path is built as <app files dir>/push.pid. With a null context it stays
      // null, so create() and delete() do nothing and exists() returns false.
      pidFilePath = (filesDir.getAbsolutePath() + "/" + "push" + ".pid");
    }
  }
  
  // Creates the push marker file if it does not exist yet.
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
  
  // Deletes the push marker file if it exists.
  public void delete()
  {
    if (exists())
    {
      String path = pidFilePath;
      if (path != null) {
        new File(path).delete();
      }
    }
  }
  
  // Whether the push marker file exists.
  public boolean exists()
  {
    String path = pidFilePath;
    if (path != null) {
      return new File(path).exists();
    }
    return false;
  }
}
