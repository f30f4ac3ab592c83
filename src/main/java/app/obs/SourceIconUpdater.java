/*
 * Polls a scaled image of one source at a fixed interval and sends each matching image to one deck
 * button as a base64 background. The constructor resolves the current-scene and
 * current-preview-scene placeholders from session state, picks an icon size and prebuilds the
 * payload with button coordinates and page title. run registers for events and requests images
 * until stopUpdates clears the flag. Image events for the tracked name fill the shared payload and
 * send it, and state events retarget the name when the scene changes.
 */
package app.obs;

import app.core.device.PayloadSender;
import app.core.model.StateMessage;
import app.frames.Messages;
import app.obs.event.ImageEvent;
import app.obs.websocket.ObsConnection;
import app.util.AppUtils;
import app.util.EventBus;
import app.common.Session2;

import com.google.common.eventbus.Subscribe;

import org.json.JSONObject;

public final class SourceIconUpdater extends Thread {
	
	/**
	 * volatile because the state event handler rewrites it while the polling loop reads it.
	 */
	private volatile String sourceName = "";
	private long intervalMs = 1000;
	private volatile boolean running = true;
	private int buttonX;
	private int buttonY;
	private int iconWidth = 228;
	private int iconHeight = 128;
	private boolean sceneMode = false;
	private boolean previewMode = false;
	private JSONObject payload = new JSONObject();

	public SourceIconUpdater(long interval, String sourceN, int x, int y, String page, String size) {
		
		this.intervalMs = interval;
		this.sourceName = sourceN;
		this.buttonX = x;
		this.buttonY = y;
		
		if(sourceN.equalsIgnoreCase(Messages.getString("OnSourceOutputToIconEvent.current_scene"))) {
			this.sceneMode = true;
			this.sourceName = Session2.getInstance().getState("STATE_ID_ON_OBS_SCENE_CHANGED");
		}
		
		if(sourceN.equalsIgnoreCase(Messages.getString("OnSourceOutputToIconEvent.current_preview_scene"))) {
			this.previewMode = true;
			this.sourceName = Session2.getInstance().getState("STATE_ID_ON_OBS_PREVIEW_SCENE_CHANGED");
		}
		
		// Any size other than high or medium, such as low or an empty string, falls through to the
		// smallest size, 128x72.
		if(size.equalsIgnoreCase("high")) {
			this.iconWidth = 336;
			this.iconHeight = 189;
		} else if(size.equalsIgnoreCase("medium")) {
			this.iconWidth = 228;
			this.iconHeight = 128;
		} else {
			this.iconWidth = 128;
			this.iconHeight = 72;
		}
		
		this.payload.put("type", "updateButtonBg64");
		this.payload.put("btnX", this.buttonX);
		this.payload.put("btnY", this.buttonY);
		this.payload.put("pageTitle", AppUtils.formatPageTitle(page));
	}
	
	@Override
	public final void run() {
		
		// Registration happens on the polling thread itself, so no events reach this instance
		// before start has been called.
		EventBus.getInstance().register(this);
		
		while (this.running) {
			ObsConnection.getInstance().requestImage(this.sourceName, this.iconWidth, this.iconHeight);
			AppUtils.sleep(this.intervalMs);
		}
	}
	
	public final void stopUpdates() {
		this.running = false;
		EventBus.getInstance().unregister(this);
	}
	
	@Subscribe
	public final void onObsSourceOutputImageAvailable(ImageEvent obsEvent) {		
		if(obsEvent.getSourceName().equalsIgnoreCase(this.sourceName)) {
			PayloadSender sender = new PayloadSender(null);
			payload.put("btnIcon64", obsEvent.getImageData());
			sender.send(payload);
			sender.start();
		}
	}
	
	@Subscribe
	public final void onStateChangeEvent(StateMessage message) {
		// && binds tighter than ||, so each state id retargets the source only when its matching
		// mode flag is set.
		if(this.sceneMode && message.getRaw().equalsIgnoreCase("STATE_ID_ON_OBS_SCENE_CHANGED") || this.previewMode && message.getRaw().equalsIgnoreCase("STATE_ID_ON_OBS_PREVIEW_SCENE_CHANGED")) {
			this.sourceName = message.getTarget();
		}
	}
}
