package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;

public class FileFormatterTest {

    /** A size reads with its unit, so a file of 1.5 KB and one of 1.5 MB read differently. */
    @Test
    public void aSizeCarriesItsUnit() {
        assertEquals("1.50KB", FileFormatter.getInstance().formatSize(1536));
        assertEquals("1.50MB", FileFormatter.getInstance().formatSize(1536 * 1024));
    }

    /** A file over 2 GB reads at its whole size. */
    @Test
    public void aFileOverTwoGigabytesReadsAtItsSize() throws Exception {
        File movie = File.createTempFile("movie", ".mp4");
        movie.deleteOnExit();
        try (RandomAccessFile out = new RandomAccessFile(movie, "rw")) {
            out.setLength(3L * 1024 * 1024 * 1024);
        }
        assertEquals("3.00GB", FileFormatter.getInstance().getFormatedFileSize(movie));
    }
}
