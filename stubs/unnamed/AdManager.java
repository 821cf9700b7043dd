/*
 * Stand-in for the ad service's manager, not the ad service itself (see README, "stubs/").
 * It draws a plain banner while the ad server's status is ON, has no apps page and no
 * full-screen ad, and runs the game's own ActivationTask against the ad server that the MIDlet
 * property Ad-Server-URL names.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import smapps.AdListener;

public final class AdManager {

	public static final int closedStatus = 0;
	public static final int RESULT_NO_AD = 1;
	private static final int BANNER_HEIGHT = 30;

	private static AdManager instance;
	private static int counter = 0;

	// the server's last status answer, read and written by ActivationTask
	String status;
	String adsNetworkId;
	private String server;
	private String appId;
	private boolean enabled = false;
	private AdListener listener;
	private int width;
	private int color = 0xFFFFFF;
	private int backgroundColor = 0x000000;

	private AdManager(MIDlet midlet, int width, AdListener listener) {
		this.width = width;
		this.listener = listener;
		server = midlet.getAppProperty("Ad-Server-URL");
		appId = midlet.getAppProperty("Ad-App-ID");
		adsNetworkId = midlet.getAppProperty("Ad-Network-ID");
		String period = midlet.getAppProperty("Ad-Refresh-Period");
		final ActivationTask activation = new ActivationTask(this, server + "/request");
		// First run at once; the counter holds the runs done before the current one.
		new Timer().schedule(new TimerTask() {
			public void run() {
				activation.run();
				counter++;
			}
		}, 0L, period == null ? 60000L : Long.parseLong(period));
	}

	// One instance for the whole MIDlet; the first caller's listener gets the callbacks.
	public static AdManager getInstance(MIDlet midlet, int width, int height, AdListener listener, Canvas canvas, boolean rfwp) {
		if (instance == null) {
			instance = new AdManager(midlet, width, listener);
		}
		return instance;
	}

	static String getStatusUrl(AdManager manager) {
		return manager.server + "/status";
	}

	static String getReportUrl(AdManager manager) {
		return manager.server + "/report";
	}

	static String getAppId(AdManager manager) {
		return manager.appId;
	}

	static int getCounter() {
		return counter;
	}

	static boolean isEnabled(AdManager manager) {
		return manager.enabled;
	}

	static void setEnabled(AdManager manager, boolean enabled) {
		manager.enabled = enabled;
		manager.listener.requestRepaint();
	}

	/**
	 * GET, or POST of the table as a form when there is one. Gives the reply body, or null when
	 * the request fails or the answer is not 200. The manager is the caller's; every caller's
	 * request goes out the same way.
	 */
	static byte[] sendRequest(AdManager manager, String url, Hashtable form) {
		HttpConnection connection = null;
		try {
			connection = (HttpConnection) Connector.open(url);
			if (form != null) {
				StringBuffer body = new StringBuffer();
				for (Enumeration keys = form.keys(); keys.hasMoreElements();) {
					String key = (String) keys.nextElement();
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(encode(key)).append('=').append(encode((String) form.get(key)));
				}
				connection.setRequestMethod(HttpConnection.POST);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.openOutputStream();
				out.write(body.toString().getBytes());
				out.close();
			}
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				connection.close();
			} catch (Exception e) {
			}
		}
	}

	// form encoding of one key or value
	private static String encode(String text) throws Exception {
		byte[] bytes = text.getBytes("UTF-8");
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			char c = (char) (bytes[i] & 0xFF);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.') {
				out.append(c);
			} else {
				out.append('%').append(Integer.toHexString(0x100 | c).substring(1).toUpperCase());
			}
		}
		return out.toString();
	}

	public final void setColor(int color) {
		this.color = color;
	}

	public final void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public final int getTopHeight() {
		return BANNER_HEIGHT;
	}

	public final int getBottomHeight() {
		return 0;
	}

	public final int getAdHeight() {
		return BANNER_HEIGHT;
	}

	public final void paintBanner(Graphics g, int x, int y) {
		if (enabled) {
			g.setColor(backgroundColor);
			g.fillRect(x, y, width, BANNER_HEIGHT);
			g.setColor(color);
			g.drawString("Advertisement", x + width / 2, y + BANNER_HEIGHT / 2, Graphics.HCENTER | Graphics.BASELINE);
		}
	}

	// The banner takes no focus, keys or touches, and there is no apps page or full-screen ad.
	public final int getSelectedIndex() {
		return -1;
	}

	public final boolean paintAppsPage(Graphics g) {
		return false;
	}

	public final boolean paintFullScreenAd(Graphics g) {
		return false;
	}

	public final void setActive(boolean active) {
	}

	public final void setFocus(boolean top, boolean bottom) {
	}

	public final void moveFocus(boolean up, boolean down) {
	}

	public final void keyPressed(int key) {
	}

	public final void pointerPressed(int x, int y) {
	}

	public final void setAppsPageVisible(boolean visible) {
	}

	public final void setFullScreenAd(boolean fullScreen) {
	}
}
