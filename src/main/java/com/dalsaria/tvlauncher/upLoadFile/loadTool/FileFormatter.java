/*
 * Formats timestamps as year-month-day dates and byte counts as short strings with two decimals
 * and a B, KB, MB or GB unit. getFormatedFileSize reads a file's length through a FileInputStream
 * channel and passes it to formatSize. Callers share the one instance from getInstance, which also
 * keeps a single date formatter created on first use.
 */
package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileFormatter
{
    private static FileFormatter instance = null;

    private SimpleDateFormat format = null;

    private DecimalFormat df;

    public static FileFormatter getInstance()
    {
        // Both the null check and the return run under the class lock, so two threads making the
        // first call at once still get the same instance.
        synchronized (FileFormatter.class)
        {
            if (instance == null)
            {
                instance = new FileFormatter();
            }

            return instance;
        }
    }

    public String formatDate(final long ms)
    {
        if (format == null)
        {
            // Built on the first call and reused by later ones; it formats in the default time
            // zone, so the same millisecond value can print a different day on devices set to
            // different zones.
            format = new SimpleDateFormat("yyyy-MM-dd");
        }

        final Date date = new Date(ms);

        return format.format(date);
    }

    public String getFormatedFileSize(final File file)
    {
        return formatSize(getFileSize(file));
    }

    private long getFileSize(final File file)
    {
        // Stays 0 when the file does not exist or when opening or sizing it throws, and formatSize
        // then turns that 0 into an empty string.
        long size = 0L;
        FileInputStream input = null;
        try
        {
            if (file.exists())
            {
                input = new FileInputStream(file);
                size = input.getChannel().size();
            }
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (final IOException ignored)
                {
                }
            }

        }
        catch (final Exception e)
        {
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (final IOException ignored)
                {
                }
            }

        }
        finally
        {
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (final IOException ignored)
                {
                }
            }

        }
        return size;
    }

    public String formatSize(final long size)
    {
        df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // A zero size returns an empty string, so a missing file and an empty file print the same
        // way.
        if (size == 0)
        {
            return "";
        }
        if (size < 1024)
        {
            // Even whole byte counts get two decimals from the "#.00" pattern, e.g. 512 becomes
            // "512.00B".
            fileSizeString = df.format((double) size) + "B";
        }
        else if (size < 1048576)
        {
            // Example: 1536 bytes gives 1536 / 1024 = 1.5, printed as "1.50KB".
            fileSizeString = df.format((double) size / 1024) + "KB";
        }
        else if (size < 1024 * 1024 * 1024)
        {
            fileSizeString = df.format((double) size / (1024 * 1024)) + "MB";
        }
        else
        {
            // Example: 3221225472 bytes divided by 1073741824 is 3, printed as "3.00GB".
            fileSizeString = df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }
        return fileSizeString;
    }
}
