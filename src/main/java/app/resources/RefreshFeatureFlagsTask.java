/*
 * Refreshes the feature flags when run and keeps no state of its own.
 */
package app.resources;

import app.util.FeatureFlags;

final class RefreshFeatureFlagsTask implements Runnable {

	RefreshFeatureFlagsTask(MainStage mainStage) {
	} 
	
	@Override
	public final void run() {
		FeatureFlags.refresh();
	}

}
