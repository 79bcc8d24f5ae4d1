/*
 * Holds a named byte array and writes it as a file in a fixed print folder under external storage.
 * ByteToFile creates the folder when it is missing and replaces any existing file of the same
 * name. Both the name and the content need to be set first: a null in either makes the write
 * throw, and the exception is caught and printed.
 */
package com.cytato.freely.i_invoice.FreelyClass.FreelyService;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class IngeniousDocumentFile {

    private byte[] FileContent;
    private String FileName;

    public void setFileContent(byte[] fileContent) {
        FileContent = fileContent;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileName() {
        return FileName;
    }

    public byte[] getFileContent() {
        return FileContent;
    }

    public File ByteToFile() {
        BufferedOutputStream bos = null;
        try {
            // The path joins the storage root and the folder with doubled slashes. File collapses
            // repeated separators, so this resolves to <root>/Ingenious/Print.
            String Path = String.format("%s//%s", Environment.getExternalStorageDirectory().getPath(), "//Ingenious//Print//");
            File f = new File(Path);
            if (!f.exists()) {
                f.setExecutable(true);
                f.setReadable(true);
                f.setWritable(true);
                f.mkdirs();
            }

            File file = new File(f, FileName);


            if (file.exists()) {
                file.delete();
            }


            FileOutputStream fos = new FileOutputStream(file);


            bos = new BufferedOutputStream(fos);


            bos.write(FileContent);

            // After a successful close, bos is set to null so that finally does not close it
            // again. If an exception comes before this point, finally does the close.
            bos.close();
            bos = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ex1) {

                }
            }

        }
        return null;

    }
}
