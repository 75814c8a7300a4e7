/*
 * Tests getURLfile.urlfile against a local HTTP server that is started before each test and
 * stopped after it. The server answers /file with whatever bytes the test last put in body. One
 * test checks an exact copy and that a second, shorter download replaces the first. The other
 * captures console output to check the messages printed for a bad URL and an unregistered path.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class getURLfileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private byte[] body;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            // body is read on every request, so a test can change it between downloads.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            });
        server.start();
        }

    @After
    public void stop() {
        server.stop(0);
        }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

    @Test
    public void copiesEveryByteAndEmptiesTheFileFirst() throws Exception {
        File target = folder.newFile();
        body = new byte[256];
        // Covers all 256 byte values, so any byte that is altered in transfer fails the check.
        for (int i = 0; i < 256; i++) body[i] = (byte) i;
        getURLfile.urlfile(url("/file"), target.getPath());
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        // Three bytes after 256: if the file were not truncated, 253 old bytes would remain.
        body = new byte[] {9, 8, 7};
        getURLfile.urlfile(url("/file"), target.getPath());
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        }

    @Test
    public void reportsMalformedUrlAndLinkErrorWithoutCreatingTheFile() {
        File target = new File(folder.getRoot(), "temp.file");
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer.
        System.setOut(new PrintStream(printed, true));
        try {
            getURLfile.urlfile("no url", target.getPath());
            // No context is registered for /missing, so the server answers 404.
            getURLfile.urlfile(url("/missing"), target.getPath());
            }
        finally {
            // Restored in finally so output reaches the console again even if urlfile throws.
            System.setOut(console);
            }
        String nl = System.lineSeparator();
        assertEquals("Malformed URL error!" + nl + "Link file error!" + nl, printed.toString());
        assertFalse(target.exists());
        }
    }
