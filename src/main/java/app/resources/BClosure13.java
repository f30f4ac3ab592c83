package app.resources;

import app.util.FeatureFlags;

final class BClosure13 implements Runnable {

	BClosure13(MainStage mainStage) {
	} 
	
	@Override
	public final void run() {
		FeatureFlags.refresh();
	}

}
