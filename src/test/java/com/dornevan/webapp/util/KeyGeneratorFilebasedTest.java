/*
 * Checks that a file-backed key generator reserves keys in blocks and stores the end of the
 * reserved block in its file. A new generator reads that number and starts above it, so keys left
 * unused in an earlier block are skipped and never reissued.
 */
package com.dornevan.webapp.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KeyGeneratorFilebasedTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    static void write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes("UTF-8"));
    }

    @Test
    public void reservesBlocksSoANewGeneratorStartsAboveTheLastBlock() throws Throwable {
        FileResource fr = new FileResource();
        fr.setRelName("order.key");
        fr.setFileName(new File(tmp.getRoot(), "order.key").getPath());
        // Block size 2: the blocks 1–2 and 3–4 are reserved one after the other.
        KeyGenerator g = new KeyGenerator_Filebased("app", fr, 2);
        // The name is the file's relative name without its extension.
        assertEquals("order", g.getKeyGeneratorName());
        assertEquals(1, g.getNextValue());
        assertEquals(2, g.getNextValue());
        assertEquals(3, g.getNextValue());
        // After 1, 2 and 3, the file holds 4, the end of the second block.
        assertEquals("4", read(new File(fr.getFileName())));
        write(new File(fr.getFileName()), "# counter\n10\n");
        // Reads 10 past the comment line, starts at 11 and reserves up to 15 with block size 5.
        assertEquals(11, new KeyGenerator_Filebased("app", fr, 5).getNextValue());
        // the comment stays; the number written after it is read back
        assertEquals("# counter\n15\n", read(new File(fr.getFileName())));
        // A new generator starts at 16, although 12 to 15 were never handed out.
        assertEquals(16, new KeyGenerator_Filebased("app", fr, 5).getNextValue());
    }
}
