/*
 * Runs an HTTP server on a free loopback port that answers /status, /report, /request, /ad.png and
 * /click, then starts the MIDlet with JAD properties pointing its ad code there. Tests steer the
 * server through static volatile fields: status and hasAd change its answers. Each /status request
 * counts as a run, so reports can be matched to run numbers. Since the tests share one server and
 * MIDlet, a test that changes a field sets it back at its end.
 */
package unnamed;

import static com.dortavex.efishing.Emulator.menuText;
import static com.dortavex.efishing.Emulator.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortavex.efishing.Emulator;
import com.dortavex.efishing.EnjoyFishingMidlet;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** ActivationTask and AdCanvas, run by the ad stand-in against an ad server on loopback. */
public class AdTest {

    /**
     * The address /click returns; AdCanvas must hand it back and open it.
     */
    private static final String CLICK = "http://ads.example/landing";
    /**
     * null makes /status answer 404.
     */
    private static volatile String status = "ON";
    private static volatile boolean hasAd = true;
    /**
     * Counts /status requests; reportRuns keeps that count as it stood when each report arrived.
     */
    private static final AtomicInteger runs = new AtomicInteger();
    private static final List<Integer> reportRuns = new CopyOnWriteArrayList<Integer>();
    private static final List<String> reports = new CopyOnWriteArrayList<String>();

    @BeforeClass
    public static void startServerAndMidlet() throws Exception {
        // The splash image from the resources is served as the ad, so its top-left pixel can be
        // checked once drawn.
        byte[] ad = Files.readAllBytes(Paths.get("src/main/resources/res/splash/main.png"));
        // Port 0 lets the system choose a free port; the JAD is built from the port actually
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            if (path.equals("/status")) {
                runs.incrementAndGet();
                body = status == null ? null : status.getBytes();
            } else if (path.equals("/report")) {
                reportRuns.add(runs.get());
                InputStream in = exchange.getRequestBody();
                reports.add(new Scanner(in).useDelimiter("\\A").next());
                body = new byte[0];
            } else if (path.equals("/request")) {
                body = new byte[0];
            } else if (path.equals("/ad.png") && hasAd) {
                body = ad;
            } else if (path.equals("/click")) {
                body = CLICK.getBytes();
            }
            // A null body gives 404 with no length (-1); an empty array gives 200 with an empty
            // body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // The ids 7 and 3 come back in the report form fields checked below.
        Emulator.start("Ad-Server-URL: http://localhost:" + server.getAddress().getPort()
                + "\nAd-Refresh-Period: 20\nAd-App-ID: 7\nAd-Network-ID: 3\n");
    }

    @Test
    public void theMenuShowsTheBannerOnlyWhileTheServerSaysOn() throws Exception {
        // The banner follows the status text without regard to case: "on" shows it like "ON",
        // while "OFF" or a 404 hides it.
        waitFor(() -> menuText().contains("Advertisement"));
        status = "OFF";
        waitFor(() -> !menuText().contains("Advertisement"));
        status = "on";
        waitFor(() -> menuText().contains("Advertisement"));
        status = null;
        waitFor(() -> !menuText().contains("Advertisement"));
        status = "ON";
    }

    @Test
    public void theReportGoesOutOnTheFirstAndEveryTwelfthRun() throws Exception {
        // The first report comes with run 1 and each later one on a run where run % 12 is 1, so on
        // runs 1, 13, 25 and so on.
        waitFor(() -> reportRuns.size() >= 2);
        assertEquals(1, (int) reportRuns.get(0));
        for (int run : reportRuns) {
            assertEquals(1, run % 12);
        }
        // The network id 3 is sent both as PlatformID and as AdsNetworkID.
        for (String form : new String[] {"SMAppID=7", "PlatformID=3", "AdsNetworkID=3"}) {
            assertTrue(reports.get(0).contains(form));
        }
    }

    @Test
    public void adCanvasShowsTheFetchedAdStretchedAndOpensItsClick() throws Exception {
        // The second element of the result is the click address the server gave; the call also
        // puts the ad canvas on screen.
        Vector results = AdCanvas.runAndCollect(EnjoyFishingMidlet.midlet);
        assertEquals(CLICK, results.elementAt(1));
        AdCanvas canvas = AdCanvas.getInstance();
        waitFor(() -> Emulator.current() == canvas);
        Image screen = Image.createImage(240, 320);
        canvas.paint(screen.getGraphics());
        int[] corner = new int[1];
        screen.getRGB(corner, 0, 1, 0, 0, 1, 1);
        // The top-left pixel must match the colour expected when the image is stretched over the
        // whole 240 by 320 screen.
        assertEquals(0xFF1E6EA0, corner[0]);
        // Right then Fire picks the click action, which must reach platformRequest with CLICK.
        canvas.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
        canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
        assertTrue(Emulator.sawMessage(CLICK));
    }

    @Test
    public void adCanvasGivesNullWhenTheServerHasNoAd() {
        // With /ad.png answering 404 there is no ad, and runAndCollect gives null.
        hasAd = false;
        assertNull(AdCanvas.runAndCollect(EnjoyFishingMidlet.midlet));
        hasAd = true;
    }
}
