/*
 * Holds state for the whole app: the database name and path, the crash-log file name, a Context
 * with its default SharedPreferences, and a static LogIn shared by every instance and by static
 * callers. An instance is built with a Context and can be started by hand through Init, which runs
 * onCreate to install a crash handler for the whole process. That handler writes the stack trace
 * of any uncaught exception to a timestamped text file under Freely/Log on external storage, then
 * ends the process.
 */
package com.cytato.freely.i_invoice.FreelyClass.Application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FreelyApplication extends Application
{
    private static final String _DateFormat = "yyyy/MM/dd";
    private static final String _DateTimeFormat = "yyyy/MM/dd HH:mm:ss";
    private String _CreatedBy="";
    private String _DBName="";
    private String _DBPath="";
    private String _LogFileName="AndroidLog";
    /**
     * This field is static, so a login set through any instance is what getLogIn returns
     * everywhere.
     */
    private static LogIn _LogIn;
    private SharedPreferences _SharedPreferences=null; // Default shared preferences of the context
    private Context _Context=null;
    public String getDBPath()
    {
        return this._DBPath;
    }
    public void setDBPath(String DBPath)
    {
        this._DBPath=DBPath;
    }
    public String getLogFileName()
    {
        return this._LogFileName;
    }
    public static LogIn getLogIn()
    {
        return _LogIn;
    }
    protected void setLogIn(LogIn LogIn)
    {
        _LogIn=LogIn;
    }
    public  void setLogFileName(String LogFileName)
    {
        this._LogFileName=LogFileName;
    }
    public void  setDBName(String DBName)
    {
        this._DBName=DBName;
    }
    public String getCreatedBy()
    {
        return this._CreatedBy;
    }
    public Context getContext()
    {
        return _Context;
    }

    public SharedPreferences getSharedPreferences()
    {
        return this._SharedPreferences;
    }
    public void setContext(Context context)
    {
        this._Context=context;
    }
    /**
     * The SharedPreferences stay null until this runs with a non-null context, so call it after
     * the context is set.
     */
    public void GetAppsSetting()
    {
        this._CreatedBy="Example Author 2015";
        if(getContext()!=null)
        {
            _SharedPreferences = PreferenceManager.getDefaultSharedPreferences(_Context);
        }
    }
    public FreelyApplication(Context context)
    {
        _Context=context;
    }

    /**
     * Calls onCreate directly, so an instance created with new still installs the crash handler.
     */
    public void Init()
    {
        this.onCreate();
    }
    @Override
    public void onCreate()
    {
        super.onCreate();
        // This replaces the default handler for every thread in the process, not only the calling
        // one.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
        {
            @Override
            public void uncaughtException(Thread thread, Throwable ex)
            {
                handleUncaughtException(thread, ex);
            }
        });
    }
    public void handleUncaughtException(Thread thread, Throwable ex)
    {
        try
        {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
            Date date = new Date();
            File sdCard = Environment.getExternalStorageDirectory();

            // Joins the storage path to Freely/Log with doubled slashes, which java.io.File
            // collapses into single separators.
            File crashfile = new File(String.format("%s//%s", sdCard.getPath(),"//Freely//Log//"));
            if (!crashfile.exists())
            {
                crashfile.setExecutable(true);
                crashfile.setReadable(true);
                crashfile.setWritable(true);
                crashfile.mkdirs();
            }
            // The name is precise to the second and writes the time with hyphens, so a crash at
            // 14:05:09 gives "<log name>-<date> 14-05-09.txt". Two crashes in the same second
            // share a file.
            crashfile = new File(crashfile, String.format("%s-%s.txt",_LogFileName,sdf.format(date)));
            if (!crashfile.exists())
            {
                try
                {
                    crashfile.createNewFile();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            try
            {
                // PrintStream(File) throws FileNotFoundException, a subclass of IOException, so
                // the catch below handles it.
                PrintStream ps = new PrintStream(crashfile);

                ex.printStackTrace(ps);
                ps.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception ex2)
        {
        }
        // This is reached whether or not the trace was written, so the process exits with status 1
        // either way.
        System.exit(1);
    }

    /**
     * This format uses slashes, unlike the hyphenated timestamp in crash file names.
     */
    public static String getDateFormat()
    {
        return _DateFormat ;
    }
    public static String getDateTimeFormat()
    {
        return _DateTimeFormat ;
    }

    @Override
    public String toString()
    {
        return "Example Author 2015";
    }


}
