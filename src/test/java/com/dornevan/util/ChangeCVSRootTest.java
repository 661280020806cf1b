/*
 * Runs ChangeCVSRoot as a separate JVM in a temporary working directory and checks how it rewrites
 * CVS/Root files. Each test plants Root files holding "old" in CVS folders at different depths. It
 * then runs the tool with arguments and reads the files back. The separate process lets each run
 * use the temporary folder as its working directory.
 */
package com.dornevan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChangeCVSRootTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private String run(File dir, String... args) throws Exception {
        // Four fixed slots (java launcher, -cp, class path, main class), then the tool's
        // arguments.
        String[] cmd = new String[4 + args.length];
        cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        cmd[1] = "-cp";
        cmd[2] = System.getProperty("java.class.path");
        cmd[3] = ChangeCVSRoot.class.getName();
        System.arraycopy(args, 0, cmd, 4, args.length);
        // Error output is merged so usage text is captured wherever it is printed.
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        // Output is drained before waitFor, so a full pipe cannot block the child process.
        String out = new String(readAll(p), StandardCharsets.ISO_8859_1);
        // Exit code 0 is required even when only usage is printed.
        assertEquals(0, p.waitFor());
        return out;
    }

    private static byte[] readAll(Process p) throws Exception {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = p.getInputStream().read(b)) != -1;) bos.write(b, 0, n);
        return bos.toByteArray();
    }

    private File root(String path) throws Exception {
        // mkdirs creates the intermediate folders too, e.g. a/b/c/CVS.
        File cvs = new File(tmp.getRoot(), path + "/CVS");
        cvs.mkdirs();
        File root = new File(cvs, "Root");
        try (FileWriter w = new FileWriter(root)) { w.write("old\n"); }
        return root;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void rewritesEveryRootBelowTheWorkingDirectory() throws Exception {
        File top = root("a"), nested = root("a/b/c");
        // -U gives the user name and -R selects the remote root form; both Root files, including
        // the one three levels down, are rewritten.
        run(tmp.getRoot(), "-Ujoe", "-R");
        assertEquals(":ext:joe@cvs-remote.example:/usr/cvs\n", read(top));
        assertEquals(":ext:joe@cvs-remote.example:/usr/cvs\n", read(nested));
        // -L switches the already rewritten file to the local pserver form.
        run(tmp.getRoot(), "-Uann", "-L");
        assertEquals(":pserver:ann@cvs-local.example:/usr/cvs\n", read(nested));
    }

    @Test
    public void printsUsageOnOtherArguments() throws Exception {
        File r = root("x");
        // -R without -U prints usage and leaves the Root file untouched.
        assertTrue(run(tmp.getRoot(), "-R").contains("ChangeCVSRoot usage:"));
        assertEquals("old\n", read(r));
    }
}
