/*
 * Checks that Parse, given a base path without an extension, reads the matching .dat and .sln
 * files written under target/parse-test. It also checks that missing files leave the getters null
 * and are logged as SEVERE records.
 */
package obmeDex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.Test;

public class ParseTest {

    /**
     * Sits under the build output folder, so the written fixtures are throwaway files.
     */
    private static final Path DIR = Paths.get("target", "parse-test");

    private static void write(String file, String text) throws IOException {
        Files.createDirectories(DIR);
        Files.write(DIR.resolve(file), text.getBytes());
    }

    @Test
    public void readsInstanceAndSolution() throws IOException {
        // The leading 2 is the size, and the rest are whitespace-separated numbers that may span
        // lines: four distances, then four flows.
        write("small.dat", "2\n\n1 -2\n3\n4 5 6\n  7 8\n");
        // The expected result {1, 0} implies the value after the size is skipped and the 1-based
        // entries 2 and 1 become 0-based.
        write("small.sln", "2 99\n2 1\n");

        Parse parse = new Parse("target/parse-test/small");

        assertArrayEquals(new int[][] {{1, 2}, {3, 4}}, parse.getDistances());
        assertArrayEquals(new int[][] {{5, 6}, {7, 8}}, parse.getFlow());
        assertArrayEquals(new int[] {1, 0}, parse.getSolution());
    }

    @Test
    public void missingFilesAreLoggedAndLeaveFieldsNull() throws IOException {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        Logger logger = Logger.getLogger(Parse.class.getName());
        logger.addHandler(handler);
        // Keeps the expected errors off the console; the finally block restores this so other
        // tests log normally.
        logger.setUseParentHandlers(false);
        try {
            Parse none = new Parse("target/parse-test/absent");
            assertNull(none.getDistances());
            assertNull(none.getFlow());
            assertNull(none.getSolution());

            write("nosln.dat", "1 2 3");
            Parse noSolution = new Parse("target/parse-test/nosln");
            assertArrayEquals(new int[][] {{2}}, noSolution.getDistances());
            assertArrayEquals(new int[][] {{3}}, noSolution.getFlow());
            assertNull(noSolution.getSolution());
        } finally {
            logger.removeHandler(handler);
            logger.setUseParentHandlers(true);
        }

        // StreamHandler buffers its output, so it must be flushed before the captured text is
        // read.
        handler.flush();
        String text = log.toString();
        // Splitting on a marker gives one more piece than the number of occurrences, so
        // subtracting 1 yields the count.
        assertEquals(2, text.split("SEVERE").length - 1);
        assertEquals(2, text.split("java.io.FileNotFoundException").length - 1);
    }
}
