package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileFormatterTest {

    /** A size reads with its unit, so a file of 1.5 KB and one of 1.5 MB read differently. */
    @Test
    public void aSizeCarriesItsUnit() {
        assertEquals("1.50KB", FileFormatter.getInstance().formatSize(1536));
        assertEquals("1.50MB", FileFormatter.getInstance().formatSize(1536 * 1024));
    }
}
