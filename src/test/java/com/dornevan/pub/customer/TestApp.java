package com.dornevan.pub.customer;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * A copy of the example application (src/main/webapp) in a test folder, which the test adds its
 * data to and sets its ports in (WebApp serves it).
 */
public class TestApp {
    public final File dir;

    public TestApp(File dir) throws IOException {
        this.dir = dir;
        // Copied at construction, so write and edit change only the copy and never
        // src/main/webapp. The relative path needs the project root as working directory.
        copy(new File("src/main/webapp").toPath(), dir.toPath());
    }

    public void write(String path, String text) throws IOException {
        File f = new File(dir, path);
        // Missing parent directories are created, and an existing file is overwritten.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
    }

    /** Replaces what the regular expression matches in the application's file. */
    public void edit(String path, String regex, String replacement) throws IOException {
        File f = new File(dir, path);
        // The pattern is a regular expression and every match is replaced. In the replacement, "$"
        // and "\" act as group references and escapes, so literal text must be quoted.
        write(path, new String(Files.readAllBytes(f.toPath()), "UTF-8").replaceAll(regex, replacement));
    }

    public static void copy(final Path from, final Path to) throws IOException {
        Files.walkFileTree(from, new SimpleFileVisitor<Path>() {
            public FileVisitResult preVisitDirectory(Path d, BasicFileAttributes a) throws IOException {
                // preVisitDirectory runs before the files in that directory are visited, so their
                // target directory already exists.
                Files.createDirectories(to.resolve(from.relativize(d).toString()));
                return FileVisitResult.CONTINUE;
            }

            public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException {
                // REPLACE_EXISTING lets the copy go into a folder that already holds the files.
                Files.copy(f, to.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
                return FileVisitResult.CONTINUE;
            }
        });
    }
}
