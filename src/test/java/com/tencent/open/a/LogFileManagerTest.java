package com.tencent.open.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The log-file manager: today's folder, numbered files rotated by size and count, expiry of old days. */
public class LogFileManagerTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LogFileManager manager(int maxFiles, int maxSize, long expiry) {
        return new LogFileManager(folder.getRoot(), maxFiles, maxSize, 4096, "Tracer.File", 10000, 10, ".log", expiry);
    }

    private static File write(File file, int bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    private static String[] names(File[] files) {
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        return names;
    }

    @Test
    public void todaysFolderAndItsFirstLogFile() {
        File log = manager(3, 100, DAY).getCurrentFile();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        assertEquals(new File(new File(folder.getRoot(), today), "1.log"), log);
        assertTrue(log.getParentFile().isDirectory());
    }

    @Test
    public void theNextNumberOnceTheNewestFileIsOverTheSizeLimit() throws IOException {
        LogFileManager manager = manager(5, 100, DAY);
        File dir = manager.getDateFolder(System.currentTimeMillis());
        write(new File(dir, "1.log"), 500);
        write(new File(dir, "2.log"), 50);
        assertEquals("2.log", manager.getCurrentFile().getName());
        write(new File(dir, "10.log"), 150);
        assertEquals("11.log", manager.getCurrentFile().getName());
    }

    @Test
    public void pastTheFileCountTheOldestFilesAreDeletedAndOthersLeftAlone() throws IOException {
        LogFileManager manager = manager(2, 100, DAY);
        File dir = manager.getDateFolder(System.currentTimeMillis());
        for (String name : new String[] {"1.log", "2.log", "3.log", "4.log"}) {
            write(new File(dir, name), 10);
        }
        File unrelated = write(new File(dir, "notes.txt"), 10);
        File oddName = write(new File(dir, "x.log"), 10);

        assertEquals("4.log", manager.getCurrentFile().getName());
        String[] left = names(manager.sortFiles(manager.listLogFiles(dir)));
        assertArrayEquals(new String[] {"3.log", "4.log"}, left);
        assertTrue(unrelated.exists());
        assertTrue(oddName.exists());
    }

    @Test
    public void expiredDayFoldersAreDeletedWithTheirFilesOthersKept() throws IOException {
        LogFileManager manager = manager(3, 100, 3 * DAY);
        long now = System.currentTimeMillis();
        File old = manager.getDateFolder(now - 10 * DAY);
        write(new File(old, "1.log"), 10);
        new File(old, "sub").mkdirs();
        File recent = manager.getDateFolder(now - DAY);
        File notADay = new File(folder.getRoot(), "archive");
        notADay.mkdirs();

        manager.deleteExpiredFolders();
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertTrue(notADay.exists());
        assertEquals(Arrays.asList(recent.getName(), "archive"),
                Arrays.asList(names(sorted(folder.getRoot().listFiles()))));
    }

    private static File[] sorted(File[] files) {
        Arrays.sort(files);
        return files;
    }
}
